/*
 * Sets up the Mobile Ads SDK when the application process starts, and lets activities run an
 * AdLoader on their UI thread through postToActivity.
 */
package com.zenriren.remoteobs;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.ui.AdInitListener;
import app.remote.ui.AdLoader;

import com.google.android.gms.ads.MobileAds;

public class App extends Application {

    public static final int INITIAL_INDEX = 0;

    public static void postToActivity(final AppCompatActivity activity) {
        activity.runOnUiThread(new AdLoader(activity));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(getApplicationContext(), AdInitListener.INSTANCE);
    }

}
