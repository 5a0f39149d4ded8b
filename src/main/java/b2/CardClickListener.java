package b2;

import android.view.View;

import com.calvofen.colorpaint.main.activity.widget.PokerCard;

/**
 * The click handler of a card view. A PokerCard ("H" or "V") whose picture is drawn (its lock is
 * gone) offers that picture again in the popup of its shape.
 */
public class CardClickListener implements View.OnClickListener {
    public final PokerCard card;
    public final String type;

    public CardClickListener(PokerCard card, String type) {
        this.card = card;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (card.actionListener != null && card.paintInfo != null && card.lockImage.getVisibility() == View.GONE) {
            card.actionListener.showPopup(card.paintInfo, type);
        }
    }
}
