/*
 * Handles focus changes in the settings rows. It broadcasts the focused row index, and for a
 * non-null item found in its row's adapter, it may scroll the view and records the selection. It
 * ends every call with an item_selection broadcast.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.leanback.widget.ArrayObjectAdapter
import com.amazon.tv.leanback.widget.ListRow
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener
import com.amazon.tv.leanback.widget.Presenter
import com.amazon.tv.leanback.widget.Row
import com.amazon.tv.leanback.widget.RowPresenter

internal class SettingsItemSelectedListener(private val requiredRowsAdapter: ArrayObjectAdapter,
                                           private val presenter: SettingsNodePresenterDI,
                                           private val requiredSettingsAdapter: ArrayObjectAdapter): OnItemViewSelectedListener {
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
        // Broadcast index of the row being selected
        val rowIndex = requiredRowsAdapter.indexOf(row)
        presenter.broadcastMessage("focus_on_row_index", this, rowIndex)
        if (item != null) {
            val adapter = requiredSettingsAdapter
            // Throws ClassCastException if a non-null item arrives with a row that is not a
            // ListRow.
            val listRow = row as ListRow
            val rowAdapter = listRow.adapter
            // Rows backed by other adapter types are neither scrolled nor tracked.
            if (rowAdapter is ArrayObjectAdapter) {
                val idx = rowAdapter.indexOf(item)
                if (idx < 0) {
                    if (Logger.isLogEnabled(SettingsNodePresenterDI.TAG, Log.ERROR)) {
                        Log.e(SettingsNodePresenterDI.TAG, "Item $item was not found in the current row adapter")
                    }
                } else {
                    // Scrolls only when search is on or the settings adapter has at least 16
                    // entries; with search off and 10 entries, the view stays put.
                    if (presenter.isSettingsSearchEnabled || adapter.size() >= 16) {
                        val rootView = presenter.view
                        presenter.handleScrollView(rootView, presenter.resources, idx)
                    }
                    presenter.settingsNodePresenterAnalyticsTracker.trackItemSelected(item, idx)
                }
            }
        }
        // Sent on every selection, including a null item or an item that was not found.
        presenter.broadcastMessage("item_selection", this, null)
    }
}
