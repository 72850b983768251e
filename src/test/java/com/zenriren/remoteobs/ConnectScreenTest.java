package com.zenriren.remoteobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectScreenTest {
    private static String text(Phone phone, int id) {
        return ((EditText) phone.activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsSavedHostAndPort() {
        Phone phone = new Phone();
        assertTrue(phone.app instanceof App);
        assertTrue(phone.activity instanceof MainActivity);
        assertEquals("", text(phone, R.id.txtHost));
        assertEquals("4444", text(phone, R.id.txtPort));

        phone.app.getSharedPreferences("remoteobs", 0).edit().putString("host", "studio.lan").putString("port", "4455").commit();
        phone = new Phone();
        assertEquals("studio.lan", text(phone, R.id.txtHost));
        assertEquals("4455", text(phone, R.id.txtPort));
    }
}
