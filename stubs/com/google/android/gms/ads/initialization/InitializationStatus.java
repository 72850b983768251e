// Plain stand-in for the ads SDK (not served): no ad network is reached.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
