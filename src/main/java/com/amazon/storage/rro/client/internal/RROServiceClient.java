/*
 * Builds an explicit intent asking the service package named in RROServiceConstants to fix
 * inconsistent RRO installs for one locale, then starts that service. The request carries the
 * locale as a BCP 47 language tag, the reason's enum name and, when given, a list of priority
 * package names. A failure while building or starting the request is logged and reported as false
 * rather than thrown.
 */
package com.amazon.storage.rro.client.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.amazon.storage.rro.Utils;
import com.amazon.storage.rro.client.models.InstallReason;
import com.amazon.storage.rro.commons.constants.RROServiceConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RROServiceClient {

    private static final String TAG = Utils.getSafeTag(RROServiceClient.class.getSimpleName());
    private final Context mContext;

    public RROServiceClient(Context context) {
        // Keeps the application context, which outlives any single Activity or Service that
        // created this client.
        mContext = context.getApplicationContext();
    }

    private void startServiceWithIntent(Intent intent) {
        // From API 26 onward startForegroundService is used, because background callers can no
        // longer start services with startService there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }

    public boolean fixInconsistentRROsForLanguage(
        Locale locale,
        InstallReason reason,
        List<String> priorityPackages
    ) {
        // A null reason throws NullPointerException here, outside the try, so the caller gets the
        // exception instead of false.
        String msg =
            "Submitting a request for fixing RRO supported packages for locale=" +
            locale +
            " with reason=" +
            reason.toString();
        if (priorityPackages != null && !priorityPackages.isEmpty()) {
            msg += " with priority packages=" + priorityPackages;
        }
        Log.i(TAG, msg);

        try {
            Intent intent = new Intent(RROServiceConstants.Actions.FIX_INCONSISTENT_RROS);
            // Setting the package makes the intent explicit, so only the provider package can
            // receive it.
            intent.setPackage(RROServiceConstants.Service.PACKAGE_NAME);
            intent.putExtra(
                RROServiceConstants.Extras.LOCALE_LANGUAGE,
                locale.toLanguageTag()
            );
            intent.putExtra(RROServiceConstants.Extras.INSTALL_REASON, reason.toString());

            // Null or empty lists leave the extra out entirely; otherwise the list is copied into
            // an ArrayList, which putStringArrayListExtra requires.
            if (priorityPackages != null && !priorityPackages.isEmpty()) {
                intent.putStringArrayListExtra(
                    RROServiceConstants.Extras.PRIORITY_PACKAGE_NAMES,
                    new ArrayList<>(priorityPackages)
                );
            }

            startServiceWithIntent(intent);
            Log.i(TAG, "RRO inconsistency fix request sent successfully");

            // True means only that the start call returned without throwing, not that the fix has
            // run.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Error sending RRO inconsistency fix request", e);
            return false;
        }
    }
}
