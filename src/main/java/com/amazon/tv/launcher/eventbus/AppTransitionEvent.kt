/*
 * Carries one flag telling listeners whether an app transition is underway.
 */
package com.amazon.tv.launcher.eventbus

data class AppTransitionEvent(
    val isTransitioning: Boolean
)
