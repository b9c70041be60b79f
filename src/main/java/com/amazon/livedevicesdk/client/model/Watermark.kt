/*
 * Prefixes text with "#" when a boolean system property is set; the property is read once, on
 * first use.
 */
package com.amazon.livedevicesdk.client.model

private val isWatermarkEnabled: Boolean by lazy {
    SystemProperties.getBoolean("persist.gordon.ldsmark", false)
}

public fun watermark(title: String): String = if (isWatermarkEnabled) "#$title" else title

public fun String?.watermarkNullable(): String? = if (isWatermarkEnabled && this != null) "#$this" else this
