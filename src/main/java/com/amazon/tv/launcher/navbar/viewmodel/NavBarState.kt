/*
 * Nav bar display state: either loading, with a message text, or success, carrying a NavBarModel.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import com.amazon.tv.launcher.navbar.domain.entity.NavBarModel

sealed class NavBarState {
    data class Loading(val loadingMessage: String) : NavBarState()

    data class Success(val navBarModel: NavBarModel) : NavBarState()
}
