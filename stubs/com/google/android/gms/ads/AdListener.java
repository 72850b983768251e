// Plain stand-in for the ads SDK (not served): no ad network is reached.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
