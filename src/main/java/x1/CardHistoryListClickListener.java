package x1;

import android.view.View;

import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.widget.CardHistoryListAdapter;

/** A tapped row of the past cards list goes to the adapter's handler. */
public class CardHistoryListClickListener implements View.OnClickListener {
    public final CardHistoryListAdapter adapter;
    public final PbnActivity activity;

    public CardHistoryListClickListener(CardHistoryListAdapter adapter, PbnActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter's itemClickHandler must be set before a row is tapped.
        adapter.itemClickHandler.onItemClick(activity);
    }
}
