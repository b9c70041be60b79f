/*
 * Reads the running app's own version name and version code from its package info, rethrowing a
 * failed package lookup as an unchecked RuntimeException.
 */
package com.amazon.ftv.profilepickersharedlib.utils

import android.content.Context
import android.content.pm.PackageManager

object MetadataUtils {
    fun getVersionName(context: Context): String? {
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // MetricsRecorder's metadata step catches this exception and only logs it, so an event
            // is still created without version strings.
            throw RuntimeException(e)
        }
    }

    fun getVersionNum(context: Context): Int {
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException(e)
        }
    }
}
