package h0;

import com.calvofen.colorpaint.main.daily.DailyFragment;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import y0.LoadingDialog;

/**
 * The rewarded ad a locked picture waits for: a loaded ad is kept by the daily tab for the loading
 * dialog's listener; loaded or not, the loading dialog closes.
 */
public class AdLoadCallback extends RewardedInterstitialAdLoadCallback {
    private final DailyFragment fragment;
    private final LoadingDialog dialog;

    public AdLoadCallback(DailyFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        // Stored before dismiss because the dialog's dismiss listener reads it; in the other order
        // no ad would show.
        fragment.rewardedAd = ad;
        dialog.dismiss();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Nothing is stored, so the picture does not open.
        dialog.dismiss();
    }
}
