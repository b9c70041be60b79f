package com.amazon.venezia.launcher.shared.ui;

/**
 * Listener for when a cover item gains selection.
 */
public interface OnCoverItemSelectionListener
{
    /**
     * Called when cover item focus changes.
     * @param item The newly selected cover item.
     */
    void onSelection(CoverItem item);
}
