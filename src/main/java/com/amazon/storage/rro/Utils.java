package com.amazon.storage.rro;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.LocaleList;
import android.util.Log;

import com.amazon.storage.rro.client.models.RetryConfig;

import java.util.Locale;

/**
 * Utility methods for the RRO library.
 *
 */
public class Utils {
    
    /**
     * Up to 3 retries with a 500 ms base backoff.
     */
    public static final RetryConfig DEFAULT_RETRY_CONFIG = RetryConfig.builder()
            .maxRetries(3)
            .baseBackoffTimeMs(500)
            .build();

    /**
     * Generates a safe tag for logging based on the class name.
     * Ensures the tag is within Android's 23-character limit.
     *
     * @param className The class name to include in the tag
     * @return A formatted tag for logging
     */
    public static String getSafeTag(String className) {
        // "RRO-" takes 4 of the 23 characters, so class names longer than 19 characters are cut.
        // For example, "RROInstallationStateObserver" becomes "RRO-RROInstallationStat".
        String fullTag = "RRO-" + className;
        // Android log tags have a maximum length of 23 characters
        return fullTag.length() > 23 ? fullTag.substring(0, 23) : fullTag;
    }

    /**
     * Gets the user's currently selected locale.
     * @param context Android context
     * @return the locale, or the default locale if unable to get it
     */
    public static Locale getSelectedLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        
        try {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            if (!locales.isEmpty()) {
                // The first entry is the user's top-priority locale. An empty list, or any
                // exception, falls back to the JVM default.
                return locales.get(0);
            }
        } catch (Exception e) {
            Log.w("RROUtils", "Failed to get selected locale: " + e.getMessage(), e);
        }
        
        return Locale.getDefault();
    }

    /**
     * Checks if the RRO installation feature is supported by the device.
     * 
     * @param context The application context.
     * @return true if RRO installation feature is supported, false otherwise.
     */
    public static boolean isRROInstallationFeatureSupported(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_CONFIGURATIONS is what fills reqFeatures. The check therefore reads the features
            // this app's own manifest requests, not the system feature list.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            
            // Check if the package info or features are null
            if (packageInfo == null || packageInfo.reqFeatures == null) {
                return false;
            }
            
            // Look for the RRO installation feature
            String rroFeatureName = "amazon.localisation.overlay";
            for (FeatureInfo featureInfo : packageInfo.reqFeatures) {
                // The feature name must match exactly, and the declared version must be at least
                // 1. An entry with version 0 does not count.
                if (rroFeatureName.equals(featureInfo.name) && featureInfo.version >= 1) {
                    return true;
                }
            }
            
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("RROUtils", "Package not found: " + context.getPackageName(), e);
            return false;
        }
    }

}
