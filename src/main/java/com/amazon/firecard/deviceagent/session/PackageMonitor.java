package com.amazon.firecard.deviceagent.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.firecard.deviceagent.service.JobIntentServices;
import com.amazon.firecard.deviceagent.service.PackageEventService;
import com.amazon.firecard.utility.FireLog;

/**
 * {@link PackageMonitor} invokes {@link com.amazon.firecard.deviceagent.service.PackageEventService} on
 * {@link Intent#ACTION_PACKAGE_ADDED}, {@link Intent#ACTION_PACKAGE_REPLACED}, and
 * {@link Intent#ACTION_PACKAGE_REMOVED}.
 */
public final class PackageMonitor extends BroadcastReceiver {

    private static final String TAG = FireLog.getTag(PackageMonitor.class);

    /**
     * Checks if the given action is action which are handled by the {@link PackageMonitor}.
     *
     * @param action Action to check
     * @return If the given action can be handled by the {@link PackageMonitor}
     */
    private static boolean validAction(final String action) {
        final boolean addedPackage = Intent.ACTION_PACKAGE_ADDED.equals(action);
        final boolean replacedPackage = Intent.ACTION_PACKAGE_REPLACED.equals(action);
        final boolean removedPackage = Intent.ACTION_PACKAGE_REMOVED.equals(action);

        return addedPackage || replacedPackage || removedPackage;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "onReceive: " + intent.getAction());
        }

        final Uri data = intent.getData();
        final String action = intent.getAction();
        // Broadcasts with no data URI, or with any other action, are ignored, because the package
        // name is taken from that URI.
        if (data == null || !validAction(action)) {
            return;
        }

        // For a "package:" URI the scheme-specific part is the package name. For example,
        // "package:com.example.app" gives "com.example.app".
        final String packageName = data.getEncodedSchemeSpecificPart();
        if (packageName == null) {
            return;
        }

        // The action and all extras are copied so the service sees the same event, and the package
        // name is added as its own extra. The work is queued rather than done here because
        // onReceive must return quickly.
        JobIntentServices.enqueueWork(context, new Intent(context, PackageEventService.class)
                .setAction(intent.getAction())
                .putExtras(intent.getExtras())
                .putExtra(PackageEventService.EXTRA_PACKAGE_NAME, packageName));
    }

}
