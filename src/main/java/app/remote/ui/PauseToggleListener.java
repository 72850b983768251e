/*
 * Click handler for the pause button: while recording it sends PauseRecording or ResumeRecording
 * depending on the paused flag, with a fresh message id; otherwise it only shows a toast.
 */
package app.remote.ui;

import android.view.View;

import com.zenriren.remoteobs.MainActivity2;

import lib.websocket.client.WebSocketClient;

public final class PauseToggleListener implements View.OnClickListener {
    public final MainActivity2 activity;

    public PauseToggleListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb;
        WebSocketClient webSocketClient;
        MainActivity2 mainActivity2 = this.activity;
        // Returns before messageId is raised, so a refused click uses up no id.
        if (!mainActivity2.recording) {
            mainActivity2.runOnUiThread(new ToastRunnable(mainActivity2, "Recording not started yet!"));
            return;
        }
        mainActivity2.messageId++;
        // paused is changed only by RemoteSocket, so the request follows the last state the server
        // reported.
        if (!mainActivity2.paused) {
            webSocketClient = mainActivity2.client;
            sb = new StringBuilder();
            sb.append("{'request-type':'PauseRecording','message-id':'");
        } else {
            webSocketClient = mainActivity2.client;
            sb = new StringBuilder();
            sb.append("{'request-type':'ResumeRecording','message-id':'");
        }
        sb.append(mainActivity2.messageId);
        sb.append("'}");
        webSocketClient.send(mainActivity2.normalizeJson(sb.toString()));
    }
}
