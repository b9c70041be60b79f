package com.amazon.firecard.deviceagent.producer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.deviceagent.CardDeviceAgentBroadcaster;
import com.amazon.firecard.producer.contract.ProducerIdUtils;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.metrics.MetricsManagerProvider;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides Producer and permission helper methods.
 */
public final class ProducerUtils {

    private static final String TAG = FireLog.getTag(ProducerUtils.class);

    /**
     * Packages holding this permission are the installed Producers; isProducer checks the same
     * permission name.
     */
    private static final String[] PERMISSIONS = new String[] {"com.amazon.firecard.permission.CARD_PRODUCER"};

    private ProducerUtils() {
        throw new AssertionError("No ProducerUtils instances");
    }

    /**
     * Returns package names in the order PackageManager lists them, without duplicates. A null
     * list gives an empty set.
     */
    public static Set<String> getInstalledProducers(PackageManager packageManager) {
        List<PackageInfo> producerInfos =
                packageManager.getPackagesHoldingPermissions(PERMISSIONS, 0);

        Set<String> producerPackageNames = new LinkedHashSet<>();
        if (producerInfos != null) {
            for (PackageInfo producerInfo : producerInfos) {
                producerPackageNames.add(producerInfo.packageName);
            }
        }

        return producerPackageNames;
    }

    /**
     * Returns true if any of the given IDs is the device agent's own package name.
     */
    public static boolean hasGlobalPermissions(Context context, String... permissions) {
        // Matches when any argument equals this app's package name. The arguments are compared as
        // strings and are not checked as permissions.
        for (String permission : permissions) {
            if (TextUtils.equals(permission, context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProducer(String packageName, PackageManager packageManager) {
        int hasPermission =
                packageManager.checkPermission("com.amazon.firecard.permission.CARD_PRODUCER",
                        packageName);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends a refresh broadcast for the given Producer ID.
     * @param context Context to report metrics.
     * @param producerId The ID of the producer to send a broadcast to.
     * @param broadcaster Broadcaster to actually send the refresh Intent
     * @param reason The reason for the refresh
     */
    public static void refreshProducer(Context context, final String producerId,
                                       CardDeviceAgentBroadcaster broadcaster,
                                       String reason) {
        // When the id equals its package, the PRODUCER_ID extra is put with a null value.
        final String producerPackage = ProducerIdUtils.packageForProducer(producerId);
        if (producerPackage == null) {
            Log.w(TAG, "No package for producer [" + producerId + "], refresh not sent");
            return; // Not a known package id
        }
        // Producers whose id equals their package name get no producer id extra
        final String actualProducerId = producerPackage.equals(producerId) ? null : producerId;

        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach producers in the stopped state,
        // and setPackage limits delivery to the producer's own package.
        Intent refreshIntent = new Intent("com.amazon.firecard.action.REFRESH_CARDS")
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                .putExtra("com.amazon.firecard.key.PRODUCER_ID", actualProducerId)
                .setPackage(producerPackage);
        broadcaster.sendProducerBroadcast(refreshIntent);
        // Reported as "com.amazon.firecard.action.REFRESH_CARDS:<producerId>:<reason>" using the
        // id as passed in, not actualProducerId.
        MetricsManagerProvider.getMetricsManager(context)
                .report("COMPONENT_CDA", "com.amazon.firecard.action.REFRESH_CARDS" + ":" + producerId + ":"
                        + reason);
    }

    /**
     * Validate that the caller has access to the producer/card they're trying to change, i.e. that one of the
     * caller's packages is the producer's package or the device agent's own package.
     * @param callerUid The UID obtained from {@link android.os.Binder#getCallingUid()}
     * @return if the caller was granted access to the Producer for the given card 
     */
    public static boolean validateCallingPermission(Context context, String producerId, int callerUid) {
        // Resolves every package sharing the caller's UID; access is granted if any one of them
        // qualifies.
        String[] callerPackages = context.getPackageManager().getPackagesForUid(callerUid);
        return validateCallingPermission(context, producerId, callerPackages);
    }

    /**
     * Validate that the caller has access to the producer/card they're trying to change, i.e. that one of the
     * caller's packages is the producer's package or the device agent's own package.
     * @param callerPackages The caller's packages obtained from {@link android.content.pm.PackageManager#getPackagesForUid(int)}
     * @return if the caller was granted access to the Producer for the given card
     */
    public static boolean validateCallingPermission(Context context, String producerId, String... callerPackages) {
        String producerPackage = ProducerIdUtils.packageForProducer(producerId);
        // Ids that map to no package are rejected before any caller is checked.
        if (producerPackage == null) {
            return false; // Not a known package id
        }

        // Callers from the device agent's own package are trusted.
        for (String callerPackage : callerPackages) {
            // Either the producer's own package or the device agent's package grants access.
            if (producerPackage.equals(callerPackage) || TextUtils.equals(callerPackage, context.getPackageName())) {
                return true;
            }
        }

        String callerPackageList = TextUtils.join(", ", callerPackages);
        // The Exception is created only to attach a stack trace showing where the denied call came
        // from.
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            // Only log the Exception if we're failing.
            FireLog.e(TAG, "Caller does not have permission for [" + producerId
                            + "]. Caller's package(s): " + callerPackageList,
                    new Exception("Producer permission error"));
        }
        return false;
    }
}
