/*
 * Picks a source for a context menu based on the subtype of the reference, and always hands the
 * caller a Result. ContextMenuMBRef references go to ContextMenuDataSource, and any error from it
 * is captured and logged. ContextMenuLegacy references are passed to LegacyContextMenuRepository,
 * whose Result is returned unchanged.
 */
package com.amazon.tv.launcher.contextmenu.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuLegacy
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuMBRef
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuReference
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.util.Utils
import javax.inject.Inject

class ContextMenuRepository @Inject constructor(
    private val contextMenuDataSource: ContextMenuDataSource,
    private val legacyContextMenuRepository: LegacyContextMenuRepository,
) {

    suspend fun getContextMenu(
        contextMenuReference: ContextMenuReference
    ): Result<List<Action>> {
        when (contextMenuReference) {
            is ContextMenuMBRef -> {
                // runCatching turns any throwable from the data source into Result.failure instead
                // of rethrowing it. onFailure only logs and returns that same failed Result, so
                // the caller still sees the error.
                return kotlin.runCatching {
                    contextMenuDataSource.getContextMenuActions(contextMenuReference)
                }.onFailure { throwable ->
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Unable to get context menu for $contextMenuReference", throwable)
                    }
                }
            }
            is ContextMenuLegacy -> {
                return legacyContextMenuRepository.getContextMenuActions(contextMenuReference)
            }
            else -> {
                // A reference of any other subtype is a success with no actions, not a failure, so
                // the caller gets an empty menu.
                return Result.success(emptyList())
            }
        }
    }

    companion object {
        private val TAG = Utils.safeTag(ContextMenuRepository::class.java.simpleName)
    }
}
