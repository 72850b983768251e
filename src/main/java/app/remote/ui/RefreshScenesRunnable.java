/*
 * Runnable for the UI thread that points the scene adapter at MainActivity2's current items list
 * and has every row redrawn.
 */
package app.remote.ui;

import com.zenriren.remoteobs.MainActivity2;

public final class RefreshScenesRunnable implements Runnable {
    public final MainActivity2 activity;

    public RefreshScenesRunnable(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void run() {
        MainActivity2 mainActivity2 = this.activity;
        mainActivity2.adapter.items = mainActivity2.items;
        mainActivity2.adapter.notifyDataSetChanged();
    }
}
