/*
 * Tests how MainActivity2's client turns host messages and connection events into screen state,
 * without any host. The control screen is opened on localhost port 1, its client is closed at
 * once, and each test then calls onTextReceived, onOpen and onException itself. receive turns the
 * main looper once after each message, so work posted to the UI thread shows before the
 * assertions. Replies carry the request name as their message-id.
 */
package com.zenriren.remoteobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RemoteSocket's rules, with the host's messages and failures handed to it directly. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSocketTest {
    private Phone phone;
    private MainActivity2 activity;

    @Before
    public void openControlScreen() {
        phone = new Phone(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class).putExtra("host", "localhost").putExtra("port", "1"));
        activity = (MainActivity2) phone.activity;
        // Closing the client, then turning the looper for 200 ms, lets the screen settle before
        // any message is handed in.
        activity.client.close();
        phone.run(200);
    }

    private void receive(String message) {
        // Called on the test thread as the socket would call it; run(0) still turns the looper
        // once, so posted UI work is applied.
        activity.client.onTextReceived(message);
        phone.run(0);
    }

    private void assertShows(String shown) {
        assertTrue(phone.screen(), phone.screen().contains(shown));
    }

    @Test
    public void recordingEventsSetRecordingAndPaused() {
        receive("{'update-type':'RecordingStarting'}");
        receive("{'update-type':'RecordingPaused'}");
        assertShows("[Record radio_button_checked] [Pause pause_circle_filled]");
        receive("{'update-type':'RecordingResumed'}");
        assertShows("[Pause pause_circle_outline]");
        receive("{'update-type':'RecordingPaused'}");
        receive("{'update-type':'RecordingStopped'}");
        // Stopping also clears paused, even right after a RecordingPaused event.
        assertFalse(activity.paused);
        assertShows("[Record radio_button_unchecked] [Pause pause_circle_outline]");
    }

    @Test
    public void statusReplyOverwritesAllFlags() {
        // A status reply replaces every flag, even in an odd mix: recording false with
        // recording-paused true leaves paused set, yet Pause keeps its outline icon while not
        // recording.
        receive("{'message-id':'GetStreamingStatus','streaming':true,'recording':false,'recording-paused':true}");
        assertTrue(activity.paused);
        assertShows("[Record radio_button_unchecked] [Pause pause_circle_outline] [Stream cast_connected]");
        receive("{'message-id':'GetStreamingStatus','streaming':false,'recording':true,'recording-paused':true}");
        assertShows("[Record radio_button_checked] [Pause pause_circle_filled] [Stream cast]");
    }

    @Test
    public void muteFollowsOnlyTheAudioSource() {
        // Only Mic/Aux moves the Mute button; the event and reply for Desktop leave it unchanged
        // even though both say muted.
        receive("{'update-type':'SourceMuteStateChanged','sourceName':'Desktop','muted':true}");
        receive("{'message-id':'GetMute','name':'Desktop','muted':true}");
        assertShows("[Mute mic]");
        receive("{'message-id':'GetMute','name':'Mic/Aux','muted':true}");
        assertShows("[Mute mic_off]");
        receive("{'update-type':'SourceMuteStateChanged','sourceName':'Mic/Aux','muted':false}");
        assertShows("[Mute mic]");
    }

    @Test
    public void switchToUnknownSceneLeavesNoneActive() {
        receive("{'message-id':'GetSceneList','current-scene':'B','scenes':[{'name':'A'},{'name':'B'}]}");
        assertShows("(movie) \"A\" (movie_filter) \"B\"");
        // An unknown scene name clears the active mark from every scene instead of keeping B.
        receive("{'update-type':'SwitchScenes','scene-name':'Gone'}");
        assertShows("(movie) \"A\" (movie) \"B\"");
    }

    @Test
    public void secondTimeoutOrRefusalInARowReturnsToConnectScreen() {
        activity.client.onOpen();
        activity.client.onException(new IOException("reset"));
        activity.client.onException(new SocketTimeoutException());
        // Whatever the earlier exceptions counted, this second onOpen starts the count again. The
        // refusal is therefore the first in a row and the screen stays, and the next timeout is
        // the second, which returns to the connect screen.
        activity.client.onOpen();
        activity.client.onException(new ConnectException());
        phone.run(0);
        assertTrue(phone.activity == activity);
        activity.client.onException(new SocketTimeoutException());
        phone.run(0);
        assertTrue(phone.activity instanceof MainActivity);
    }
}
