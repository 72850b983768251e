/*
 * Runnable that finds the AdView with id adView in its activity, attaches an AdFailListener and
 * requests a default ad; it sets views, so it belongs on the UI thread.
 */
package app.remote.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.zenriren.remoteobs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdLoader implements Runnable {
    public final AppCompatActivity activity;

    public AdLoader(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public final void run() {
        AppCompatActivity appCompatActivity = this.activity;
        AdView adView = (AdView) appCompatActivity.findViewById(R.id.adView);
        // The listener is attached before loadAd, so a failure of this very request already
        // reaches AdFailListener.
        adView.setAdListener(new AdFailListener(appCompatActivity));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
