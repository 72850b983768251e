/*
 * Redraws the left-hand icons of the record, pause, stream and mute buttons from MainActivity2's
 * four state flags; RemoteSocket posts it through runOnUiThread after each message, since it sets
 * views.
 */
package app.remote.ui;

import android.widget.Button;

import com.zenriren.remoteobs.MainActivity2;
import com.zenriren.remoteobs.R;

public final class UpdateIconsRunnable implements Runnable {
    public final MainActivity2 activity;

    public UpdateIconsRunnable(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void run() {
        int i;
        Button button;
        Button button2;
        int i2;
        MainActivity2 mainActivity2 = this.activity;
        if (mainActivity2.recording) {
            mainActivity2.recordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_radio_button_checked_black_24dp, 0, 0, 0);
            // The pause icon is filled only when recording and paused are both true; recording
            // true with paused false gives a checked record icon and an outline pause icon.
            if (mainActivity2.paused) {
                button = mainActivity2.recordPauseButton;
                i = R.drawable.baseline_pause_circle_filled_black_24dp;
            } else {
                button = mainActivity2.recordPauseButton;
                i = R.drawable.baseline_pause_circle_outline_black_24dp;
            }
        } else {
            // When not recording the pause icon is always the outline, whatever paused holds.
            mainActivity2.recordButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_radio_button_unchecked_black_24dp, 0, 0, 0);
            button = mainActivity2.recordPauseButton;
            i = R.drawable.baseline_pause_circle_outline_black_24dp;
        }
        button.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
        if (mainActivity2.streaming) {
            button2 = mainActivity2.streamButton;
            i2 = R.drawable.baseline_cast_connected_black_24dp;
        } else {
            button2 = mainActivity2.streamButton;
            i2 = R.drawable.baseline_cast_black_24dp;
        }
        button2.setCompoundDrawablesWithIntrinsicBounds(i2, 0, 0, 0);
        // Shows the mic-off icon when muted is true, the plain mic otherwise.
        mainActivity2.muteButton.setCompoundDrawablesWithIntrinsicBounds(mainActivity2.muted ? R.drawable.baseline_mic_off_black_24dp : R.drawable.baseline_mic_black_24dp, 0, 0, 0);
    }
}
