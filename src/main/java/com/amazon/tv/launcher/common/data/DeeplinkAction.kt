package com.amazon.tv.launcher.common.data

/**
 * The click is handled by opening the deeplink URL it carries.
 */
data class DeeplinkAction (
    val deeplinkUrl: String
): ClickAction()
