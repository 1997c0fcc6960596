// Stand-in for play-services-ads RewardItem (not served here); no reward is ever handed out.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
