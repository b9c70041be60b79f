/*
 * Immutable event naming a row and its range of visible tiles by first and last index. Lombok
 * supplies the constructor, with arguments in field order, and the getters.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import com.amazon.tv.leanback.widget.Row;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@Getter
@Accessors(prefix = "m")
@RequiredArgsConstructor
public class TilesVisibilityChangedEvent {
    private final Row mRow;
    private final int mFirstVisibleIndex;
    private final int mLastVisibleIndex;
}
