/*
 * Loads images for the given launcher cards, then replaces the settings adapter's contents with
 * the loaded cards. The replacement runs at once if the presenter is resumed, or is stored on the
 * presenter to run later.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import com.amazon.firecard.template.TvSettingsItemTemplate
import com.amazon.tv.cardflow.CdaLog
import com.amazon.tv.cardflow.model.LauncherCard

internal class LauncherCardsReturnedCoroutine(
    private val base: SettingsNodePresenterDIBase,
    private val launcherCards: ArrayList<LauncherCard>
) {


    suspend operator fun invoke() {
        val launcherCardsFromResponse = base.settingsImageCopierProvider(base.context).loadImages(launcherCards)
        val runnable = Runnable {

            base.settingsAdapter?.run {
                // Clearing first means the adapter ends up holding only the cards from this
                // response.
                clear()
                addAll(0, launcherCardsFromResponse)
            }
            launcherCardsFromResponse.forEach {
                val templateData = it.templateData
                if (templateData is TvSettingsItemTemplate) {
                    CdaLog.d(SettingsNodePresenterDIBase.TAG, "got title as " + templateData.displayName)
                }
            }

        }

        // Apply the update now if resumed, otherwise keep it until the presenter resumes
        if (base.isResumed) {
            runnable.run()
        } else {
            base.deferredUpdateRunnable = runnable
        }

        // The latch is counted down whether the update ran or was deferred, so anything waiting on
        // it is released once the images have loaded.
        base.fullyDrawnLatch.countDown()
    }
}
