package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.amazon.tv.launcher.ui.viewdataextractor.IProgressViewDataExtractor;
import com.amazon.tv.util.ObjectCallback;

import java.security.InvalidParameterException;

import org.apache.commons.lang3.Range;

/**
 * Presenters should use this sub-view-holder to show an indeterminate progress bar when
 * the IProgressViewDataExtractor specifies so.
 * Alternatively, the definition of the ProgressBar can be enclosed in a ViewStub in the XML.
 * Once the XML has been inflated, this sub-view-holder will be able to detect if this is the
 * case, and inflate it when needed.
 * <p>
 * When the IProgressViewDataExtractor provides a static progress range instead, the
 * progress bar is shown with that range as progress and max.
 */

public class ProgressBarSubViewHolder extends SubViewHolder {

    /**
     * Non-null only when the layout supplies a stub. Then the bar is inflated on first show.
     */
    private final ViewStub mViewStub;

    private final IProgressViewDataExtractor mProgressViewDataExtractor;

    private ProgressBar mProgressBar;

    private StaticProgressCallback mStaticProgressCallback;

    public ProgressBarSubViewHolder(View view, int progressBarResId,
                                    IProgressViewDataExtractor progressViewDataExtractor) {
        mProgressViewDataExtractor = progressViewDataExtractor;
        View progressBarView = view.findViewById(progressBarResId);
        if (progressBarView instanceof ViewStub) {
            mViewStub = (ViewStub) progressBarView;
        } else if (progressBarView instanceof ProgressBar) {
            mViewStub = null;
            mProgressBar = (ProgressBar) progressBarView;
        } else {
            // Exactly one of mViewStub and mProgressBar is set after construction. Any other view
            // type is rejected.
            throw new InvalidParameterException("The supplied resource ID must be to a ProgressBar or a ViewStub that inflates to one");
        }
    }

    /**
     * Does nothing while the stub is still uninflated, so hiding never inflates it.
     */
    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressBar() {
        if (mProgressBar == null) {
            // After the first inflation, mProgressBar is non-null, so the stub is never inflated
            // twice.
            View progressBarView = mViewStub.inflate();
            if (progressBarView instanceof ProgressBar) {
                mProgressBar = (ProgressBar) progressBarView;
            } else {
                throw new IllegalStateException("The ViewStub provided must inflate into a ProgressBar");
            }
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(Object item) {
        // Clearing this first makes a late static-progress result from an earlier bind be ignored.
        mStaticProgressCallback = null;

        boolean showIndeterminateProgress = mProgressViewDataExtractor.isProgressIndeterminate(item);

        if (showIndeterminateProgress) {
            showProgressBar();
        }

        if (mProgressBar != null) {
            // An uninflated stub is left alone in the static case until a range arrives.
            mProgressBar.setIndeterminate(showIndeterminateProgress);
        }

        if (!showIndeterminateProgress) {
            hideProgressBar();

            // Hidden until a range arrives. A fresh callback marks this bind as the current one.
            mStaticProgressCallback = new StaticProgressCallback();
            mProgressViewDataExtractor.getStaticProgress(item, mStaticProgressCallback);
        }
    }

    private class StaticProgressCallback implements ObjectCallback {

        @SuppressWarnings("unchecked")
        @Override
        public void onCallback(Object arg0) {
            onCallback((Range<Integer>) arg0);
        }

        public void onCallback(Range<Integer> progressRange) {
            // Only the callback from the latest bind may touch the bar.
            if (mStaticProgressCallback == this) {
                if (progressRange == null) {
                    hideProgressBar();
                } else {
                    showProgressBar();

                    mProgressBar.setIndeterminate(false);
                    // The range minimum is the progress and the maximum is the max. For example,
                    // 30..120 shows 30 of 120. The max is set first, as setProgress clamps to
                    // the current max.
                    mProgressBar.setMax(progressRange.getMaximum());
                    mProgressBar.setProgress(progressRange.getMinimum());
                }
            }
        }
    }
}
