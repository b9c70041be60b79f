package com.amazon.tv.launcher.grid.model

import com.amazon.tv.launcher.common.data.ClickAction

/**
 * Sealed, so a `when` over Button needs no else branch.
 */
sealed class Button{
    data class BillboardButton(
        val text: String,
        private val telemetryId: String,
        val clickAction: ClickAction,
        val adManagerProps: ItemAdManagerProps,
        val analyticsProps: ItemAnalyticsProps,
        val billboardRef: String,
        val postClickedText: String?,
        val mbWritePayload: String?,
        val parentKey: String?,
    ): Button()
}
