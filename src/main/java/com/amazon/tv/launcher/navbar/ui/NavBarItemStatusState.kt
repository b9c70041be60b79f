/*
 * Pairs a nav bar item's selected and focused flags, each held as an observable Compose State.
 */
package com.amazon.tv.launcher.navbar.ui

import androidx.compose.runtime.State

data class NavBarItemStatusState(
    val targetSelectedState: State<Boolean>,
    val targetFocusState: State<Boolean>,
)
