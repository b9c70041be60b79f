/*
 * Extends the library's Android client-context decorator. After the base decoration runs, it adds
 * the running app's package version name as the "LauncherVersionName" attribute.
 * ArcusConfigurationManager.syncIfNeeded applies it to the manager right before each sync.
 */
package com.amazon.tv.configuration;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.tv.util.Utils;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;
import com.amazonaws.mobileconnectors.remoteconfiguration.clientcontextdecorator.RemoteConfigurationAndroidClientContextDecorator;

public class LauncherClientDecorator extends RemoteConfigurationAndroidClientContextDecorator {
    private static final String TAG = Utils.safeTag(LauncherClientDecorator.class.getSimpleName());
    private final Context context;

    public LauncherClientDecorator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks up this package's versionName through PackageManager. If the package cannot be found,
     * the attribute is sent as "unknown" instead of failing the decoration.
     */
    private RemoteConfigurationManager addLauncherVersionName(RemoteConfigurationManager remoteConfigurationManager) {
        String launcherVersionName;
        try {
            launcherVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package manager was not able to find the version name for Launcher. Using \"unknown\"");
            launcherVersionName = "unknown";
        }
        remoteConfigurationManager
                .openAttributes()
                .addAttribute("LauncherVersionName", launcherVersionName);
        return remoteConfigurationManager;
    }

    @Override
    public RemoteConfigurationManager decorate(RemoteConfigurationManager remoteConfigurationManager) {
        // The base decoration runs first, then the version attribute is added; the same manager
        // instance is returned.
        super.decorate(remoteConfigurationManager);
        addLauncherVersionName(remoteConfigurationManager);
        return remoteConfigurationManager;
    }
}
