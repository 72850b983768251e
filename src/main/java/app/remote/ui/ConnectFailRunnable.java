/*
 * Runnable that HostSocket.onException posts to the UI thread; it shows the failure text in
 * MainActivity's logView, printing and dropping any exception.
 */
package app.remote.ui;

public final class ConnectFailRunnable implements Runnable {
    public final HostSocket hostSocket;

    public ConnectFailRunnable(HostSocket hostSocket) {
        this.hostSocket = hostSocket;
    }

    @Override
    public final void run() {
        try {
            hostSocket.activity.logView.setText("Connect to host fail.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
