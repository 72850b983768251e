package com.zenriren.remoteobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.ui.MuteToggleListener;
import app.remote.ui.PauseToggleListener;
import app.remote.ui.RecordToggleListener;
import app.remote.ui.RefreshScenesRunnable;
import app.remote.ui.RemoteSocket;
import app.remote.ui.Scene;
import app.remote.ui.SceneAdapter;
import app.remote.ui.StreamToggleListener;
import app.remote.ui.ToastRunnable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import lib.websocket.client.WebSocketClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity2 extends AppCompatActivity implements SceneAdapter.SceneSelectListener {

    public SceneAdapter adapter;
    public ArrayList<Scene> items;
    public RecyclerView recyclerView;
    public String currentScene;
    public int messageId = 0;
    public int failureCount = 0;

    public WebSocketClient client;
    public Button recordButton;
    public Button recordPauseButton;
    public Boolean recording = false;
    public Boolean paused = false;
    public Button streamButton;
    public Boolean streaming = false;
    public Button muteButton;
    public Boolean muted = false;
    /**
     * The selected scene gets the active color and icon and every other scene gets the inactive
     * pair, in both updateScenes and selectScene.
     */
    public String activeColor = "#4CAF50";
    public String inactiveColor = "#81C784";
    public int activeIcon = R.drawable.baseline_movie_filter_black_24dp;
    public int inactiveIcon = R.drawable.baseline_movie_black_24dp;
    public String audioSource = "Mic/Aux";

    /**
     * Gson parses the single-quoted text leniently and prints it back as standard double-quoted
     * JSON. Input that is not a JSON object makes fromJson throw.
     */
    public final String normalizeJson(String json) {
        JsonObject element = new Gson().fromJson(json, JsonObject.class);

        return element.toString();
    }

    /**
     * For scenes [A, B] with currentScene "B", A gets the inactive pair and B the active pair. A
     * malformed entry stops the loop, and the scenes parsed before it are still shown.
     */
    public void updateScenes(JSONArray scenes, String currentScene) {
        // Update Scene List
        ArrayList<Scene> tmpItems = new ArrayList<>();
        try {
            for (int i = App.INITIAL_INDEX; i < scenes.length(); i++) {
                String name = scenes.getJSONObject(i).getString("name");
                Boolean selected = name.equals(currentScene);
                String color = selected ? activeColor : inactiveColor;
                int icon = selected ? activeIcon : inactiveIcon;
                tmpItems.add(new Scene(name, icon, color, selected));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        items = tmpItems;
        this.runOnUiThread(new RefreshScenesRunnable(MainActivity2.this));

        // Update current scene
        this.currentScene = currentScene;
    }

    /**
     * Reuses the same Scene objects and changes only their icon and color in place. A name that is
     * in no scene leaves every scene inactive.
     */
    public void selectScene(String sceneName) {
        // Update scene list
        ArrayList<Scene> tmpItems = new ArrayList<>();
        for (Scene scene : items) {
            if (scene.name.equals(sceneName)) {
                scene.icon = activeIcon;
                scene.color = activeColor;
            } else {
                scene.icon = inactiveIcon;
                scene.color = inactiveColor;
            }
            tmpItems.add(scene);
        }
        items = tmpItems;
        this.runOnUiThread(new RefreshScenesRunnable(MainActivity2.this));

        // Update current scene
        this.currentScene = sceneName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        App.postToActivity(MainActivity2.this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recordButton = (Button) findViewById(R.id.btnRecord);
        recordPauseButton = (Button) findViewById(R.id.btnRecordPause);
        streamButton = (Button) findViewById(R.id.btnStream);
        muteButton = (Button) findViewById(R.id.btnMute);
        TextView logView = (TextView) findViewById(R.id.lblLog);

        recordButton.setOnClickListener(new RecordToggleListener(MainActivity2.this));
        recordPauseButton.setOnClickListener(new PauseToggleListener(MainActivity2.this));
        streamButton.setOnClickListener(new StreamToggleListener(MainActivity2.this));
        muteButton.setOnClickListener(new MuteToggleListener(MainActivity2.this));

        // The adapter starts on this empty list. updateScenes later replaces the items field
        // rather than filling this list.
        items = new ArrayList<>();
        adapter = new SceneAdapter(MainActivity2.this, items, this);
        recyclerView.setAdapter(adapter);

        AutoFitGridLayoutManager layoutManager = new AutoFitGridLayoutManager(this, 300);
        recyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        String hostValue = intent.getStringExtra("host");
        String portValue = intent.getStringExtra("port");
        String url = String.format("ws://%s:%s", hostValue, portValue);

        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            // onCreate already runs on the UI thread, so the toast shows at once. The return skips
            // creating a client, which leaves it null for onDestroy.
            this.runOnUiThread(new ToastRunnable(MainActivity2.this, "Invalid host/port!"));
            returnToMain();
            return;
        }

        client = new RemoteSocket(MainActivity2.this, uri);
        client.setConnectTimeout(10000);
        client.setReadTimeout(60000);
        // Enable automatic reconnection, waiting 5 seconds between attempts
        synchronized (client.lock) {
            if (client.running) {
                throw new IllegalStateException("Cannot enable automatic reconnection while WebSocketClient is running");
            }
            client.automaticReconnection = true;
            client.reconnectDelay = 5000L;
        }
        client.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs again on every resume, so each return to the foreground loads a new ad.
        App.postToActivity(MainActivity2.this);
    }

    @Override
    public void onDestroy() {
        // client stays null when the URI is invalid. Closing it stops the socket and its
        // reconnection from outliving the activity, however the screen is left.
        if (client != null) {
            client.close();
        }
        super.onDestroy();
    }

    public void returnToMain() {
        Intent mainIntent = new Intent(MainActivity2.this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity by closing the activities above it, and finish
        // also removes this one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
        finish();
    }

    public void requestSceneList() {
        // normalizeJson turns these single-quoted literals into valid JSON before the request is
        // sent.
        client.send(normalizeJson("{\'request-type\':\'GetSceneList\',\'message-id\':\'GetSceneList\'}"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuExit) {
            // The close call is wrapped so that a failure still lets returnToMain run.
            try {
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            returnToMain();
        }

        return super.onOptionsItemSelected(item);
    }

}
