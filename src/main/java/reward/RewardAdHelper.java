package reward;

import com.calvofen.colorpaint.main.activity.CardPokerActivity;

import java.lang.ref.WeakReference;

/** The card screen's handle for its pending ad and download answers. */
public class RewardAdHelper {
    /** Weak, so a pending answer does not keep a closed screen alive. */
    public WeakReference<CardPokerActivity> activityRef;
    /** Whether a "get more" ad is being loaded. */
    public boolean loading;
}
