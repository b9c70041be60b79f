/*
 * Pairs an AndroidIntentAction with the ItemCard it came from. The primary text and optional
 * secondary text are passed on to Action.
 */
package com.amazon.tv.launcher.contextmenu.action

import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action

class ItemCardAction(
    actionPrimaryText: String?,
    actionSecondaryText: String? = null,
    val androidIntentAction: AndroidIntentAction,
    private val itemCard: ItemCard
) : Action(actionPrimaryText, actionSecondaryText)
