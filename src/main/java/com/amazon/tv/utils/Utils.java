package com.amazon.tv.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

/**
 * Utility methods for the TV Launcher.
 */
public class Utils {

    /**
     * Returns the Serial of the device. In versions of android before O, this will return Build.SERIAL.
     * In versions O and after, Build.getSerial() is used.
     *
     * @return The Serial identifier of this device
     */
    public static String getSerial() {
        // On O and later, Build.getSerial() needs the READ_PHONE_STATE permission or it throws
        // SecurityException.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? Build.getSerial() : Build.SERIAL;
    }

    public static boolean isSystemFeatureOrLibraryAvailable(PackageManager packageManager, String systemFeatureOrLibraryName) {
        // The system feature check runs first, and the shared library list is searched only if
        // that fails.
        return packageManager.hasSystemFeature(systemFeatureOrLibraryName) || isSystemSharedLibraryAvailable(packageManager, systemFeatureOrLibraryName);
    }

    public static boolean isSystemSharedLibraryAvailable(PackageManager packageManager, String systemSharedLibraryName) {
        String[] availableSharedLibraries = packageManager.getSystemSharedLibraryNames();
        // A null library list counts as not available.
        return availableSharedLibraries != null ? Arrays.asList(availableSharedLibraries).contains(systemSharedLibraryName) : false;
    }

    public static String safeTag(String tag) {
        // Keeps tags within the 23-character log tag limit.
        if (tag.length() > 23) {
            return tag.substring(0,23);
        }
        return tag;
    }

}
