package com.amazon.venezia.launcher.shared.ui;

/**
 * Listener for when an item gains selection.
 */
public interface OnItemSelectionListener<ModelType>
{
    /**
     * Called when item focus changes.
     * @param item The newly selected item.
     */
    void onSelection(ModelType item);
}
