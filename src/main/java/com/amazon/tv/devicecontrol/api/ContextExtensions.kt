/*
 * Context helpers that read a boolean meta-data entry from an installed package and test
 * ApplicationInfo flag bits of the calling app, logging each result.
 */
package com.amazon.tv.devicecontrol.api

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

private const val TAG = "DCS:ContextExtensions"

/**
 * Returns false when the package isn't installed, has no meta-data bundle, or lacks the key.
 */
fun Context.getMetadataValue(packageName: String, metadataKey: String): Boolean {
    var flagSet = false
    try {
        val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        applicationInfo.metaData?.let {
            flagSet = it.getBoolean(metadataKey)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        Log.w(TAG, "Exception when getting ApplicationInfo for package $packageName: ${e.message}")
    }
    Log.i(TAG, "metadataKey:$metadataKey value:$flagSet")
    return flagSet
}

fun Context.isFlagEnabled(flag: Int): Boolean {
    // Every bit in flag must be set, so a combined mask with one bit missing gives false.
    val flagSet = (applicationInfo.flags and flag) == flag
    Log.i(TAG, "client:$packageName flag:$flag value:$flagSet")
    return flagSet
}
