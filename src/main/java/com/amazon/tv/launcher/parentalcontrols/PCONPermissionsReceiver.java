/*
 * Routes a parental-controls PIN permission response to whoever asked for it. A caller registers a
 * request id and a callback, and both go into static fields shared by every receiver instance.
 * When a broadcast arrives, the id in its response bundle is compared with the registered one. On
 * a match, a result of 1 calls onSuccess and any other value calls onFailure. Responses with any
 * other id are logged and dropped.
 */
package com.amazon.tv.launcher.parentalcontrols;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.util.Log;

import com.amazon.tv.util.Utils;

public class PCONPermissionsReceiver extends BroadcastReceiver {
    private static final String TAG = Utils.safeTag(PCONPermissionsReceiver.class.getSimpleName());

    public interface PinResultCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * These are static so a registration is visible to whichever receiver instance handles the
     * broadcast. Registering again replaces the previous id and callback.
     */
    private static String sCurrentRequestId;
    private static PinResultCallback sPinResultCallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        PersistableBundle response = intent.getParcelableExtra(
            "android.content.extra.RESPONSE_BUNDLE");
        int result = (int) response.get("android.response.result");
        String requestId = (String) response.get("android.request.id");

        if (sCurrentRequestId != null && sCurrentRequestId.equals(requestId)) {
            if (Utils.isSafeLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "Received result from admin: " + result);
            }
            if (sPinResultCallback != null) {
                if (result == 1) {
                    sPinResultCallback.onSuccess();
                } else {
                    sPinResultCallback.onFailure();
                }
            }
        } else {
            if (Utils.isSafeLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "Response for stale request received. Hence ignoring it.");
            }
        }
    }

    /**
     * Registers a callback to be called when the pcon pin request completes.
     *
     * @param requestId the current request id
     * @param callback the callback to register
     */
    public void registerPinResultCallback(String requestId, PinResultCallback callback) {
        sCurrentRequestId = requestId;
        sPinResultCallback = callback;
    }
}
