/*
 * Maps a BadgeLocation to the Compose Alignment of the same name. A null input and any unlisted
 * constant both fall back to top-start.
 */
package com.amazon.tv.launcher.util;

import androidx.compose.ui.Alignment;

import com.amazon.tv.launcher.grid.model.BadgeLocation;

public abstract class BadgeConversionUtilKt {

    public static final Alignment toAlignment(BadgeLocation $this$toAlignment) {
        // One local holds the Alignment companion for every branch. Its name does not limit which
        // alignment is returned.
        Alignment.Companion $this$topCenter;
        // Checked before the switch, because switching on a null enum throws a
        // NullPointerException.
        if ($this$toAlignment == null) {
            return Alignment.Companion.getTopStart();
        }
        switch ($this$toAlignment) {
            case TOP_START:
                return Alignment.Companion.getTopStart();
            case TOP_CENTER:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getTopCenter();
            case TOP_END:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getTopEnd();
            case CENTER_START:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getCenterStart();
            case CENTER_END:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getCenterEnd();
            case BOTTOM_START:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getBottomStart();
            case BOTTOM_CENTER:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getBottomCenter();
            case BOTTOM_END:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getBottomEnd();
            // Reached only by a constant not listed above, which also gets top-start.
            default:
                $this$topCenter = Alignment.Companion;
                return $this$topCenter.getTopStart();
        }
    }
}
