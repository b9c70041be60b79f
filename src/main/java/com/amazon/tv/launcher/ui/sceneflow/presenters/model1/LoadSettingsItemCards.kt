/*
 * Builds a SettingsItemCard for each launcher card concurrently, stores the ordered results on the
 * presenter, then refills its adapter on the main thread.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import androidx.tracing.Trace

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.settings.data.SettingsItemCard

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadSettingsItemCards(
    di: SettingsNodePresenterDI,
    launcherCards: ArrayList<LauncherCard>
) {
    val settingsCardsAsync = arrayListOf<Deferred<SettingsItemCard>>()

    launcherCards.forEach {
        // Each card is built in its own child of the receiver scope; the cast throws if a card is
        // not an ItemCard.
        settingsCardsAsync.add(async { SettingsItemCard(it as ItemCard) })
    }
    // awaitAll keeps input order and throws if any card fails, so cardList is never partly filled.
    di.cardList = settingsCardsAsync.awaitAll()
    // Adapter changes must happen on the main thread.
    withContext(Dispatchers.Main) {
        di.settingsAdapter?.apply {
            clear()
            addAll(0, di.cardList)
        }
        val nodeId = di.node.parent?.label?.lowercase(Locale.ROOT)
        if (nodeId == "root") {
            Logger.i(
                SettingsNodePresenterDI.TAG,
                "Report fully drawn when switching to settings"
            )
            Trace.endAsyncSection("FTVL.NavigationEvent.home_destination.settings_row", 0)
        }
    }
    // Counted down after the adapter refill, whatever the parent label is.
    di.fullyDrawnLatch.countDown()
}
