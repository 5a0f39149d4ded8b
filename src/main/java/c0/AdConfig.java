package c0;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Ad settings from the remote config. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /** Picture openings from one interstitial to the next. */
    public long getInterstitialInterval() {
        // Until a fetch arrives, this returns the defaults set in MainApplication; a key found
        // nowhere gives 0.
        return FirebaseRemoteConfig.getInstance().getLong("interstitial_interval");
    }
}
