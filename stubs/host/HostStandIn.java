// Plain stand-in for the streaming host's websocket plug-in (protocol 4.x), to try the app on this
// machine. Java-WebSocket's server does the websocket work; requests are answered from the state
// kept here. Arguments: [PORT [SCENE...]]. Console lines: add NAME, remove NAME, rename OLD NEW, exit.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostStandIn extends WebSocketServer {
    private final List<String> scenes;
    private String currentScene;
    private boolean recording;
    private boolean paused;
    private boolean streaming;
    private final Map<String, Boolean> muted = new HashMap<>();

    public HostStandIn(int port, List<String> scenes) {
        super(new InetSocketAddress(port));
        this.scenes = new ArrayList<>(scenes);
        this.currentScene = scenes.get(0);
        // Mute state is kept for Mic/Aux alone, so GetMute and SetMute return an error for any
        // other name, unlike the host's plug-in, which answers for each audio source by its name.
        muted.put("Mic/Aux", false);
        setReuseAddr(true);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4444;
        List<String> scenes = args.length > 1 ? Arrays.asList(args).subList(1, args.length) : Arrays.asList("Intro", "Live", "Break");
        HostStandIn host = new HostStandIn(port, scenes);
        host.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            if (host.command(line)) {
                return;
            }
        }
    }

    /** Does what a person does in the host's own window; true once the host has stopped. */
    public synchronized boolean command(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "add":
                scenes.add(words[1]);
                broadcast(event("SourceCreated", "sourceName", words[1], "sourceKind", "scene"));
                return false;
            case "remove":
                scenes.remove(words[1]);
                broadcast(event("SourceDestroyed", "sourceName", words[1], "sourceKind", "scene"));
                return false;
            case "rename":
                scenes.set(scenes.indexOf(words[1]), words[2]);
                if (words[1].equals(currentScene)) {
                    currentScene = words[2];
                }
                broadcast(event("SourceRenamed", "previousName", words[1], "newName", words[2], "sourceType", "scene"));
                return false;
            case "exit":
                broadcast(event("Exiting"));
                for (WebSocket client : getConnections()) {
                    client.close();
                }
                stop(1000);
                return true;
            default:
                System.out.println("Commands: add NAME, remove NAME, rename OLD NEW, exit");
                return false;
        }
    }

    @Override
    public synchronized void onMessage(WebSocket client, String text) {
        System.out.println("<- " + text);
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.add("message-id", request.get("message-id"));
        List<String> events = new ArrayList<>();
        String error = answer(request, reply, events);
        reply.addProperty("status", error == null ? "ok" : "error");
        if (error != null) {
            reply.addProperty("error", error);
        }
        send(client, reply.toString());
        for (String event : events) {
            broadcast(event);
        }
    }

    /** Fills the reply and the events that follow it; returns the error, or null. */
    private String answer(JsonObject request, JsonObject reply, List<String> events) {
        String type = request.has("request-type") ? request.get("request-type").getAsString() : "";
        String source = request.has("source") ? request.get("source").getAsString() : "";
        switch (type) {
            case "GetSceneList":
                JsonArray list = new JsonArray();
                // Each scene entry holds only its name, whereas the plug-in's GetSceneList also
                // lists the sources in each scene.
                for (String name : scenes) {
                    JsonObject scene = new JsonObject();
                    scene.addProperty("name", name);
                    list.add(scene);
                }
                reply.addProperty("current-scene", currentScene);
                reply.add("scenes", list);
                return null;
            case "GetStreamingStatus":
                reply.addProperty("streaming", streaming);
                reply.addProperty("recording", recording);
                reply.addProperty("recording-paused", paused);
                return null;
            case "GetMute":
                if (!muted.containsKey(source)) {
                    return "specified source doesn't exist";
                }
                reply.addProperty("name", source);
                reply.addProperty("muted", muted.get(source));
                return null;
            case "SetMute":
                if (!muted.containsKey(source)) {
                    return "specified source doesn't exist";
                }
                muted.put(source, request.get("mute").getAsBoolean());
                events.add(event("SourceMuteStateChanged", "sourceName", source, "muted", muted.get(source)));
                return null;
            case "SetCurrentScene":
                String name = request.get("scene-name").getAsString();
                if (!scenes.contains(name)) {
                    return "requested scene does not exist";
                }
                currentScene = name;
                events.add(event("SwitchScenes", "scene-name", name));
                return null;
            case "StartRecording":
            case "StopRecording":
                if (recording == type.startsWith("Start")) {
                    return recording ? "recording already active" : "recording not active";
                }
                recording = !recording;
                paused = false;
                events.add(event(recording ? "RecordingStarting" : "RecordingStopping"));
                events.add(event(recording ? "RecordingStarted" : "RecordingStopped"));
                return null;
            case "PauseRecording":
            case "ResumeRecording":
                if (!recording || paused == type.startsWith("Pause")) {
                    return recording ? "recording already " + (paused ? "paused" : "running") : "recording is not active";
                }
                paused = !paused;
                events.add(event(paused ? "RecordingPaused" : "RecordingResumed"));
                return null;
            case "StartStreaming":
            case "StopStreaming":
                if (streaming == type.startsWith("Start")) {
                    return streaming ? "streaming already active" : "streaming not active";
                }
                streaming = !streaming;
                events.add(event(streaming ? "StreamStarting" : "StreamStopping"));
                events.add(event(streaming ? "StreamStarted" : "StreamStopped"));
                return null;
            default:
                return "invalid request type";
        }
    }

    private static String event(String type, Object... fields) {
        JsonObject event = new JsonObject();
        event.addProperty("update-type", type);
        for (int i = 0; i < fields.length; i += 2) {
            event.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        return event.toString();
    }

    private static void send(WebSocket client, String text) {
        System.out.println("-> " + text);
        client.send(text);
    }

    @Override
    public void broadcast(String text) {
        System.out.println("-> " + text);
        super.broadcast(text);
    }

    @Override
    public void onOpen(WebSocket client, ClientHandshake handshake) {
        System.out.println("Client connected: " + client.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket client, int code, String reason, boolean remote) {
        System.out.println("Client gone: " + code + " " + reason);
    }

    @Override
    public void onError(WebSocket client, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onStart() {
        System.out.println("Host stand-in listening on port " + getPort() + ", scenes " + scenes);
    }
}
