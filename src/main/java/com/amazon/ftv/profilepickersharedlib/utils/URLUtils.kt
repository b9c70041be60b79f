/*
 * Maps one of two allowed string resource ids to an Amazon web URL for the device's default
 * locale, and returns null for any other id. The host is looked up first by language_country, then
 * by language alone, and falls back to amazon.com. The path comes from the resource map, unless
 * the language is one for which it is replaced.
 */
package com.amazon.ftv.profilepickersharedlib.utils

import com.amazon.ftv.profilepickersharedlib.R

import java.util.Locale

object URLUtils {
    private val AMAZON_ENDPOINT_MAP: Map<String, String> = mapOf(
        "en_US" to "https://www.amazon.com",
        "en_IN" to "https://www.amazon.in",
        "en_AU" to "https://www.amazon.com.au",
        "en_CA" to "https://www.amazon.ca",
        "fr_CA" to "https://www.amazon.ca",
        "es_US" to "https://www.amazon.com",
        "en" to "https://www.amazon.com",
        "hi_IN" to "https://www.amazon.in",
        "es" to "https://www.amazon.com",
        "es_MX" to "https://www.amazon.com.mx",
        "fr" to "https://www.amazon.com",
        "ja" to "https://www.amazon.co.jp",
        "it" to "https://www.amazon.it",
        "de" to "https://www.amazon.de",
        "pt_BR" to "https://www.amazon.com.br"
    )
    /**
     * For these languages the path is always /manage-your-profiles, whatever the resource id.
     */
    private val MYH_NOT_SUPPORTED: Set<String> = setOf("ja")
    private val ALLOW_MAP_OF_STRING_ID: Map<Int, String> = mapOf(
        R.string.remove_profile_subtitle to "/manage-your-profiles",
        R.string.kid_profile_limit_error_subtitle to "/myh/households"
    )

    /**
     * Base url map per language. If a local URL is not found, default to US.
     */
    fun getUrl(stringId: Int): String? {
        if (!ALLOW_MAP_OF_STRING_ID.containsKey(stringId)) return null
        val locale = Locale.getDefault()
        // This is never null here, because the containsKey check above returns early for unknown
        // ids.
        val urlPart = ALLOW_MAP_OF_STRING_ID[stringId]
        val language = locale.language
        val country = locale.country

        val key = "${language}_$country"

        // A fr_FR locale has no exact key, so it falls back to "fr" and gets amazon.com. A de_AT
        // locale gets amazon.de, and an unmapped language gets amazon.com.
        val endpoint = AMAZON_ENDPOINT_MAP[key] ?: AMAZON_ENDPOINT_MAP[language] ?: "https://www.amazon.com"
        val updatedUrlPart = if (MYH_NOT_SUPPORTED.contains(language)) "/manage-your-profiles" else urlPart
        return "$endpoint$updatedUrlPart"
    }

}
