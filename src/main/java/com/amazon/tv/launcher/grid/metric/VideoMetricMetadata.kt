/*
 * Video metric payloads come in three sealed kinds, so a when over them can be exhaustive.
 */
package com.amazon.tv.launcher.grid.metric

import com.amazon.tv.analytics.Props

sealed interface VideoMetricMetadata {
    data class VideoItemVideoMetadata(val videoPreviewId: String?, val aivGti:String?, val assetId: String?, val itemHash: Int, val trackingEvents: Map<*, *>): VideoMetricMetadata {
        fun generateProps(): Props {
            val props = Props()
            // assetId wins under the aivGti key; with assetId "A" and aivGti "G" the value is "A".
            props.put("aivGti", assetId ?: aivGti)
            props.put("previewVideoId", videoPreviewId)
            return props
        }
    }

    data class ReferenceItemVideoMetadata(val metadata: Map<String, String>): VideoMetricMetadata {
        fun getProperty(key: String): String {
            // A missing key gives an empty string, never null.
            return metadata[key] ?: ""
        }
    }

    data class HydratedMiniDetailsVideoMetadata(private val metadata: Map<*, *>): VideoMetricMetadata
}
