package cardanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.activity.CardPokerActivity;
import com.calvofen.colorpaint.main.activity.widget.PokerCard;

/**
 * Card animations, one job per code. 5: the shuffle is over: the card it stopped on (the screen's
 * firstIndex) is drawn: its picture is recorded, the card unlocked and the picture offered in the
 * popup of the card's shape.
 */
public class CardAnimationListener extends AnimatorListenerAdapter {
    public final CardPokerActivity activity;
    public final int code;

    public CardAnimationListener(CardPokerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int index = activity.firstIndex;
        // Checked against cardList only, so paintInfos must hold at least as many entries.
        if (code != 5 || index < 0 || index >= activity.cardList.size()) {
            return;
        }
        PaintInfo paint = activity.paintInfos.get(index);
        PokerCard card = activity.cardList.get(index);
        // Recorded before the popup opens.
        activity.recordFinishedId(paint.imgId);
        // INVISIBLE keeps the card's layout in place.
        card.selectHighImage.setVisibility(View.INVISIBLE);
        card.hideLock();
        activity.showPopup(paint, card.getType());
    }
}
