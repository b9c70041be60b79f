// Stand-in for the speech (SIM) client library: posts callbacks to a handler's thread.
package amazon.speech.simclient.common;

import android.os.Handler;

public class HandlerWrapper {
    private final Handler mHandler;

    public HandlerWrapper(Handler handler) {
        mHandler = handler;
    }

    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }
}
