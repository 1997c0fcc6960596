// Stand-in for play-services-ads InitializationStatus (not served here): carries nothing, no adapter starts here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
