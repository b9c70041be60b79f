/*
 * Listens for package-installed broadcasts. When the demo video player package arrives, it asks
 * for demo content to be installed through DemoUtil.installDemoContent, which sends a
 * permission-protected broadcast.
 */
package com.amazon.tv.launcher.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.UnhandledException;

public class DemoPackageAddedReceiver extends BroadcastReceiver {

    private static final String TAG = DemoPackageAddedReceiver.class.getSimpleName();

    private static final String DEMO_VIDEO_PLAYER_PKG_NAME = "package:com.amazon.tv.demovideoplayer";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.i(TAG, "DemoPackageAddedReceiver.onReceive() called. Intent: " + intent);
            if (intent == null || !intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                return;
            }

            Uri packageUri = intent.getData();
            // The data is a "package:" URI, so its full string form is compared with the constant,
            // which carries the same scheme prefix.
            String packageName = packageUri.toString();

            if (packageName.equals(DEMO_VIDEO_PLAYER_PKG_NAME)) {
                Log.i(TAG, "DemoPackageAddedReceiver: package added: " + packageName);
                DemoUtil.installDemoContent(context);
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }
}
