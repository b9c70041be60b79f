/*
 * Tells the host activity that the screen is fully drawn.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

internal suspend fun SettingsNodePresenterDI.reportFullyDrawnWhenResumed() {
    requireActivity().reportFullyDrawn()
}
