/*
 * Immutable click event for a row item. Lombok generates a constructor taking item, row, node id,
 * row index and item index in field order, plus getters without the "m" prefix.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import com.amazon.tv.leanback.widget.Row;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(prefix = "m")
@RequiredArgsConstructor
public class ItemClickedEvent {
    private final Object mItem;
    private final Row mRow;
    private final String mNodeId;
    private final int mRowIndex;
    private final int mItemIndex;
}
