/*
 * Wraps a mediabrowse BaseAction as an Action, so it carries primary and secondary display text.
 */
package com.amazon.tv.launcher.contextmenu.action

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.mediabrowse.model.BaseAction

class MBActionWrapper(actionPrimaryText: String?,
                      actionSecondaryText: String?,
                      private val item: Any?,
                      val baseAction: BaseAction): Action(actionPrimaryText, actionSecondaryText)
