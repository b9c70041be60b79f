/*
 * Commands sent to the view; the single case asks for a movement sound to be played.
 */
package com.amazon.tv.launcher.navbar.viewmodel

sealed class NavBarViewCommand {
    object PlayMovementSound : NavBarViewCommand()
}
