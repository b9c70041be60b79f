/*
 * Builds the context-menu actions for a RecommendationItem in a fixed order: Play, labelled with
 * the item's primary action text, then LaunchApp, labelled with its secondary action text. A third
 * action, RemoveFromRecent, is appended only when the item is flagged as recent.
 */
package com.amazon.tv.launcher.contextmenu.domain

import android.content.Context

import com.amazon.tv.keyboardlibrary.R
import com.amazon.tv.launcher.contextmenu.action.RecommendationItemAction
import com.amazon.tv.launcher.sale.RecommendationItem

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import javax.inject.Inject

class RecommendationItemContextMenuDataSource @Inject constructor(private val context: Context) {

    fun getContextMenuActions(recommendationItem: RecommendationItem): List<Action> =
        buildList {
            add(
                RecommendationItemAction.Play(
                    recommendationItem.getPrimaryActionText(),
                    recommendationItem
                )
            )
            add(
                RecommendationItemAction.LaunchApp(
                    recommendationItem.getSecondaryActionText(),
                    recommendationItem
                )
            )

            // A recent item yields three actions, with removal last; any other item yields just
            // the two above.
            if (recommendationItem.isForRecent) {
                add(
                    RecommendationItemAction.RemoveFromRecent(
                        context.getString(R.string.remove_from_recent),
                        recommendationItem
                    )
                )
            }
        }
}
