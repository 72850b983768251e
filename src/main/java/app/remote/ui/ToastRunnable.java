package app.remote.ui;

import android.widget.Toast;

import com.zenriren.remoteobs.MainActivity2;

import java.util.Objects;

/**
 * Callers here post this with runOnUiThread, since a toast must be shown from the UI thread.
 */
public final class ToastRunnable implements Runnable {
    public final MainActivity2 activity;
    public final String message;

    public ToastRunnable(MainActivity2 mainActivity2, String str) {
        this.activity = mainActivity2;
        this.message = str;
    }

    @Override
    public final void run() {
        MainActivity2 mainActivity2 = this.activity;
        String str = this.message;
        Objects.requireNonNull(mainActivity2);
        Toast.makeText(mainActivity2, str, Toast.LENGTH_SHORT).show();
    }
}
