// Stand-in for the speech (SIM) client library: runs work once a client is connected to its service, binding on demand.
package amazon.speech.simclient.common;

import java.util.ArrayList;
import java.util.List;

public class ServiceConnectionManager {
    private final List<AutoDisconnectCallback> mPending = new ArrayList<>();
    private BaseClient<?> mClient;

    synchronized void attach(BaseClient<?> client) {
        mClient = client;
    }

    /** Runs the callback once the service is connected (at once when it already is). */
    public void addCallback(AutoDisconnectCallback callback) {
        boolean connected;
        synchronized (this) {
            connected = mClient != null && mClient.isConnected();
            if (!connected) {
                mPending.add(callback);
            }
        }
        if (connected) {
            dispatch(callback);
        } else if (mClient != null) {
            mClient.bind();
        }
    }

    void onServiceConnected() {
        List<AutoDisconnectCallback> ready;
        synchronized (this) {
            ready = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (AutoDisconnectCallback callback : ready) {
            dispatch(callback);
        }
    }

    protected void dispatch(AutoDisconnectCallback callback) {
        callback.onOneTimeServiceConnected();
    }

    public abstract static class AutoDisconnectCallback {
        public abstract void onOneTimeServiceConnected();
    }
}
