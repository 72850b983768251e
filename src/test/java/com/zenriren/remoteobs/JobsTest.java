/*
 * Drives the whole app through Phone against a HostStandIn websocket server on a free port with
 * the scenes Intro, Live and Break. It then checks screen text, toasts, saved preferences and a
 * few activity fields. startHost runs before each test and stopHost after it; stopHost reads
 * phone, so every test must create one. Most tests reach the control screen through controlScreen,
 * then tap words or type console commands to the host, waiting with expect until the printed
 * screen contains a fragment.
 */
package com.zenriren.remoteobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import host.HostStandIn;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each of the app's jobs, run as a user would against the host stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private HostStandIn host;
    private Phone phone;

    @Before
    public void startHost() throws Exception {
        // Port 0 lets the system pick a free port; start binds it on the server's own thread, so
        // getPort is polled until it reports the bound port.
        host = new HostStandIn(0, Arrays.asList("Intro", "Live", "Break"));
        host.start();
        while (host.getPort() <= 0) {
            Thread.sleep(10);
        }
    }

    @After
    public void stopHost() throws Exception {
        // Closing the control screen's client before stopping the host ends the connection from
        // the app's side first.
        if (phone.activity instanceof MainActivity2) {
            ((MainActivity2) phone.activity).client.close();
        }
        host.stop();
    }

    private static String text(Phone phone, int id) {
        return ((TextView) phone.activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call makes a new Phone, so the launcher screen starts fresh; it types into the two
     * fields and taps Connect without waiting for any result.
     */
    private void connect(String hostName, int port) {
        phone = new Phone();
        ((EditText) phone.activity.findViewById(R.id.txtHost)).setText(hostName);
        ((EditText) phone.activity.findViewById(R.id.txtPort)).setText(String.valueOf(port));
        phone.tap("Connect");
    }

    /** Waits until the screen shows this. */
    private void expect(String shown) {
        // On failure the message gives both the wanted fragment and the last full screen text, in
        // the format Phone.screen builds.
        assertTrue(shown + " not in " + phone.screen(), phone.waitFor(10000, () -> phone.screen().contains(shown)));
    }

    /** A port that nothing on this machine listens on. */
    private static int closedPort() throws Exception {
        // Binding port 0 and closing the socket again at the end of the block yields a port that
        // was just free and now has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Waits for all three scenes in host order with Intro marked active (movie_filter icon, the
     * others movie) and the Record button unchecked.
     */
    private MainActivity2 controlScreen() {
        connect("127.0.0.1", host.getPort());
        expect("(movie_filter) \"Intro\" (movie) \"Live\" (movie) \"Break\" [Record radio_button_unchecked]");
        return (MainActivity2) phone.activity;
    }

    /** Sends nothing: the message-id counter and the screen stay as they are. */
    private void expectNothingSent(MainActivity2 activity, int messageId) {
        // The caller passes the count expected so far: 1 after one scene switch, 0 when nothing
        // was sent; 500 ms of looper time gives any reply the chance to change the screen.
        String before = phone.screen();
        phone.run(500);
        assertEquals(messageId, activity.messageId);
        assertEquals(before, phone.screen());
    }

    @Test
    public void startShowsSavedHostAndPort() {
        phone = new Phone();
        assertTrue(phone.app instanceof App);
        assertTrue(phone.activity instanceof MainActivity);
        // With nothing saved, the host field is empty and the port field shows 4444.
        assertEquals("", text(phone, R.id.txtHost));
        assertEquals("4444", text(phone, R.id.txtPort));

        // commit writes synchronously, so the next Phone's connect screen reads these values.
        phone.app.getSharedPreferences("remoteobs", 0).edit().putString("host", "studio.lan").putString("port", "4455").commit();
        phone = new Phone();
        assertEquals("studio.lan", text(phone, R.id.txtHost));
        assertEquals("4455", text(phone, R.id.txtPort));
    }

    @Test
    public void connectSavesHostAndPortAndOpensControlScreen() {
        connect("127.0.0.1", host.getPort());
        MainActivity connectScreen = (MainActivity) phone.activity;
        // The label changes at once on the tap, before any answer from the host.
        assertEquals("Connecting...", text(phone, R.id.lblLog));
        assertTrue(phone.waitFor(10000, () -> phone.activity instanceof MainActivity2));
        // The connect screen finishes itself rather than staying behind the control screen.
        assertTrue(connectScreen.isFinishing());
        // Host and port reach the control screen as string extras, the same text that is saved
        // under remoteobs.
        Intent intent = phone.activity.getIntent();
        assertEquals("127.0.0.1", intent.getStringExtra("host"));
        assertEquals(String.valueOf(host.getPort()), intent.getStringExtra("port"));
        assertEquals("127.0.0.1", phone.app.getSharedPreferences("remoteobs", 0).getString("host", null));
        assertEquals(String.valueOf(host.getPort()), phone.app.getSharedPreferences("remoteobs", 0).getString("port", null));
    }

    @Test
    public void connectToUnreachableHostFails() throws Exception {
        connect("127.0.0.1", closedPort());
        // Nothing listens on the closed port, so the attempt fails and the connect screen stays
        // with this label.
        assertTrue(phone.waitFor(10000, () -> text(phone, R.id.lblLog).equals("Connect to host fail.")));
    }

    @Test
    public void connectToInvalidHostShowsToast() {
        // A host name with a space is refused before any connection is tried: a toast appears and
        // client stays null.
        connect("bad host", 4444);
        assertEquals("Invalid host/port!", ShadowToast.getTextOfLatestToast());
        assertNull(((MainActivity) phone.activity).client);
    }

    @Test
    public void controlScreenShowsHostState() {
        MainActivity2 activity = controlScreen();
        // Scene order follows the host's list, and only the current scene gets the active color.
        assertEquals(Arrays.asList("Intro", "Live", "Break"), Arrays.asList(activity.items.get(0).name, activity.items.get(1).name, activity.items.get(2).name));
        assertEquals(activity.activeColor, activity.items.get(0).color);
        assertEquals(activity.inactiveColor, activity.items.get(1).color);
        expect("[Pause pause_circle_outline] [Stream cast] [Mute mic]");
    }

    @Test
    public void tapOnSceneSwitchesToIt() throws Exception {
        MainActivity2 activity = controlScreen();
        phone.tap("Live");
        expect("(movie) \"Intro\" (movie_filter) \"Live\"");
        assertEquals("Live", activity.currentScene);
        // Tapping the scene that is already current sends nothing, so the counter stays at the 1
        // from the first switch.
        phone.tap("Live");
        expectNothingSent(activity, 1);
        // The Java literal is Bob's\cam, with a quote and a backslash. HostStandIn refuses unknown
        // scene names, so the switch below succeeds only if the name passes through JSON both ways
        // unchanged.
        host.command("add Bob's\\cam");
        expect("(movie) \"Bob's\\cam\"");
        phone.tap("Bob's\\cam");
        expect("(movie) \"Live\" (movie) \"Break\" (movie_filter) \"Bob's\\cam\"");
    }

    @Test
    public void recordStartsAndStopsRecording() {
        controlScreen();
        phone.tap("Record");
        expect("[Record radio_button_checked]");
        phone.tap("Record");
        expect("[Record radio_button_unchecked]");
    }

    @Test
    public void pauseWorksOnlyWhileRecording() {
        MainActivity2 activity = controlScreen();
        // Before recording, Pause is refused in the app with a toast and no request, so the
        // counter stays 0.
        phone.tap("Pause");
        assertEquals("Recording not started yet!", ShadowToast.getTextOfLatestToast());
        expectNothingSent(activity, 0);
        phone.tap("Record");
        expect("[Record radio_button_checked]");
        phone.tap("Pause");
        expect("[Pause pause_circle_filled]");
        phone.tap("Pause");
        expect("[Pause pause_circle_outline]");
    }

    @Test
    public void streamStartsAndStopsStreaming() {
        controlScreen();
        phone.tap("Stream");
        expect("[Stream cast_connected]");
        phone.tap("Stream");
        expect("[Stream cast]");
    }

    @Test
    public void muteTogglesTheMic() {
        controlScreen();
        phone.tap("Mute");
        expect("[Mute mic_off]");
        phone.tap("Mute");
        expect("[Mute mic]");
    }

    @Test
    public void sceneChangesInHostReloadTheList() throws Exception {
        controlScreen();
        host.command("add Extra");
        expect("(movie) \"Break\" (movie) \"Extra\"");
        host.command("rename Extra Outro");
        expect("(movie) \"Break\" (movie) \"Outro\"");
        host.command("remove Outro");
        // After removal Break is the last scene, followed directly by the Record button.
        expect("(movie) \"Break\" [Record");
    }

    @Test
    public void hostExitingReturnsToConnectScreen() throws Exception {
        controlScreen();
        // HostStandIn broadcasts Exiting and closes each connection; the app goes back to the
        // connect screen with a toast.
        host.command("exit");
        assertTrue(phone.waitFor(10000, () -> phone.activity instanceof MainActivity));
        assertEquals("Aborting connection to host!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondConnectFailureReturnsToConnectScreen() throws Exception {
        // Starts the control screen directly with the extras the connect screen would send, aimed
        // at a closed port.
        phone = new Phone(new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class).putExtra("host", "127.0.0.1").putExtra("port", String.valueOf(closedPort())));
        MainActivity2 activity = (MainActivity2) phone.activity;
        // After the first failure the control screen stays; only a later failure returns to the
        // connect screen.
        assertTrue(phone.waitFor(3000, () -> activity.failureCount == 1));
        assertTrue(phone.activity == activity);
        assertTrue(phone.waitFor(10000, () -> phone.activity instanceof MainActivity));
        // The abandoned control screen's client no longer runs.
        assertFalse(activity.client.running);
    }

    @Test
    public void exitMenuClosesAndReturns() {
        MainActivity2 activity = controlScreen();
        // Exit is an options menu item; Phone.tap looks in the menu before the views.
        phone.tap("Exit");
        assertFalse(activity.client.running);
        assertTrue(phone.waitFor(1000, () -> phone.activity instanceof MainActivity));
    }

    @Test
    public void backClosesTheConnection() {
        MainActivity2 activity = controlScreen();
        phone.back();
        assertTrue(activity.isDestroyed());
        assertFalse(activity.client.running);
        // The close reaches the server on its own thread, so its connection list is polled rather
        // than checked once.
        assertTrue(phone.waitFor(1000, () -> host.getConnections().isEmpty()));
    }

    @Test
    public void bannerLoadsOnCreateAndResumeAndAgainAfterFailure() {
        MainActivity2 activity = controlScreen();
        // The listener changes only when the app calls setAdListener: on create, again on resume,
        // and again shortly after a failure, which is handed in here by calling onAdFailedToLoad
        // directly.
        AdView adView = activity.findViewById(R.id.adView);
        AdListener created = adView.getAdListener();
        assertTrue(created instanceof app.remote.ui.AdFailListener);
        phone.resume();
        AdListener resumed = adView.getAdListener();
        assertNotSame(created, resumed);
        resumed.onAdFailedToLoad(new LoadAdError());
        phone.run(100);
        assertNotSame(resumed, adView.getAdListener());
    }
}
