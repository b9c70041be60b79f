// Stand-in for the CMS API: entry point for producers; connecting hands out a CMSServer at once.
package com.amazon.kindle.cms.api;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CMSApi {
    private static CMSApi sInstance;
    private final Map<Uri, Callback> mCallbacks = new HashMap<>();

    private CMSApi() {
    }

    public static synchronized CMSApi instance(Context context) {
        if (sInstance == null) {
            sInstance = new CMSApi();
        }
        return sInstance;
    }

    public synchronized void registerCallback(Uri producerUri, Callback callback) {
        mCallbacks.put(producerUri, callback);
    }

    public void connect(ConnectionCallback callback) throws CommunicationException {
        callback.onConnect(new CMSServer());
    }

    public interface ConnectionCallback {
        void onConnect(CMSServer server);

        void onConnectException(Throwable error);

        void onDisconnect();
    }
}
