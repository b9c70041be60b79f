package com.amazon.tv.launcher.data.cda

import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.firecard.template.TvSettingsItemTemplate
import com.amazon.tv.cardflow.model.ItemCard

object ItemCardExtensions {
    /**
     * Returns the secondary [AndroidIntentAction]s of the [ItemCard] that have a value for
     * [AndroidIntentAction.displayText]. If there are none, falls back to the primary action
     * when it is an [AndroidIntentAction] with a display text.
     */
    fun ItemCard.getAndroidIntentActions(): List<AndroidIntentAction> {
        val intentActions = mutableListOf<AndroidIntentAction>()

        // Secondary actions keep their original order, and any without display text are dropped.
        templateData.secondaryActions.filterIsInstance<AndroidIntentAction>()
            .filter { it.displayText != null }
            .forEach { intentActions.add(it) }

        // The primary action is only a fallback. If even one secondary action qualifies, the
        // primary is left out whatever its display text. The result is empty when nothing
        // qualifies.
        if (intentActions.isEmpty()) {
            val primaryAction = templateData.primaryAction
            if (primaryAction is AndroidIntentAction && primaryAction.displayText != null) {
                intentActions.add(primaryAction)
            }
        }

        return intentActions
    }

    val ItemCard.isParentalControlProtected: Boolean
        get() {
            with(templateData) {
                // Only TvSettingsItemTemplate carries this flag, so every other template counts as
                // unprotected.
                if (this is TvSettingsItemTemplate) {
                    return isParentalControlProtected
                } else {
                    return false
                }
            }
        }
}
