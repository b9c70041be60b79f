/*
 * Forwards a suspending call to the host's Alexa hint view model animation.
 */
package com.amazon.tv.launcher.grid.ui

internal class SearchResultsAnimationLauncher(
  private val host: SearchResultsFragment,
) {

  suspend operator fun invoke() {
    host.alexaHintViewModel.launchAnimation()
  }
}
