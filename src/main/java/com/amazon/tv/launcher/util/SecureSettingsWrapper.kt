package com.amazon.tv.launcher.util

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import javax.inject.Inject

/**
 * getSetting returns null for an unset key. Writing needs the WRITE_SECURE_SETTINGS permission or
 * throws SecurityException.
 */
class SecureSettingsWrapper @Inject constructor(context: Context) {
    /**
     * Only the resolver is kept, not the context.
     */
    private val contentResolver: ContentResolver = context.contentResolver

    /**
     * Retrieves a setting from [Settings.Secure] for the given key.
     */
    fun getSetting(key: String): String? = Settings.Secure.getString(contentResolver, key)

    /**
     * Writes a setting to [Settings.Secure] for the given key and value.
     */
    fun putSetting(key: String, value: String): Boolean =
        Settings.Secure.putString(contentResolver, key, value)
}
