/* Stand-in for Google Mobile Ads (see AdRequest). */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
