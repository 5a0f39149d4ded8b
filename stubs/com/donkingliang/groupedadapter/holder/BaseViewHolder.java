/* Stand-in for GroupedRecyclerViewAdapter's view holder (see GroupedRecyclerViewAdapter). */
package com.donkingliang.groupedadapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The item's view with the id. */
    public <T extends View> T get(int id) {
        return itemView.findViewById(id);
    }
}
