/*
 * Action with optional secondary text and an untyped item, both defaulting to null.
 */
package com.amazon.tv.launcher.contextmenu.action

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action

class ShowAppDetailsAction(actionPrimaryText: String?,
                           actionSecondaryText: String? = null,
                           val item: Any? = null
) : Action(actionPrimaryText, actionSecondaryText)
