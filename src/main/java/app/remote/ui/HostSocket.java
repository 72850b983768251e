package app.remote.ui;

import android.content.Intent;

import com.zenriren.remoteobs.App;
import com.zenriren.remoteobs.MainActivity;
import com.zenriren.remoteobs.MainActivity2;

import java.net.URI;

import c.a.b.c_2;

/**
 * Connection made from MainActivity. Once h() runs it passes host and port to MainActivity2 and
 * finishes MainActivity.
 */
public class HostSocket extends c_2 {
    public final MainActivity activity;

    public HostSocket(MainActivity activity, URI uri) {
        super(uri);
        this.activity = activity;
    }

    @Override
    public void f() {
    }

    @Override
    public void g(Exception ex) {
        ex.getMessage();
        int i = App.INITIAL_INDEX;
        // The failure text is set through the UI thread because this callback is not tied to it.
        this.activity.runOnUiThread(new ConnectFailRunnable(this));
    }

    @Override
    public void h() {
        // client.c() is called before MainActivity2 starts. That activity receives host and port
        // as extras, not this connection.
        this.activity.client.c();
        Intent intent = new Intent(this.activity, MainActivity2.class);
        intent.setFlags(335544320);
        // The same "host" and "port" keys that ConnectClickListener stores in prefs.
        intent.putExtra("host", this.activity.hostValue);
        intent.putExtra("port", this.activity.portValue);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void i(byte[] bytes) {
    }

    @Override
    public void e(byte[] bytes) {
    }

    @Override
    public void j(byte[] bytes) {
    }

    @Override
    public void k(String str) {
    }
}
