package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.Debouncer;

/**
 * Presenter that interacts with a DataListRow
 */
public interface ListRowDataObservingPresenter {

    /**
     * Notify presenters when rowData is changed.
     *
     * @param listRow the DataListRow to be observed
     * @param adapter the adapter for the row
     * @return true if the presenter needs a view update on this change
     */
    boolean rowDataChanged(DataListRow listRow, ArrayObjectAdapter adapter);

    /**
     * Checks whether we should remove a row depending on the DataListRow's current state
     *
     * @param listRow the DataListRow for the list row
     * @param adapter the adapter for the row
     * @return Whether the row should be removed
     */
    boolean shouldRemoveRow(DataListRow listRow, ObjectAdapter adapter);

    /**
     * Returns a Debouncer that handles row removals
     *
     * @param listRow the DataListRow for the list row
     * @return Debouncer corresponding to the given DataListRow instance
     */
    Debouncer getRemovalDebouncer(DataListRow listRow);
}
