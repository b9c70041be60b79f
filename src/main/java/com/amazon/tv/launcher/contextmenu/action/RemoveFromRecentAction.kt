/*
 * Action carrying a card, an Intent and an ItemDataCommand, plus a nullable callback that may
 * receive that command.
 */
package com.amazon.tv.launcher.contextmenu.action

import android.content.Intent
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.grid.domain.core.ItemDataCommand
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action

class RemoveFromRecentAction(
    actionPrimaryText: String?,
    actionSecondaryText: String? = null,
    val itemCard: ItemCard,
    val intent: Intent,
    val itemDataCommandCallback: ((itemDataCommand: ItemDataCommand) -> Unit)?,
    val itemDataCommand: ItemDataCommand
) : Action(actionPrimaryText, actionSecondaryText)
