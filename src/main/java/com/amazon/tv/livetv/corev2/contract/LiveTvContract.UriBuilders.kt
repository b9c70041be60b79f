/*
 * Builds the tune-by-provider deep-link Uri, with providerId and sourceName placed into its query
 * string as given.
 */
package com.amazon.tv.livetv.corev2.contract

import android.net.Uri

object LiveTvContract {
    object UriBuilders {
        fun buildTuneByProviderUri(providerId: Long, sourceName: String): Uri {
            return Uri.parse("livetv://tuneByProvider/?provider=local.tifid&providerId=$providerId&source=$sourceName")
        }
    }
}
