/*
 * Runnable that shows its message as a short toast over MainActivity2; socket and click handlers
 * pass it to runOnUiThread so the toast is made on the UI thread.
 */
package app.remote.ui;

import android.widget.Toast;

import com.zenriren.remoteobs.MainActivity2;

public final class ToastRunnable implements Runnable {
    public final MainActivity2 activity;
    public final String message;

    public ToastRunnable(MainActivity2 mainActivity2, String message) {
        this.activity = mainActivity2;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
