/*
 * Wraps an ItemCard and exposes its title, card, primary action intent and template data, with the
 * template data cast to TvSettingsItemTemplate. The template's image bytes are decoded into a
 * Bitmap once, at construction. addAdditionalProperties passes its map straight to the wrapped
 * card.
 */
package com.amazon.tv.launcher.settings.data

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.amazon.firecard.Card
import com.amazon.firecard.template.TvSettingsItemTemplate
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsItemPresenter
import com.amazon.tv.util.Utils

class SettingsItemCard(private val itemCard: ItemCard) {

    val title: String = itemCard.title
    /**
     * A card whose template data is not a TvSettingsItemTemplate fails here with a
     * ClassCastException, so the wrapper cannot be built.
     */
    val templateData: TvSettingsItemTemplate = itemCard.templateData as TvSettingsItemTemplate
    val card: Card = itemCard.card
    val primaryActionIntent: Intent = itemCard.primaryActionIntent
    /**
     * This must stay below title and templateData, because decodeIcon reads both while the
     * properties are still being initialized in order.
     */
    val icon: Bitmap? = decodeIcon()

    fun addAdditionalProperties(additionalProperties: Map<String, String>) {
        itemCard.addAdditionalProperties(additionalProperties)
    }

    private fun decodeIcon() : Bitmap? {
        return try {
            // Undecodable bytes make this return null without throwing. The catch only logs and
            // returns null for exceptions.
            BitmapFactory.decodeByteArray(
                /* data = */ templateData.imageBytes,
                /* offset = */ 0,
                /* length = */ templateData.imageBytes.size
            )
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to load icon for $title", e)
            }
            null
        }
    }

    companion object {
        private val TAG = Utils.safeTag(SettingsItemPresenter::class.java.simpleName)
    }
}
