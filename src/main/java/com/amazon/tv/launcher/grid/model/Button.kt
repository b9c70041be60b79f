/*
 * Buttons share text, ad manager and analytics props; BillboardButton adds a click action,
 * billboard ref, optional texts and keys, and keeps its telemetry id private.
 */
package com.amazon.tv.launcher.grid.model

import com.amazon.tv.launcher.common.data.ClickAction

sealed class Button{
    abstract val text: String
    abstract val adManagerProps: ItemAdManagerProps
    abstract val analyticsProps: ItemAnalyticsProps

    data class BillboardButton(
        override val text: String,
        private val telemetryId: String,
        val clickAction: ClickAction,
        override val adManagerProps: ItemAdManagerProps,
        override val analyticsProps: ItemAnalyticsProps,
        val billboardRef: String,
        val postClickedText: String?,
        val mbWritePayload: String?,
        val parentKey: String?,
    ): Button()
}
