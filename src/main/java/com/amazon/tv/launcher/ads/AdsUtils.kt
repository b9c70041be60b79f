package com.amazon.tv.launcher.ads

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.amazon.admanager.attributes.DeviceAttributeContext
import com.amazon.admanager.attributes.DeviceAttributeManager
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

object AdsUtils {

    private val TAG: String = Utils.safeTag(AdsUtils::class.java.simpleName)

    /**
     * Fetches the device attributes from Ad Manager and persists it in the shared preferences
     *
     * @param context non-null context
     * @param account account set on the attribute context
     * @param pfm     pfm set on the attribute context
     * @param cor     cor set on the attribute context
     */
    @JvmStatic
    fun getDeviceAttributesFromAdManager(
        context: Context,
        account: String?,
        pfm: String?,
        cor: String?,
        deviceAttributeManager: DeviceAttributeManager
    ) {

        // The returned attributes may be null. They are passed on unchanged, and the update below
        // ignores them.
        val deviceAttributes = deviceAttributeManager.getDeviceAttributes(
            DeviceAttributeContext.builder()
                .account(account)
                .pfm(pfm)
                .cor(cor)
                .build()
        )
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "kso device attributes from AdManager")
        }
        updateDeviceAttributes(context, deviceAttributes)
    }

    /**
     * Updates the shared preference with attributes if it's being updated.
     *
     * @param context    non-null context
     * @param attributes the device attributes obtained from Ad Manager. Could be null.
     */
    @JvmStatic
    fun updateDeviceAttributes(context: Context, attributes: String?) {
        // Ignore the attributes if the shared preferences are unavailable.
        val sp: SharedPreferences = context.getSharedPreferences("com.amazon.kso.device_attributes", Context.MODE_PRIVATE)
            ?: return
        // Null when nothing has been stored yet.
        val spAttributes: String? = sp.getString("deviceAttributes", null)

        // Null or empty attributes never overwrite a stored value. An identical value skips the
        // write.
        if (!attributes.isNullOrEmpty() && attributes != spAttributes) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the write result is not reported.
            sp.edit().putString("deviceAttributes", attributes).apply()
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "kso device attributes are successfully persisted")
            }
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "kso device attributes into shared pref: $attributes")
            }
        }
    }

}
