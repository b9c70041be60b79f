package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.leanback.widget.HorizontalGridView;

import java.util.Comparator;

/**
 * Factory for creating {@link SelectedItemManager}.
 */
public interface ISelectedItemManagerFactory {
    /**
     * Create SelectedItemManager.
     *
     * @param row              The HorizontalGridView to attach the SelectedItemManager to.
     * @param switchEdgeChangedComparator comparator object used by listener that switches selected and target item when
     *                         user navigates out of row.
     * @param selectedItemName name of the selected item for this row in the UI.
     * @return A new SelectedItemManager attached to an ArrayObjectAdapter.
     */
    SelectedItemManager get(HorizontalGridView row,
                            Comparator switchEdgeChangedComparator,
                            String selectedItemName);
}
