package x1;

import android.view.View;

import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.widget.CardHistoryAdapter;

import callback.EventCallback;

/** A tapped card of the events tab's history row opens its card screen. */
public class CardHistoryClickListener implements View.OnClickListener {
    public final CardHistoryAdapter adapter;
    public final PbnActivity activity;

    public CardHistoryClickListener(CardHistoryAdapter adapter, PbnActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Code 12 selects EventCallback's job; each tap builds one with the tapped view's context.
        new EventCallback(v.getContext(), 12).onItemClick(activity);
    }
}
