/*
 * Start screen that fills the host and port fields from the private "remoteobs" preferences and
 * hands connect clicks to a ConnectClickListener holding this activity. The port defaults to 4444
 * and the host to an empty string, so the first launch shows a blank host. When the activity is
 * destroyed, the client field is closed if it has been set.
 */
package com.zenriren.remoteobs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.ui.ConnectClickListener;

import lib.websocket.client.WebSocketClient;

public class MainActivity extends AppCompatActivity {

    public String hostValue;
    public String portValue;
    public Button connectButton;
    public EditText portInput;
    public EditText hostInput;
    public WebSocketClient client;
    public SharedPreferences prefs;
    public TextView logView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("remoteobs", MODE_PRIVATE);

        hostInput = (EditText) findViewById(R.id.txtHost);
        portInput = (EditText) findViewById(R.id.txtPort);
        connectButton = (Button) findViewById(R.id.btnConnect);
        logView = (TextView) findViewById(R.id.lblLog);

        hostInput.setText(prefs.getString("host", ""));
        portInput.setText(prefs.getString("port", "4444"));

        connectButton.setOnClickListener(new ConnectClickListener(MainActivity.this));
    }

    @Override
    public void onDestroy() {
        // The client field is never assigned inside this class, so it can still be null here.
        if (client != null) {
            client.close();
        }
        super.onDestroy();
    }

}
