/*
 * Handles every view interaction by ignoring it, recording and launching nothing.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

class DefaultViewInteractionHandler : ViewInteractionHandler {
  override fun emitEvent(interaction: ViewInteraction) {}
}
