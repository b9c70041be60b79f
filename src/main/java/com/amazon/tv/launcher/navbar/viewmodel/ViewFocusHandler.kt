package com.amazon.tv.launcher.navbar.viewmodel

/**
 * Class to get parent view focus updates.
 *
 * If the Parent View has Focus then set the nav bar position to MID.
 *
 * @param viewModel the view model used to react to Parent View focus updates
 */
class ViewFocusHandler(private val viewModel: NavBarViewModel, private val isViewFocused: Boolean) {

    suspend fun handle() {
        // Losing focus leaves the position unchanged. The focus value is still emitted either way,
        // after any position update.
        if (isViewFocused) {
            viewModel.updateNavBarPosition(NavBarPositionState.MID)
        }
        viewModel._parentViewHasFocus.emit(isViewFocused)
    }
}
