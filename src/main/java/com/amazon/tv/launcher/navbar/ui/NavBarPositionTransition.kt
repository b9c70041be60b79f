/*
 * Pairs the nav bar position state a transition starts from with the one it targets.
 */
package com.amazon.tv.launcher.navbar.ui

import com.amazon.tv.launcher.navbar.viewmodel.NavBarPositionState

data class NavBarPositionTransition(
    val initState: NavBarPositionState,
    val targetState: NavBarPositionState,
)
