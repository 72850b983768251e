/*
 * Click handler for the mute button: it sends a SetMute request for MainActivity2's audioSource
 * asking for the opposite of the current muted flag, tagged with a fresh message id. The flag
 * itself changes only when RemoteSocket handles the server's mute event or GetMute reply.
 */
package app.remote.ui;

import android.view.View;

import app.util.text.TextUtils;

import com.zenriren.remoteobs.MainActivity2;

import lib.websocket.client.WebSocketClient;

import org.json.JSONObject;

public final class MuteToggleListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public MuteToggleListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb;
        WebSocketClient webSocketClient;
        MainActivity2 mainActivity2 = this.activity;
        // Raised before use, so from 4 the request carries '5'; the id is sent as a quoted string.
        mainActivity2.messageId++;
        // Two quick clicks before the server reports back both read the same flag and send the
        // same request.
        if (!mainActivity2.muted) {
            webSocketClient = mainActivity2.client;
            sb = TextUtils.startBuilder("{'request-type':'SetMute','source':");
            // audioSource goes in as a quoted, escaped JSON string.
            sb.append(JSONObject.quote(mainActivity2.audioSource));
            sb.append(",'mute':true,'message-id':'");
        } else {
            webSocketClient = mainActivity2.client;
            sb = TextUtils.startBuilder("{'request-type':'SetMute','source':");
            sb.append(JSONObject.quote(mainActivity2.audioSource));
            sb.append(",'mute':false,'message-id':'");
        }
        sb.append(mainActivity2.messageId);
        sb.append("'}");
        webSocketClient.send(mainActivity2.normalizeJson(sb.toString()));
    }
}
