/*
 * Stand-in for Google Mobile Ads (an ad service, not served by the registries). Ads "load" at
 * once, and showing one reports the reward (rewarded ads) and then its dismissal through the
 * callbacks the app sets. Nothing is fetched or displayed.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
