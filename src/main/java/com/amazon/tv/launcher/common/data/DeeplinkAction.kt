package com.amazon.tv.launcher.common.data

/**
 * The click is handled by opening the deeplink URL it carries; tileId names the 3P tile a
 * broadcast deeplink came from, when there is one.
 */
data class DeeplinkAction (
    val deeplinkUrl: String,
    val tileId: String? = null
): ClickAction()
