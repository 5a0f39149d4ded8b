package adload;

import com.calvofen.colorpaint.main.activity.CardPokerActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import callback.ActionCallback;
import reward.RewardAdHelper;

/**
 * Loads of rewarded ads asked for on the spot, one job per code. 1: the card screen's "get more"
 * ad: once loaded it is shown over the helper's screen with the same reward as a cached ad; either
 * way the helper is free for the next tap.
 */
public class AdLoadCallback extends RewardedInterstitialAdLoadCallback {
    /**
     * Only code 1 does anything on load.
     */
    public final int code;
    public final RewardAdHelper helper;

    /** adUnitId names the ad being loaded (the ad itself arrives in onAdLoaded). */
    public AdLoadCallback(int code, RewardAdHelper helper, String adUnitId) {
        this.code = code;
        this.helper = helper;
    }

    /**
     * The ad is shown only while the helper's screen exists and is not finishing; otherwise the
     * loaded ad goes unused.
     */
    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        CardPokerActivity activity = helper.activityRef.get();
        if (code == 1 && activity != null && !activity.isFinishing()) {
            // Code 10 gives the same coin reward as a cached ad.
            ad.show(activity, new ActionCallback(helper, 10));
        }
        // Cleared whether or not the ad was shown, so the next tap can start a new load.
        helper.loading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load also frees the helper.
        helper.loading = false;
    }
}
