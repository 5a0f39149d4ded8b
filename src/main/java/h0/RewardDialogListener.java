/*
 * Shows a locked picture's rewarded ad once its loading dialog closes, whether the ad loaded or
 * not. AdLoadCallback stores a loaded ad on the fragment before it closes the dialog.
 */
package h0;

import android.content.DialogInterface;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.daily.DailyFragment;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/** When the loading dialog of a locked picture closes, shows the rewarded ad if it loaded. */
public class RewardDialogListener implements DialogInterface.OnDismissListener {
    private final DailyFragment fragment;
    private final PaintInfo info;
    private final String adUnitId;

    public RewardDialogListener(DailyFragment fragment, PaintInfo info, String adUnitId) {
        this.fragment = fragment;
        this.info = info;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RewardedInterstitialAd ad = fragment.rewardedAd;
        // With no stored ad, nothing is shown and the picture stays closed. getActivity is null
        // while the fragment is detached, and show needs a host activity.
        if (ad != null && fragment.getActivity() != null) {
            // This is set before show. The reward listener marks the picture pending, and this
            // callback opens it on close only if that same picture is still pending.
            ad.setFullScreenContentCallback(new RewardAdCallback(fragment, info, adUnitId));
            ad.show(fragment.getActivity(), new RewardEarnedListener(fragment, info));
        }
    }
}
