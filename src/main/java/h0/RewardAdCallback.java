package h0;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.daily.DailyFragment;
import com.google.android.gms.ads.FullScreenContentCallback;

import g0.AdManager;

/**
 * A locked picture's rewarded ad closing: the picture opens if its reward was earned, and the next
 * rewarded ad starts loading.
 */
public class RewardAdCallback extends FullScreenContentCallback {
    private final DailyFragment fragment;
    private final PaintInfo info;
    private final String adUnitId;

    public RewardAdCallback(DailyFragment fragment, PaintInfo info, String adUnitId) {
        this.fragment = fragment;
        this.info = info;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first, so the next locked picture waits for the newly loading ad.
        fragment.rewardedAd = null;
        AdManager.getInstance().loadRewardedInterstitialAd(AdManager.getContext(), adUnitId);
        // Equal only if the reward listener ran for this picture; otherwise closing the ad opens
        // nothing.
        if (fragment.pendingInfo == info) {
            fragment.pendingInfo = null;
            fragment.navigateToPaint(info);
        }
    }
}
