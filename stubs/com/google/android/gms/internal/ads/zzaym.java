// Plain stand-in for the ads SDK (not served): no ad network is reached.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzaym {
    public static void zzc(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
