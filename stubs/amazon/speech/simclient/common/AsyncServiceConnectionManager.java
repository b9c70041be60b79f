// Stand-in for the speech (SIM) client library: a connection manager that runs the connected work on its own thread.
package amazon.speech.simclient.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncServiceConnectionManager extends ServiceConnectionManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SimClient-Connection");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    protected void dispatch(AutoDisconnectCallback callback) {
        EXECUTOR.execute(callback::onOneTimeServiceConnected);
    }
}
