package com.amazon.tv.launcher.contextmenu.action

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.mediabrowse.model.CacheableObject

/**
 * smartlistId and channelRef come from the row metadata and may be null; setRefreshLockState is
 * supplied by the creator.
 */
class RemoveItemFromListActionV2(
    actionPrimaryText: String?,
    actionSecondaryText: String?,
    val channelRef: String?,
    val item: CacheableObject,
    val smartlistId: String?,
    val setRefreshLockState: (Boolean) -> Unit
) : Action(actionPrimaryText, actionSecondaryText)
