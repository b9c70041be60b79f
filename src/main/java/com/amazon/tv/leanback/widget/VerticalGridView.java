package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;

import com.amazon.tv.leanback.R;
import com.amazon.tv.leanback.scrolling.CollapsibleTransform;
import com.amazon.tv.leanback.scrolling.FireTvVerticalScrollingLayoutTransform;
import com.amazon.tv.leanback.scrolling.IPartialItemVisibility;
import com.amazon.tv.leanback.scrolling.LayoutTransform;

import java.util.function.Supplier;

/**
 * A VerticalGridView is a {@link BaseGridView} that is vertically scrolled.
 */
public class VerticalGridView extends BaseGridView implements IPartialItemVisibility {

    private static final String TAG = VerticalGridView.class.getSimpleName();
    private int mProvidedHeaderSizePixels = -1;
    private int mDefaultHeaderHeightPixels = 0;
    private boolean mCollapsible = false;
    private boolean mCollapsed = true;
    private boolean mIsContinuousScrolling = false;
    private boolean mCanScrollVertically = true;
    /**
     * The flag is read on every call rather than captured once, so the scroller always sees the
     * latest key event's state.
     */
    private Supplier<Boolean> mContinuousScrollSupplier = new Supplier<Boolean>() {
        @Override
        public Boolean get() {
            return mIsContinuousScrolling;
        }
    };

    /**
     * Constructor used when VerticalGridView is defined in xml.
     */
    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor used when VerticalGridView is defined in xml.
     */
    public VerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1 = vertical orientation
        mLayoutManager.setOrientation(1);
        initAttributes(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A held key reports a repeat count of 1 or more, so the flag is true only while a key is
        // being held.
        mIsContinuousScrolling = event.getRepeatCount() >= 1;
        return super.dispatchKeyEvent(event);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        initBaseGridViewAttributes(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
        setColumnWidth(a);
        // If no column count is given, the grid has 1 column.
        setNumColumns(a.getInt(R.styleable.lbVerticalGridView_numberOfColumns, 1));
        a.recycle();

        // get the single line header height for collapsible
        TypedArray headerSizeArr = context.obtainStyledAttributes(attrs, new int[]{R.attr.rowHeaderHeightPixels});
        // If the attribute is absent, this defaults to 0.
        mDefaultHeaderHeightPixels = headerSizeArr.getDimensionPixelSize(0, 0);
        headerSizeArr.recycle();
    }

    /**
     * Sets whether the layout manager may scroll horizontally.
     */
    public void setCanScrollHorizontally(boolean canScroll) {
        mLayoutManager.setCanScrollHorizontally(canScroll);
    }

    /**
     * This flag reaches the layout manager and decides whether a scroller is installed only when
     * styleAs2DList runs. Call it before that to take effect.
     */
    public void setCanScrollVertically(boolean canScroll) {
        this.mCanScrollVertically = canScroll;
    }

    /**
     * Initialize collapsed state.
     *
     * @param collapsed True if the grid view should be initially collapsed, false otherwise.
     */
    public void setCollapsed(boolean collapsed) {
        this.mCollapsed = collapsed;

        // With no transform yet, only the field changes and no event is sent.
        if (getLayoutTransform() != null) {
            String eventString = collapsed ? "VerticalGridViewCollapse" : "VerticalGridViewExpand";
            getLayoutTransform().handleEvent(eventString);
        }
    }

    /**
     * Initialize collapsible state.
     *
     * @param collapsible  True if the grid view should be collapsible, false otherwise.
     */
    public void setCollapsible(boolean collapsible) {
        this.mCollapsible = collapsible;
        LayoutTransform layoutTransform = getLayoutTransform();
        // Other transform types ignore the collapsible flag, though the field is still stored.
        if (layoutTransform instanceof CollapsibleTransform) {
            ((CollapsibleTransform) layoutTransform).setCollapsible(collapsible);
        }
    }

    /**
     * Sets the row height.
     */
    public void setColumnWidth(int width) {
        // With vertical orientation, the layout manager's row height holds the column width.
        mLayoutManager.setRowHeight(width);
        requestLayout();
    }

    void setColumnWidth(TypedArray array) {
        TypedValue typedValue = array.peekValue(R.styleable.lbVerticalGridView_columnWidth);
        // A missing attribute leaves the row height unchanged. Enum values such as match_parent
        // come back as their negative constants.
        if (typedValue != null) {
            int size = array.getLayoutDimension(R.styleable.lbVerticalGridView_columnWidth, 0);
            setColumnWidth(size);
        }
    }

    /**
     * Sets the header size used to offset the item alignment.
     * @param pixel The header size in pixels, or -1 to use the default header height.
     */
    public void setHeaderPixelSize(int pixel) {
        mProvidedHeaderSizePixels = pixel;
        // -1 falls back to the default header height. The offset is negated, so a 48px header
        // gives -48. A provided 0 gives 0, not the default.
        setItemAlignmentOffset(-(mProvidedHeaderSizePixels == -1 ? mDefaultHeaderHeightPixels : mProvidedHeaderSizePixels));
    }

    /**
     * Sets the number of rows in the grid.
     * For a vertical grid view, this indicates number of columns.
     */
    public void setNumColumns(int numColumns) {
        mLayoutManager.setNumRows(numColumns);
        requestLayout();
    }

    /**
     * Set whether partially visible items should be shown or not
     * @param showPartiallyVisibleItems true if partially visible items should not require an item to
     *                                  be fully on screen for the grid view to scroll.
     */
    @Override
    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        LayoutTransform layoutTransform = getLayoutTransform();
        // If the transform lacks this interface, the setting is dropped and the getter keeps
        // returning false.
        if (layoutTransform instanceof IPartialItemVisibility) {
            ((IPartialItemVisibility) layoutTransform).setShowPartiallyVisibleItems(showPartiallyVisibleItems);
        }
    }

    @Override
    public boolean showPartiallyVisibleItems() {
        LayoutTransform layoutTransform = getLayoutTransform();
        // This is false when there is no transform or it does not support partial visibility.
        return layoutTransform instanceof IPartialItemVisibility &&
                ((IPartialItemVisibility) layoutTransform).showPartiallyVisibleItems();
    }

    /**
     * Enables scrolling logic for the effects of 1 or 2 fixed primary columns.
     * @param collapsible True if the grid view should be collapsible, false otherwise.
     * @param collapsed True if the grid view should be initially collapsed, false otherwise.
     */
    public void styleAs2DList(boolean collapsible, boolean collapsed) {
        // Both fields are stored before the transform is built, because its constructor takes
        // them.
        mCollapsible = collapsible;
        mCollapsed = collapsed;

        // This uses whichever header size is set now. A later setHeaderPixelSize call overrides
        // it.
        setItemAlignmentOffset(-(mProvidedHeaderSizePixels == -1 ? mDefaultHeaderHeightPixels : mProvidedHeaderSizePixels));
        setItemAlignmentOffsetPercent(-1);
        setWindowAlignmentOffset(0);
        setWindowAlignmentOffsetPercent(-1);
        setWindowAlignment(1);

        FireTvVerticalScrollingLayoutTransform scrollingLayoutTransform = new FireTvVerticalScrollingLayoutTransform(this, mCollapsible, mCollapsed);

        setExtraLayoutSpace(400);

        setLayoutTransform(scrollingLayoutTransform);

        // When vertical scrolling is disabled, no scroller is installed here and any existing
        // scroller is kept.
        if (mCanScrollVertically) {
            Log.i(TAG, "Setting minimum vertical scroll duration of: " +
                    vNextLibraryConfig.getInstance().getVerticalScrollDuration() + ", scroll duration scale of: " +
                    vNextLibraryConfig.getInstance().getScrollDurationScale());
            FireTvScroller scroller = new FireTvScroller(getContext(), this, true, 2,
                    vNextLibraryConfig.getInstance().getVerticalScrollDuration(),
                    1.0f * vNextLibraryConfig.getInstance().getScrollDurationScale(),
                    mContinuousScrollSupplier, vNextLibraryConfig.getInstance().getContinuousVerticalScrollScale());
            setScroller(scroller);
        }

        mLayoutManager.setCanScrollVertically(mCanScrollVertically);
        // A null animator turns off item change animations.
        setItemAnimator(null);
    }
}
