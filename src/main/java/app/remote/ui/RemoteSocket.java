/*
 * WebSocket client for the control screen: it keeps MainActivity2's recording, paused, streaming
 * and muted flags and its scene list in step with the server. On open it asks for the scene list,
 * streaming status and mute state; replies are matched by fixed message-ids, pushed events by
 * update-type. Each parsed message ends by posting UpdateIconsRunnable, so the buttons redraw from
 * the flags. A close from the server, or a second timeout or connect failure, leaves the screen
 * through returnToMain().
 */
package app.remote.ui;

import app.util.text.TextUtils;

import com.zenriren.remoteobs.MainActivity2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.websocket.client.WebSocketClient;

public class RemoteSocket extends WebSocketClient {
    public final MainActivity2 activity;

    public RemoteSocket(MainActivity2 mainActivity2, URI uri) {
        super(uri);
        this.activity = mainActivity2;
    }

    @Override
    public void onOpen() {
        // failureCount counts timeout and connect failures in onException(). Resetting it gives each
        // connection a fresh allowance.
        this.activity.failureCount = 0;
        // The scene list reply is handled in onTextReceived() under the message-id GetSceneList,
        // so the list is fetched fresh on every connection.
        this.activity.requestSceneList();
        // The fixed message-id lets onTextReceived() recognise this reply. Toggle requests use numeric ids,
        // which never match these names.
        this.activity.client.send(this.activity.normalizeJson("{'request-type':'GetStreamingStatus','message-id':'GetStreamingStatus'}"));
        // GetMute asks about audioSource only, and its reply is applied only when its name field
        // equals audioSource.
        this.activity.client.send(this.activity.normalizeJson(TextUtils.startBuilder("{'request-type':'GetMute','source':").append(JSONObject.quote(this.activity.audioSource)).append(",'message-id':'GetMute'}").toString()));
    }

    @Override
    public void onBinaryReceived(byte[] bytes) {
    }

    @Override
    public void onCloseReceived() {
        System.out.println("onCloseReceived");
        // Every close from the server leaves the control screen.
        this.activity.returnToMain();
    }

    @Override
    public void onException(Exception ex) {
        ex.printStackTrace();
        // Other exception types are only printed and never count towards the limit.
        if (!(ex instanceof SocketTimeoutException) && !(ex instanceof ConnectException)) {
            return;
        }
        MainActivity2 mainActivity2 = this.activity;
        int i = mainActivity2.failureCount + 1;
        mainActivity2.failureCount = i;
        // The first failure is tolerated. Example: a timeout sets failureCount to 1 and nothing
        // else happens; a later connect failure makes it 2 and the client is closed, unless
        // onOpen() reset it to 0 in between.
        if (i > 1) {
            this.activity.client.close();
            this.activity.returnToMain();
        }
    }

    @Override
    public void onTextReceived(String text) {
        boolean exiting;
        System.out.println(text);
        try {
            // Text that is not a JSON object throws JSONException and is skipped, with no icon
            // refresh.
            JSONObject event = new JSONObject(text);
            if (event.has("update-type")) {
                String update = event.getString("update-type");
                // Starting and Started set the same flag, so the icon changes as soon as the
                // server begins the transition.
                if (Arrays.asList("RecordingStarting", "RecordingStarted").contains(update)) {
                    this.activity.recording = true;
                }
                if (Arrays.asList("RecordingStopping", "RecordingStopped").contains(update)) {
                    MainActivity2 mainActivity2 = this.activity;
                    mainActivity2.recording = false;
                    // Stopping also clears paused, so a later recording does not start out marked
                    // paused.
                    mainActivity2.paused = false;
                }
                if (Arrays.asList("StreamStarting", "StreamStarted").contains(update)) {
                    this.activity.streaming = true;
                }
                if (Arrays.asList("StreamStopping", "StreamStopped").contains(update)) {
                    this.activity.streaming = false;
                }
                if (Arrays.asList("RecordingPaused").contains(update)) {
                    this.activity.paused = true;
                }
                if (Arrays.asList("RecordingResumed").contains(update)) {
                    this.activity.paused = false;
                }
                // getString throws JSONException when sourceName is missing, which ends handling
                // of this message.
                if (update.equals("SourceMuteStateChanged") && event.getString("sourceName").equals(this.activity.audioSource)) {
                    this.activity.muted = event.getBoolean("muted");
                }
            }
            boolean sceneRenamed = false;
            if (!event.has("update-type") || !event.getString("update-type").equals("Exiting")) {
                exiting = false;
            } else {
                exiting = true;
            }
            // Only a toast is shown here; closing is left to onCloseReceived() or onException().
            if (exiting) {
                MainActivity2 mainActivity2 = this.activity;
                mainActivity2.runOnUiThread(new ToastRunnable(mainActivity2, "Aborting connection to host!"));
            }
            // Replies and events are tested one after another without else, so one message may
            // trigger several branches.
            if (event.has("message-id") && event.getString("message-id").equals("GetSceneList")) {
                this.activity.updateScenes(event.getJSONArray("scenes"), event.getString("current-scene"));
            }
            if (event.has("message-id") && event.getString("message-id").equals("GetStreamingStatus")) {
                this.activity.recording = event.getBoolean("recording");
                this.activity.paused = event.getBoolean("recording-paused");
                this.activity.streaming = event.getBoolean("streaming");
            }
            // A GetMute reply naming another source is ignored.
            if (event.has("message-id") && event.getString("message-id").equals("GetMute") && event.getString("name").equals(this.activity.audioSource)) {
                this.activity.muted = event.getBoolean("muted");
            }
            if (event.has("update-type") && event.getString("update-type").equals("SwitchScenes")) {
                this.activity.selectScene(event.getString("scene-name"));
            }
            // Only scene sources trigger a refresh; creating or removing any other source kind
            // leaves the list alone.
            if (event.has("update-type") && event.has("sourceKind") && event.getString("sourceKind").equals("scene")) {
                String update2 = event.getString("update-type");
                if (Arrays.asList("SourceCreated", "SourceDestroyed").contains(update2)) {
                    this.activity.requestSceneList();
                }
            }
            // Renames are matched on sourceType, not on sourceKind as above.
            if (event.has("update-type") && event.has("sourceType") && event.getString("sourceType").equals("scene") && event.getString("update-type").equals("SourceRenamed")) {
                sceneRenamed = true;
            }
            if (sceneRenamed) {
                this.activity.requestSceneList();
            }
            MainActivity2 mainActivity2 = this.activity;
            // Posted for every parsed message, even ones that changed no flag; a JSONException
            // earlier in the block skips it.
            mainActivity2.runOnUiThread(new UpdateIconsRunnable(mainActivity2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPingReceived(byte[] bytes) {
    }

    @Override
    public void onPongReceived(byte[] bytes) {
    }
}
