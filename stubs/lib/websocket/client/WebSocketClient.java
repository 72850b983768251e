// Replacement for the websocket client library the app was built on (not served): the members the
// app uses, with the websocket work handed on to Java-WebSocket.
package lib.websocket.client;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

/**
 * Adapts Java-WebSocket to the callback class the app extends: connect() sets running under lock
 * and opens a client on a plain Socket whose reads record any IOException, with setSoTimeout
 * giving the read timeout and Java-WebSocket's ping check turned off. While running, a remote
 * close with a code other than ABNORMAL_CLOSE and no recorded failure calls onCloseReceived; any
 * other close calls onException, then a daemon thread sleeps reconnectDelay and reopens if running
 * and automaticReconnection still hold. close() clears running first, so a later onOpen shuts the
 * socket, and onClose and pending reconnects do nothing.
 */
public abstract class WebSocketClient {
    public final Object lock = new Object();
    public boolean running;
    public boolean automaticReconnection;
    public long reconnectDelay;

    private final URI uri;
    private int connectTimeout;
    private int readTimeout;
    private volatile org.java_websocket.client.WebSocketClient socket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String text);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    public void setConnectTimeout(int milliseconds) {
        this.connectTimeout = milliseconds;
    }

    public void setReadTimeout(int milliseconds) {
        this.readTimeout = milliseconds;
    }

    /** Returns at once; the connection is made in the background. */
    public void connect() {
        synchronized (lock) {
            running = true;
        }
        open();
    }

    /** Dropped when the connection is not open. */
    public void send(String text) {
        try {
            if (socket != null) {
                socket.send(text);
            }
        } catch (WebsocketNotConnectedException e) {
            System.out.println("Not connected, dropped: " + text);
        }
    }

    /** Closes the connection and cancels any pending reconnection. */
    public void close() {
        synchronized (lock) {
            running = false;
        }
        if (socket != null) {
            socket.close();
        }
    }

    private void open() {
        // The I/O failure that ended the connection, if any; Java-WebSocket reports only some.
        final IOException[] failure = new IOException[1];
        Socket tcp = new Socket() {
            @Override
            public InputStream getInputStream() throws IOException {
                return new FilterInputStream(super.getInputStream()) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        try {
                            return super.read(b, off, len);
                        } catch (IOException e) {
                            failure[0] = e;
                            throw e;
                        }
                    }
                };
            }
        };
        try {
            tcp.setSoTimeout(readTimeout);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        socket = new org.java_websocket.client.WebSocketClient(uri, new Draft_6455(), null, connectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                synchronized (lock) {
                    if (!running) {
                        // close() came while the socket was still connecting.
                        this.close();
                        return;
                    }
                }
                WebSocketClient.this.onOpen();
            }

            @Override
            public void onMessage(String text) {
                onTextReceived(text);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                onBinaryReceived(toArray(bytes));
            }

            @Override
            public void onWebsocketPing(WebSocket conn, Framedata frame) {
                super.onWebsocketPing(conn, frame);
                onPingReceived(toArray(frame.getPayloadData()));
            }

            @Override
            public void onWebsocketPong(WebSocket conn, Framedata frame) {
                onPongReceived(toArray(frame.getPayloadData()));
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof IOException) {
                    failure[0] = (IOException) e;
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                synchronized (lock) {
                    if (!running) {
                        return;
                    }
                }
                if (remote && failure[0] == null && code != CloseFrame.ABNORMAL_CLOSE) {
                    onCloseReceived();
                    return;
                }
                onException(failure[0] != null ? failure[0] : new IOException("Connection lost: " + code + " " + reason));
                reconnectLater();
            }
        };
        socket.setSocket(tcp);
        // The read timeout, not pings, tells a silent host.
        socket.setConnectionLostTimeout(0);
        socket.setDaemon(true);
        socket.connect();
    }

    private void reconnectLater() {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(reconnectDelay);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (lock) {
                if (!running || !automaticReconnection) {
                    return;
                }
            }
            open();
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static byte[] toArray(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }
}
