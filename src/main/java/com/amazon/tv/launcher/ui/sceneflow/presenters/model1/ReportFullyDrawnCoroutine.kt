/*
 * Tells the host activity that the screen is now fully drawn.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

internal class ReportFullyDrawnCoroutine(
    private val base: SettingsNodePresenterDIBase
) {

    operator fun invoke() {
        base.requireActivity().reportFullyDrawn()
    }
}
