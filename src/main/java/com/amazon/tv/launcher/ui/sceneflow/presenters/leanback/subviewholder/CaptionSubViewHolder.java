/*
 * Supplies caption text to TextSubViewHolder: fetchText reads the item's caption from the
 * ICaptionViewDataExtractor synchronously and passes it straight to the callback.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.res.Resources;

import com.amazon.tv.launcher.ui.viewdataextractor.ICaptionViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;

/**
 * A {@link TextSubViewHolder} for captions.
 */
public class CaptionSubViewHolder extends TextSubViewHolder {

    private final ICaptionViewDataExtractor mViewDataExtractor;

    public CaptionSubViewHolder(Presenter.ViewHolder viewHolder,
                                int viewId,
                                ICaptionViewDataExtractor viewDataExtractor) {
        super(viewHolder, viewId);
        mViewDataExtractor = viewDataExtractor;
    }

    @Override
    protected void fetchText(Object item, Resources res,
                             ITextCallback callback) {
        // The caption is passed on as returned, with no null or empty check here.
        callback.setText(mViewDataExtractor.getCaption(item));
    }
}
