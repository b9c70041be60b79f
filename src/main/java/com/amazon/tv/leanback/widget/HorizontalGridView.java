package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.amazon.tv.leanback.scrolling.ScaleSelectedTransform;

import java.util.function.Supplier;

/**
 * A BaseGridView that scrolls horizontally; its rows stack across.
 */
public class HorizontalGridView extends BaseGridView {

    /**
     * How much the selected item of a styled row grows.
     */
    private static final float DEFAULT_SELECTED_SCALE = 1.15f;

    private boolean mIsContinuousScrolling = false;
    /**
     * Read on every scroll, so the scroller sees whether the key is being held right now.
     */
    private final Supplier<Boolean> mContinuousScrollSupplier = new Supplier<Boolean>() {
        @Override
        public Boolean get() {
            return mIsContinuousScrolling;
        }
    };

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager.setOrientation(HORIZONTAL);
        initBaseGridViewAttributes(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        mIsContinuousScrolling = event.getRepeatCount() >= 1;
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets the number of rows.
     */
    public void setNumRows(int numRows) {
        mLayoutManager.setNumRows(numRows);
        requestLayout();
    }

    /**
     * Sets the height of the rows.
     */
    public void setRowHeight(int height) {
        mLayoutManager.setRowHeight(height);
        requestLayout();
    }

    public void styleAsRow(boolean isHero) {
        styleAsRow(isHero, 0, DEFAULT_SELECTED_SCALE);
    }

    public void styleAsRow(boolean isHero, float verticalSpacing) {
        styleAsRow(isHero, verticalSpacing, DEFAULT_SELECTED_SCALE);
    }

    /**
     * Styles the grid as a row of cards: the selected card grows by selectedScale and is kept at
     * the row's leading edge (a hero row keeps it centered), and scrolling runs through the
     * Fire TV scroller with the configured horizontal timing.
     */
    public void styleAsRow(boolean isHero, float verticalSpacing, float selectedScale) {
        setItemAlignmentOffset(0);
        setItemAlignmentOffsetPercent(isHero ? 50 : ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
        setWindowAlignmentOffset(0);
        setWindowAlignmentOffsetPercent(isHero ? 50 : WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
        setWindowAlignment(isHero ? WINDOW_ALIGN_NO_EDGE : WINDOW_ALIGN_LOW_EDGE);
        setVerticalSpacing((int) verticalSpacing);
        setLayoutTransform(new ScaleSelectedTransform(selectedScale));
        vNextLibraryConfig config = vNextLibraryConfig.getInstance();
        setScroller(new FireTvScroller(getContext(), this, false, 2,
                config.getHorizontalScrollDuration(), config.getScrollDurationScale(),
                mContinuousScrollSupplier, config.getContinuousHorizontalScrollScale()));
        setItemAnimator(null);
    }
}
