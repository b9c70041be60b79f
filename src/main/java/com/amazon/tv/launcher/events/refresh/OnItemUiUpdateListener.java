/*
 * Single callback reporting that an item's UI update succeeded at a given adapter position.
 */
package com.amazon.tv.launcher.events.refresh;

public interface OnItemUiUpdateListener {
    void onItemUiUpdateSucceeded(Object item, int adapterPosition);
}
