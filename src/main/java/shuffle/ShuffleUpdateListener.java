package shuffle;

import android.animation.ValueAnimator;
import android.view.View;

import com.calvofen.colorpaint.main.activity.CardPokerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The card shuffle, one job per code. 1: at each step of the animated value the highlight jumps to
 * another card whose picture is not drawn yet (cards at finishedIdx are skipped). The card
 * highlighted last is the screen's firstIndex, the one before it secondIndex.
 */
public class ShuffleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CardPokerActivity activity;
    public final List<Integer> finishedIdx;
    public final int code;
    private final Random random = new Random();
    /**
     * The animated step last handled; repeated updates within one step move nothing.
     */
    private int lastStep = -1;

    public ShuffleUpdateListener(CardPokerActivity activity, ArrayList<Integer> finishedIdx, int code) {
        this.activity = activity;
        this.finishedIdx = finishedIdx;
        this.code = code;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int step = (Integer) animation.getAnimatedValue();
        // Other codes ignore the animation.
        if (code != 1 || step == lastStep) {
            return;
        }
        lastStep = step;
        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < activity.cardList.size(); i++) {
            // The highlighted card is left out, so each step moves to a different card.
            if (!finishedIdx.contains(i) && i != activity.firstIndex) {
                candidates.add(i);
            }
        }
        // With no other undrawn card the highlight stays where it is.
        if (candidates.isEmpty()) {
            return;
        }
        // firstIndex may not yet name a card; highlight skips indexes outside cardList.
        highlight(activity.firstIndex, View.INVISIBLE);
        activity.secondIndex = activity.firstIndex;
        activity.firstIndex = candidates.get(random.nextInt(candidates.size()));
        highlight(activity.firstIndex, View.VISIBLE);
    }

    private void highlight(int index, int visibility) {
        if (index >= 0 && index < activity.cardList.size()) {
            activity.cardList.get(index).selectHighImage.setVisibility(visibility);
        }
    }
}
