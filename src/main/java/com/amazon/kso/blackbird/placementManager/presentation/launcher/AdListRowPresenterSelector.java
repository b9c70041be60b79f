/*
 * Chooses which of two ad row presenters serves the row, starting with the inline one. Each
 * getPresenter call asks the tile presenter first and then the inline one, passing the current
 * presenter. The one that accepts gets updateWhenSelected and the other gets updateWhenUnSelected;
 * if neither accepts, the current presenter is kept.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import androidx.annotation.Keep;

import com.amazon.tv.leanback.widget.Presenter;

@Keep
public class AdListRowPresenterSelector {
    private AdListRowPresenter mCurrentPresenter;
    private final TileAdListRowPresenter mTileAdListRowPresenter;
    private final InlineAdListRowPresenter mInlineAdListRowPresenter;

    public AdListRowPresenterSelector(InlineAdListRowPresenter inlineAdListRowPresenter, TileAdListRowPresenter tileAdListRowPresenter) {
        mInlineAdListRowPresenter = inlineAdListRowPresenter;
        mTileAdListRowPresenter = tileAdListRowPresenter;
        mCurrentPresenter = mInlineAdListRowPresenter;
    }

    public Presenter getPresenter() {
        // The tile presenter is asked first, so when both would accept, the tile presenter wins.
        if(mTileAdListRowPresenter.shouldBeSelected(mCurrentPresenter)){
            mTileAdListRowPresenter.updateWhenSelected();
            mInlineAdListRowPresenter.updateWhenUnSelected();
            mCurrentPresenter = mTileAdListRowPresenter;
        }else if(mInlineAdListRowPresenter.shouldBeSelected(mCurrentPresenter)) {
            mInlineAdListRowPresenter.updateWhenSelected();
            mTileAdListRowPresenter.updateWhenUnSelected();
            mCurrentPresenter = mInlineAdListRowPresenter;
        }
        return mCurrentPresenter;
    }

}
