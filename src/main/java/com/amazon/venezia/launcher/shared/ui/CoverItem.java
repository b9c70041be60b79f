package com.amazon.venezia.launcher.shared.ui;

/**
 * Represents a grid item on Grid View screen.
 */
public interface CoverItem {
    /**
     * Returns the String representation of path of the image
     * for the cover art of this item.
     */
    String getImagePath();
}
