/*
 * Click handler for the stream button: it sends StartStreaming when the streaming flag is false
 * and StopStreaming when it is true, raising messageId by one first.
 */
package app.remote.ui;

import android.view.View;

import com.zenriren.remoteobs.MainActivity2;

import lib.websocket.client.WebSocketClient;

public final class StreamToggleListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public StreamToggleListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb;
        WebSocketClient webSocketClient;
        MainActivity2 mainActivity2 = this.activity;
        mainActivity2.messageId++;
        // streaming changes only through RemoteSocket, so two quick clicks before an update send
        // the same request twice.
        if (!mainActivity2.streaming) {
            webSocketClient = mainActivity2.client;
            sb = new StringBuilder();
            sb.append("{'request-type':'StartStreaming','message-id':'");
        } else {
            webSocketClient = mainActivity2.client;
            sb = new StringBuilder();
            sb.append("{'request-type':'StopStreaming','message-id':'");
        }
        sb.append(mainActivity2.messageId);
        sb.append("'}");
        webSocketClient.send(mainActivity2.normalizeJson(sb.toString()));
    }
}
