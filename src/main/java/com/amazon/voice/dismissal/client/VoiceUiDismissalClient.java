/*
 * Connects to a voice UI dismissal service and turns its string replies into DismissalResult
 * values. The public constructor resolves a service for a fixed implicit action and binds only if
 * that service's package holds a given permission. The client passes itself to bindService as the
 * ServiceConnection, and its callbacks set or clear the shared contract reference. dismissVoiceUi
 * checks that reference first, so a call made before onServiceConnected or after a disconnect
 * returns ERROR_SERVICE_NOT_CONNECTED without a remote call.
 */
package com.amazon.voice.dismissal.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.voice.dismissal.DismissalResult;
import com.amazon.voice.dismissal.VoiceUiDismissalContract;

public class VoiceUiDismissalClient implements ServiceConnection {

    private static final String TAG = "VoiceUiDismissalClient";
    /**
     * Serves only to resolve a service and supply the action name; the bind itself uses an
     * explicit intent built from it.
     */
    private static final Intent IMPLICIT_BIND_INTENT = new Intent("com.amazon.voice.dismissal.BIND");

    private VoiceUiDismissalContract mVoiceUiDismissalContract;

    /**
     * Skips binding, so isServiceConnected stays false until onServiceConnected is called
     * directly.
     */
    VoiceUiDismissalClient() {}

    public VoiceUiDismissalClient(Context context){
        bindService(context, IMPLICIT_BIND_INTENT, "amazon.speech.permission.SEND_DATA_TO_ALEXA");
    }

    private void bindService(Context context, Intent implicitIntent, String permission) {
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveService(implicitIntent, 0);

        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value logs an error
            // and does not bind.
            if (packageManager.checkPermission(permission, resolveInfo.serviceInfo.packageName) == 0) {
                Intent intent = new Intent();
                // Builds an explicit intent that names the resolved component and copies the
                // implicit action.
                intent.setComponent(new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name));
                intent.setAction(implicitIntent.getAction());
                Log.i(TAG, "Binding to " + intent.getComponent() + " action: " + intent.getAction());
                // BIND_AUTO_CREATE starts the service if needed, and the binder arrives later
                // through onServiceConnected, not through this call.
                context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            } else {
                Log.e(TAG, resolveInfo.serviceInfo.packageName + " doesn't have required permission");
            }
        } else {
            Log.e(TAG, "Can't find any service to bind to");
        }
    }

    /**
     * The int timeout is widened to long for the remote call.
     */
    public DismissalResult dismissVoiceUi(int timeout){
        if (!isServiceConnected()){
            Log.e(TAG, "Service not connected");
            return DismissalResult.ERROR_SERVICE_NOT_CONNECTED;
        }

        try {
            String result = mVoiceUiDismissalContract.dismissVoiceUi(timeout);
            // A null or empty reply becomes ERROR_REMOTE_EXCEPTION; a reply of "SUCCESS" maps to
            // SUCCESS through valueOf below.
            if(result == null || result.length() == 0){
                Log.e(TAG, "no DismissalResult string");
                return DismissalResult.ERROR_REMOTE_EXCEPTION;
            }
            // An unrecognised name makes valueOf throw IllegalArgumentException, which is
            // reported as an error result.
            try {
                return DismissalResult.valueOf(result);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Unknown DismissalResult: " + result, e);
                return DismissalResult.ERROR_REMOTE_EXCEPTION;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote exception calling dismiss voice ui", e);
            return DismissalResult.ERROR_REMOTE_EXCEPTION;
        }
    }

    public boolean isServiceConnected(){
        return mVoiceUiDismissalContract != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(TAG, "Service connected");
        // A null binder leaves any earlier contract reference in place.
        if (service == null) {
            Log.e(TAG, "Null binder");
            return;
        }
        mVoiceUiDismissalContract = VoiceUiDismissalContract.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Until the service connects again, dismissVoiceUi returns ERROR_SERVICE_NOT_CONNECTED.
        mVoiceUiDismissalContract = null;
        Log.e(TAG, "Service disconnected");
    }
}
