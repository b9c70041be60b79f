package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import com.amazon.tv.leanback.widget.Row;

import lombok.RequiredArgsConstructor;

/**
 * The Lombok constructor takes item, row, node id, row index, item index.
 */
@RequiredArgsConstructor
public class ItemClickedEvent {
    private final Object mItem;
    private final Row mRow;
    private final String mNodeId;
    private final int mRowIndex;
    private final int mItemIndex;
}
