/*
 * Bundles an ItemDataCommand with the callback meant to receive it, plus the source intent action
 * and card, as an Action.
 */
package com.amazon.tv.launcher.contextmenu.action

import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.grid.domain.core.ItemDataCommand
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action

/**
 * convertToItemCommandAction creates these with a MoveCardToFront command.
 */
class ItemDataCommandAction(
    private val actionPrimaryText: String,
    actionSecondaryText: String? = null,
    val itemDataCommandCallback: (itemDataCommand: ItemDataCommand) -> Unit,
    val itemDataCommand: ItemDataCommand,
    val androidIntentAction: AndroidIntentAction,
    val itemCard: ItemCard
) : Action(actionPrimaryText, actionSecondaryText)
