package g0;

import android.content.Context;

import com.calvofen.colorpaint.MainApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ads: ad unit ids by event key (from the remote config) and the loaded rewarded and
 * interstitial ads, by ad unit id. A shown ad is used up.
 */
public class AdManager {
    /** Picture openings since the last interstitial. */
    public static long enterCount;

    /**
     * One instance, so ads loaded on one screen can be shown on another.
     */
    private static final AdManager INSTANCE = new AdManager();
    private final Map<String, RewardedInterstitialAd> rewardedAds = new HashMap<>();
    private final Map<String, InterstitialAd> interstitialAds = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return MainApplication.appContext;
    }

    /** The ad unit id configured for an event key; empty when none is configured. */
    public String getAdUnitId(String eventKey) {
        // The event key is the name of the remote config parameter.
        return FirebaseRemoteConfig.getInstance().getString(eventKey);
    }

    public boolean isRewardedAdReady(String adUnitId) {
        // True only between a successful load and the moment the ad is taken.
        return rewardedAds.containsKey(adUnitId);
    }

    /** Takes the loaded rewarded ad; it is gone from the cache once taken. */
    public RewardedInterstitialAd getRewardedAd(String adUnitId) {
        // Null when no ad is loaded for this id.
        return rewardedAds.remove(adUnitId);
    }

    public void loadRewardedInterstitialAd(Context context, String adUnitId) {
        RewardedInterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        // A newer load for the same id replaces the ad loaded before.
                        rewardedAds.put(adUnitId, ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load also drops any ad loaded earlier under the same id.
                        rewardedAds.remove(adUnitId);
                    }
                });
    }

    public boolean isInterstitialReady(String adUnitId) {
        // True only between a successful load and the moment the interstitial is taken.
        return interstitialAds.containsKey(adUnitId);
    }

    /** Takes the loaded interstitial; it is gone from the cache once taken. */
    public InterstitialAd getInterstitialAd(String adUnitId) {
        // Null when no interstitial is loaded for this id.
        return interstitialAds.remove(adUnitId);
    }

    public void loadInterstitial(String adUnitId, Context context) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // A newer load for the same id replaces the interstitial loaded before.
                        interstitialAds.put(adUnitId, ad);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load also drops any interstitial loaded earlier under the same
                        // id.
                        interstitialAds.remove(adUnitId);
                    }
                });
    }
}
