/*
 * Chooses context-menu actions for a ReferenceItem based on its csIdSource. Items from the
 * "com.netflix.ninja" source get a show-details action, followed by a
 * remove-from-continue-watching action when a remote setting allows it. Every other source gets a
 * single show-app-details action instead, so the two groups never share an action type.
 */
package com.amazon.tv.launcher.contextmenu.domain

import android.content.Context

import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.contextmenu.action.DefaultAction
import com.amazon.tv.launcher.contextmenu.action.ShowAppDetailsAction
import com.amazon.tv.launcher.contextmenu.action.ThirdPartyCWRemovalAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.mediabrowse.model.ReferenceItem

import javax.inject.Inject

class ReferenceItemContextMenuDataSource @Inject constructor(
    private val context: Context,
    private val remoteSettings: RemoteSettings
) {
    fun getContextMenuActions(referenceItem: ReferenceItem): List<Action> =
        buildList {
            // An exact, case-sensitive string match, so any other value, including a null
            // csIdSource, takes the else branch.
            if (referenceItem.csIdSource == "com.netflix.ninja") {
                add(
                    DefaultAction(
                        context.getString(R.string.show_details),
                        null,
                        referenceItem
                    )
                )
                // The remote flag is read each time a menu is built, so changing it affects the
                // next menu without recreating this data source. When the flag is off, such an
                // item gets only the details action.
                if (remoteSettings.NETFLIX_ENABLE_REMOVE_FROM_CW_MODAL.value) {
                    add(
                        ThirdPartyCWRemovalAction(
                            context.getString(R.string.context_menu_remove_from_continue_watching),
                            null,
                            referenceItem
                        )
                    )
                }
            } else {
                // Matches the action LegacyContextMenuRepository builds for AppItem, giving
                // non-matching reference items the same app-details entry.
                add(
                    ShowAppDetailsAction(
                        context.getString(R.string.show_app_details),
                        item = referenceItem
                    )
                )
            }
        }
}
