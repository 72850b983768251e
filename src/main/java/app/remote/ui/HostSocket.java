package app.remote.ui;

import android.content.Intent;

import com.zenriren.remoteobs.MainActivity;
import com.zenriren.remoteobs.MainActivity2;

import java.net.URI;

import lib.websocket.client.WebSocketClient;

/**
 * Connection made from MainActivity. Once onOpen() runs it passes host and port to MainActivity2 and
 * finishes MainActivity.
 */
public class HostSocket extends WebSocketClient {
    public final MainActivity activity;

    public HostSocket(MainActivity activity, URI uri) {
        super(uri);
        this.activity = activity;
    }

    @Override
    public void onCloseReceived() {
    }

    @Override
    public void onException(Exception ex) {
        // The failure text is set through the UI thread because this callback is not tied to it.
        this.activity.runOnUiThread(new ConnectFailRunnable(this));
    }

    @Override
    public void onOpen() {
        // client.close() is called before MainActivity2 starts. That activity receives host and port
        // as extras, not this connection.
        this.activity.client.close();
        Intent intent = new Intent(this.activity, MainActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same "host" and "port" keys that ConnectClickListener stores in prefs.
        intent.putExtra("host", this.activity.hostValue);
        intent.putExtra("port", this.activity.portValue);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onPingReceived(byte[] bytes) {
    }

    @Override
    public void onBinaryReceived(byte[] bytes) {
    }

    @Override
    public void onPongReceived(byte[] bytes) {
    }

    @Override
    public void onTextReceived(String str) {
    }
}
