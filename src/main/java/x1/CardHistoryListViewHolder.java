package x1;

import android.view.View;

/** A row of the past cards list; the same views as a card of the history row. */
public class CardHistoryListViewHolder extends CardHistoryViewHolder {
    /**
     * Adds nothing; the list's rows keep the history row's fields.
     */
    public CardHistoryListViewHolder(View itemView) {
        super(itemView);
    }
}
