/*
 * Decides whether an item card should carry a harmful-app warning badge and which warning text to
 * read out for it. Both checks share one package extraction from the card id, so a card from an
 * unrecognized producer, or whose id has too few segments, gets no badge and an empty string.
 */
package com.amazon.tv.launcher.harmfulapps

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.database.LauncherPersistentDatabase

import javax.inject.Inject

class HarmfulAppChecker @Inject constructor(
    private val launcherPersistentDB: LauncherPersistentDatabase
) {
    fun getAccessibilityText(itemCard: ItemCard): String {
        val packageName = getDestinationPackage(itemCard) ?: return ""
        return launcherPersistentDB.getWarningMessage(packageName)
    }

    fun shouldShowWarningBadge(itemCard: ItemCard): Boolean {
        val packageName = getDestinationPackage(itemCard) ?: return false
        return launcherPersistentDB.isAppHarmful(packageName)
    }

    // Card ids are " @@ "-separated; the target package sits at a producer-specific position.
    private fun getDestinationPackage(cardInfo: ItemCard): String? {
        val card = cardInfo.card
        val packageName = when (card.producerId) {
            "com.amazon.tv.launcher" -> {
                // Launcher ids keep the package in the fourth segment, so "a @@ b @@ c @@ pkg"
                // gives pkg, while an id with three segments gives null.
                card.cardId.split(" @@ ").getOrNull(3)
            }

            "com.amazon.venezia" -> {
                card.cardId.split(" @@ ").getOrNull(2)
            }

            else -> {
                return null
            }
        }
        return packageName
    }

    companion object
}
