package com.amazon.tv.launcher.settings.data

import android.content.Intent
import com.amazon.tv.cardflow.model.ItemCard

/**
 * Data class to save the Settings Action objects/cards
 */

data class SettingsItem(
    val title: String,
    val imageUrl: String?,
    val action: Intent,
    val backingCard: ItemCard
) {

    /**
     * Declared in the body, so it is left out of the generated equals, hashCode and toString.
     */
    val id = sanitizedTitle()
}
