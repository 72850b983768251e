package com.zenriren.remoteobs;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not a test): mvn -q test -Dtest=Start [-Dhost=localhost] [-Dport=4444]
 * [-Dtaps=Record,Live,Exit] [-Dwait=3000]. Types host and port, taps Connect, then each tap in
 * order, waiting between steps for the host's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        long wait = Long.getLong("wait", 3000);
        Phone phone = new Phone();
        phone.run(500);
        ((EditText) phone.activity.findViewById(R.id.txtHost)).setText(System.getProperty("host", "localhost"));
        ((EditText) phone.activity.findViewById(R.id.txtPort)).setText(System.getProperty("port", "4444"));
        for (String tap : ("Connect," + System.getProperty("taps", "")).split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("Tap " + tap);
                phone.tap(tap);
                phone.run(wait);
            }
        }
    }
}
