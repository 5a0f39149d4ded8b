/*
 * Stand-in for GroupedRecyclerViewAdapter's grid layout manager (see GroupedRecyclerViewAdapter):
 * a grid whose group headers take a whole row and whose children take a cell each.
 */
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {
    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Footers get one cell here; the library gives them a whole row.
                return adapter.judgeType(position) == GroupedRecyclerViewAdapter.TYPE_HEADER ? getSpanCount() : 1;
            }
        });
    }
}
