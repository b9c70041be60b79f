/*
 * Narrows the generic item grid to CoverItem models and a CoverItemAdapter, bridging the
 * cover-specific selection listener onto the generic one.
 */
package com.amazon.venezia.launcher.shared.ui;

/**
 * This extends ItemGridFragment modifies the Adapter
 * into CoverItemAdapter.
 */
public abstract class CoverItemGridFragment extends ItemGridFragment<CoverItem, CoverItemAdapter> {
    private OnCoverItemSelectionListener onSelectionChangedListener;

    @Deprecated
    public void setOnSelectionChangedListener (OnCoverItemSelectionListener onSelectionChangedListener) {
        // Wraps the given listener so the superclass, which takes the generic listener type,
        // passes each selected item straight to it.
        super.setOnSelectionChangedListener(new OnItemSelectionListener<CoverItem>() {
            @Override
            public void onSelection(CoverItem item) {
                // Delegate to original onSelectionChangedListener
                onSelectionChangedListener.onSelection(item);
            }
        });
    }

    @Override
    public void setSubNavEnabled(boolean isSubNavEnabled){
        subNavEnabled = isSubNavEnabled;
    }
}
