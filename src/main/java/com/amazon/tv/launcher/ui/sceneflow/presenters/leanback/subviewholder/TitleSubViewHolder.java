/*
 * Fills the TextView with the title that the ITitleViewDataExtractor returns for the bound data,
 * passing it through the callback before fetchText returns, so the title is set during bind and an
 * empty title hides the view.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.res.Resources;

import com.amazon.tv.launcher.ui.viewdataextractor.ITitleViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;

public class TitleSubViewHolder extends TextSubViewHolder {

    private final ITitleViewDataExtractor mTitleExtractor;

    public TitleSubViewHolder(Presenter.ViewHolder viewHolder, int textViewId, ITitleViewDataExtractor titleExtractor) {
        super(viewHolder, textViewId);
        mTitleExtractor = titleExtractor;
    }

    @Override
    protected void fetchText(Object data, Resources resources, ITextCallback callback) {
        callback.setText( mTitleExtractor.getTitle(data, resources) );
    }
}
