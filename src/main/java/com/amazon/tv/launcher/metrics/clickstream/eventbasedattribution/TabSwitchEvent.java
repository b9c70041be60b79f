package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import lombok.RequiredArgsConstructor;

/**
 * Lombok constructor arguments follow field order: the item, then the focus flag.
 */
@RequiredArgsConstructor
public class TabSwitchEvent {
    private final Object mItem;
    private final boolean mHasFocus;

    public boolean hasFocus() {
        return mHasFocus;
    }
}
