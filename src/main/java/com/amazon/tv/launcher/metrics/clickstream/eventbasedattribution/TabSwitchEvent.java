/*
 * Immutable tab focus event. Lombok generates the constructor and getItem(), while hasFocus() is
 * written by hand so the boolean accessor keeps that exact name.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

@Accessors(prefix = "m")
@RequiredArgsConstructor
public class TabSwitchEvent {
    @Getter
    private final Object mItem;
    private final boolean mHasFocus;

    public boolean hasFocus() {
        return mHasFocus;
    }
}
