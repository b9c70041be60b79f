/*
 * Scans every installed application and collects those whose manifest requests the feature
 * "amazon.localisation.overlay". Each match records the package name, that feature's version, and
 * a derived overlay package name. Each app costs one PackageManager lookup, and results keep the
 * order returned by getInstalledApplications.
 */
package com.amazon.storage.rro.commons.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RROSupportedPackages {

    public static List<PackageDeclaration> getSupportedPackages(Context context) {
        List<PackageDeclaration> packages = new ArrayList<>();
        PackageManager pm = context.getPackageManager();

        // Get all installed applications
        List<ApplicationInfo> applications = pm.getInstalledApplications(
            PackageManager.GET_META_DATA
        );

        for (ApplicationInfo appInfo : applications) {
            try {
                // Get package info with requested features
                PackageInfo packageInfo = pm.getPackageInfo(
                    appInfo.packageName,
                    PackageManager.GET_CONFIGURATIONS
                );

                // GET_CONFIGURATIONS is what fills reqFeatures; it stays null for apps declaring
                // no uses-feature entries, so those apps are skipped.
                if (packageInfo != null && packageInfo.reqFeatures != null) {
                    for (FeatureInfo feature : packageInfo.reqFeatures) {
                        // feature.version comes from the uses-feature version attribute and is 0
                        // when the manifest omits it.
                        if ("amazon.localisation.overlay".equals(feature.name)) {
                            // Match found! Add to results
                            packages.add(
                                new PackageDeclaration(appInfo.packageName, feature.version)
                            );

                            // We can break here as we only need to know if the app has the feature
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Raised when an app disappears between listing and lookup; it is logged and
                // skipped, and the scan continues.
                Log.e("OverlayCheck", "Error checking package: " + appInfo.packageName, e);
            }
        }
        return packages;
    }

    /**
     * Fields are public and mutable, but the overlay name is derived once in the constructor, so
     * later changes to packageName do not update it.
     */
    public static class PackageDeclaration {

        static final String OVERLAY_SUFFIX = ".overlay.localisation.common";

        public String packageName;
        public int overlayVersion;
        public String derivedOverlayPackageName;

        public PackageDeclaration(String packageName, int overlayVersion) {
            this.packageName = packageName;
            this.overlayVersion = overlayVersion;
            this.derivedOverlayPackageName = getOverlayPackageNameForPackage(packageName);
        }

        /**
         * For example, "com.example.app" becomes "com.example.app.overlay.localisation.common"; a
         * null name yields "null.overlay.localisation.common" through string concatenation.
         */
        public static String getOverlayPackageNameForPackage(String packageName) {
            return packageName + OVERLAY_SUFFIX;
        }
    }
}
