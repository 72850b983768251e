/*
 * Click handler for the record button: it sends StartRecording when the recording flag is false
 * and StopRecording when it is true, raising messageId by one first; unlike the pause button it
 * has no precondition.
 */
package app.remote.ui;

import android.view.View;

import com.zenriren.remoteobs.MainActivity2;

import lib.websocket.client.WebSocketClient;

public final class RecordToggleListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public RecordToggleListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb;
        WebSocketClient webSocketClient;
        MainActivity2 mainActivity2 = this.activity;
        mainActivity2.messageId++;
        // recording changes only through RemoteSocket, so the choice follows the server's last
        // reported state.
        if (!mainActivity2.recording) {
            webSocketClient = mainActivity2.client;
            sb = new StringBuilder();
            sb.append("{'request-type':'StartRecording','message-id':'");
        } else {
            webSocketClient = mainActivity2.client;
            sb = new StringBuilder();
            sb.append("{'request-type':'StopRecording','message-id':'");
        }
        sb.append(mainActivity2.messageId);
        sb.append("'}");
        webSocketClient.send(mainActivity2.normalizeJson(sb.toString()));
    }
}
