/*
 * Ad listener that, when an ad fails to load, first runs the base AdListener handling and then
 * passes the activity it was built with to App.postToActivity.
 */
package app.remote.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.zenriren.remoteobs.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailListener extends AdListener {
    public final AppCompatActivity activity;

    public AdFailListener(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        App.postToActivity(this.activity);
    }
}
