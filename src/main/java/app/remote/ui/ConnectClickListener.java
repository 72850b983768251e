package app.remote.ui;

import android.view.View;
import android.widget.Toast;

import com.zenriren.remoteobs.MainActivity;

import java.net.URI;
import java.net.URISyntaxException;

public final class ConnectClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ConnectClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.hostValue = mainActivity.hostInput.getText().toString();
        mainActivity.portValue = mainActivity.portInput.getText().toString();
        // The values also stay in hostValue and portValue, which HostSocket.onOpen passes to
        // MainActivity2 as extras.
        mainActivity.prefs.edit().putString("host", mainActivity.hostValue).apply();
        mainActivity.prefs.edit().putString("port", mainActivity.portValue).apply();
        // An attempt still in progress is closed, so that only the latest one opens the control screen.
        if (mainActivity.client != null) {
            mainActivity.client.close();
        }
        try {
            mainActivity.client = new HostSocket(mainActivity, new URI(String.format("ws://%s:%s", mainActivity.hostValue, mainActivity.portValue)));
            mainActivity.client.setConnectTimeout(10000);
            mainActivity.client.setReadTimeout(60000);
            mainActivity.client.connect();
            mainActivity.logView.setText("Connecting...");
        } catch (URISyntaxException e) {
            Toast.makeText(mainActivity, "Invalid host/port!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
