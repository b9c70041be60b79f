package com.amazon.tv.devicecontrol.commons.android;

import android.os.Handler;
import android.os.Messenger;

/**
 * Creates the Android objects the capability API works with, so that they can be replaced.
 */
public interface AndroidFactory {
    BundleBuilder bundleBuilder();

    Handler createHandler();

    Handler createHandler(Handler.Callback callback);

    Handler createHandlerOnMainThread();

    Handler createHandlerOnMainThread(Handler.Callback callback);

    Messenger createMessenger(Handler handler);

    /**
     * Releases what the factory holds, such as its looper thread.
     */
    void destroy();

    IntentBuilder intentBuilder();

    IntentBuilder intentBuilder(String action);
}
