/*
 * Holds no logic: the constructor only passes the row view up. The public fields start null, and
 * this class never sets them. CardHistoryListViewHolder reuses it unchanged.
 */
package x1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.data.bean.PbnActivity;

/** A card row: the card's banner, name and dates. */
public class CardHistoryViewHolder extends RecyclerView.ViewHolder {
    public PbnActivity activity;
    public ImageView bannerImage;
    public TextView nameView;
    public TextView dateView;

    public CardHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
