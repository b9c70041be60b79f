/*
 * Supplies description text to TextSubViewHolder: fetchText reads the item's description from the
 * IDescriptionViewDataExtractor synchronously and passes it straight to the callback.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.res.Resources;

import com.amazon.tv.launcher.ui.viewdataextractor.IDescriptionViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;

/**
 * A {@link TextSubViewHolder} for descriptions.
 */
public class DescriptionSubViewHolder extends TextSubViewHolder {

    private final IDescriptionViewDataExtractor mViewDataExtractor;

    public DescriptionSubViewHolder(Presenter.ViewHolder viewHolder,
                                    int viewId,
                                    IDescriptionViewDataExtractor viewDataExtractor) {
        super(viewHolder, viewId);
        mViewDataExtractor = viewDataExtractor;
    }

    @Override
    protected void fetchText(Object item, Resources res,
                             ITextCallback callback) {
        // The description is passed on as returned, with no null or empty check here.
        callback.setText(mViewDataExtractor.getDescription(item));
    }
}
