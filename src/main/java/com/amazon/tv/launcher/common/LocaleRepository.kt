/*
 * Keeps the device's primary locale in a state flow and re-reads it whenever refreshLocale is
 * called.
 */
package com.amazon.tv.launcher.common

import android.content.Context
import android.provider.Settings
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class LocaleRepository @Inject constructor(private val context: Context) {

    private val _activeLocale = MutableStateFlow(
        getLocale()
    )

    val activeLocale = _activeLocale

    private fun getLocale(): Locale {
        // A missing setting yields null, so the JVM default locale is used instead.
        return Settings.Secure.getString(context.contentResolver, "device_primary_locale")
            ?.let { Locale.forLanguageTag(it) }
            ?: Locale.getDefault()
    }

    fun refreshLocale() {
        _activeLocale.tryEmit(getLocale())
    }
}
