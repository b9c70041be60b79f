package com.amazon.tv.launcher.navigation.ui

/**
 * Holds a setter and a getter for the animated state of the Navbar, and defines the possible states
 */
class NavbarAnimatableState(
    val setNavbarState: (NavBarAnimatedState) -> Unit,
    val getNavBarState: () -> NavBarAnimatedState
) {
    /**
     * FADE_IN and FADE_OUT only change alpha; HIDDEN also shifts the bar upward.
     */
    enum class NavBarAnimatedState {
        VISIBLE,
        FADE_OUT,
        FADE_IN,
        HIDDEN
    }
}
