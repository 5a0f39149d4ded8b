package h0;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.daily.DailyFragment;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** The reward of a locked picture's ad: the picture opens once the ad closes. */
public class RewardEarnedListener implements OnUserEarnedRewardListener {
    private final DailyFragment fragment;
    private final PaintInfo info;

    public RewardEarnedListener(DailyFragment fragment, PaintInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Only marks the picture; it opens when the ad closes, and RewardAdCallback checks this
        // same object.
        fragment.pendingInfo = info;
    }
}
