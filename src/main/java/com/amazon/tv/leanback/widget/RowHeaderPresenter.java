/*
 * Binds a row's header item to a title view and, when select animation is on, fades the header
 * between a dimmed alpha and full alpha as its select level goes from 0 to 1. Each holder records
 * its text color at creation and its own unselected alpha. RowPresenter forwards its row select
 * level through setSelectLevel, which stores the level and calls the overridable
 * onSelectLevelChanged.
 */
package com.amazon.tv.leanback.widget;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the header of a row: its name, dimmed while the row is not selected.
 */
public class RowHeaderPresenter extends Presenter {

    private final boolean mAnimateSelect;
    /**
     * When true, binding a null item or a row without a header hides the view with GONE; when
     * false, such a bind keeps the view's current visibility.
     */
    private boolean mNullItemVisibilityGone;

    public static class ViewHolder extends Presenter.ViewHolder {
        float mSelectLevel;
        int mOriginalTextColor;
        float mUnselectAlpha;
        TextView mTitleView;

        public ViewHolder(View view) {
            super(view);
            // The title is bound only when the created view is itself a TextView; otherwise
            // mTitleView stays null and binding sets only the content description and visibility.
            if (view instanceof TextView) {
                mTitleView = (TextView) view;
            }
            // Unselected headers are drawn at half opacity unless a subclass says otherwise.
            mUnselectAlpha = 0.5f;
            if (mTitleView != null) {
                mOriginalTextColor = mTitleView.getCurrentTextColor();
            }
        }

        public final float getSelectLevel() {
            return mSelectLevel;
        }
    }

    public RowHeaderPresenter() {
        this(true);
    }

    public RowHeaderPresenter(boolean animateSelect) {
        mAnimateSelect = animateSelect;
    }

    public void setNullItemVisibilityGone(boolean nullItemVisibilityGone) {
        mNullItemVisibilityGone = nullItemVisibilityGone;
    }

    public boolean isNullItemVisibilityGone() {
        return mNullItemVisibilityGone;
    }

    protected View createView(ViewGroup parent) {
        return new RowHeaderView(parent.getContext(), null);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder(createView(parent));
        // New holders start at level 0, which is the unselected alpha.
        if (mAnimateSelect) {
            setSelectLevel(viewHolder, 0);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The item must be a Row or null; any other type throws ClassCastException here.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        ViewHolder vh = (ViewHolder) viewHolder;
        if (headerItem == null) {
            if (vh.mTitleView != null) {
                vh.mTitleView.setText(null);
            }
            vh.view.setContentDescription(null);
            if (mNullItemVisibilityGone) {
                vh.view.setVisibility(View.GONE);
            }
        } else {
            if (vh.mTitleView != null) {
                vh.mTitleView.setText(headerItem.getName());
            }
            vh.view.setContentDescription(headerItem.getContentDescription());
            // Visibility is reset because a holder recycled from a null bind may still be GONE.
            vh.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder vh = (ViewHolder) viewHolder;
        if (vh.mTitleView != null) {
            vh.mTitleView.setText(null);
        }
        // Resetting the level keeps a recycled holder from showing a leftover selection.
        if (mAnimateSelect) {
            setSelectLevel(vh, 0);
        }
    }

    /**
     * Sets how selected the header is, from 0 (unselected) to 1 (selected).
     */
    public final void setSelectLevel(ViewHolder holder, float selectLevel) {
        holder.mSelectLevel = selectLevel;
        onSelectLevelChanged(holder);
    }

    protected void onSelectLevelChanged(ViewHolder holder) {
        if (mAnimateSelect) {
            // Linear blend from the unselected alpha to 1: with 0.5, a level of 0.4 gives 0.5 +
            // 0.4 * 0.5 = 0.7.
            holder.view.setAlpha(holder.mUnselectAlpha + holder.mSelectLevel * (1f - holder.mUnselectAlpha));
        }
    }

    /**
     * The space under the text's baseline: the bottom padding plus the font's descent.
     */
    public int getSpaceUnderBaseline(ViewHolder holder) {
        int space = holder.view.getPaddingBottom();
        if (holder.view instanceof TextView) {
            // The descent is measured with a new Paint on each call and truncated to int, so a 4.8
            // px descent adds 4.
            space += (int) getFontDescent((TextView) holder.view, new Paint());
        }
        return space;
    }

    protected static float getFontDescent(TextView textView, Paint fontMeasurePaint) {
        // Size and typeface are copied only when they differ, so a Paint passed in for reuse is
        // not reset needlessly.
        if (fontMeasurePaint.getTextSize() != textView.getTextSize()) {
            fontMeasurePaint.setTextSize(textView.getTextSize());
        }
        if (fontMeasurePaint.getTypeface() != textView.getTypeface()) {
            fontMeasurePaint.setTypeface(textView.getTypeface());
        }
        return fontMeasurePaint.descent();
    }
}
