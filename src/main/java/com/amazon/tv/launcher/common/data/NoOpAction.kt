package com.amazon.tv.launcher.common.data

/**
 * Single shared instance; callers can test for it by identity.
 */
object NoOpAction : ClickAction()
