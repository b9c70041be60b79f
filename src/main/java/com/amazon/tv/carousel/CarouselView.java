package com.amazon.tv.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.animation.Animation;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.uilibrary.R;
import com.amazon.tv.util.FramerateTest;
import com.amazon.tv.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

/**
 * <b>CarouselView</b> is an abstract base class.
 */
public abstract class CarouselView<T extends CarouselAdapter> extends AdapterView implements View.OnLongClickListener {

    private static final String SAVE_STACK =
            CarouselView.class.getSimpleName() + "_STACK";
    private static final String SAVE_TITLE_STACK =
            CarouselView.class.getSimpleName() + "_TITLE_STACK";
    private static final FramerateTest.MethodTrace METHOD_TRACE = FramerateTest.MethodTrace.NONE;

    // The scroller that manages the animation.
    private final CarouselScroller mScroller;

    // Indicates if a custom keycode is being pressed to enable the scroll test using keypad.
    private boolean isCustomKeyCodePressed = false;

    // Indicates whether the view is horizontal or vertical.
    private boolean mHorizontal = true;

    // Indicates whether the view is being shown or not.
    private boolean mIsShown = false;

    // Indicates whether the carousel view is entered (selected).
    private boolean mIsEntered = false;

    // A list of services that can receive info via a listener
    private final Set<ItemListListener> mItemListListeners = new HashSet<ItemListListener>();

    // Handles adapter change notifications.
    private final DataSetObserver mDataSetObserver = new CarouselDataSetObserver();

    // Stack of nested adapters.
    // When on a sub view, back key pops the adapter off this stack
    private final Stack mAdapterStack = new Stack();
    private final Stack mTitleStack = new Stack();

    // Amount of padding that the child view will have at the finished animated position.
    private Rect mChildPadding = new Rect();

    // Set when an update has been requested and not yet drawn.
    private boolean mUpdateRequested = false;

    // Set when the display list has changed and listeners need to be notified.
    private boolean mListChanged = false;

    // True if visible items must be updated once the carousel view is shown.
    private boolean mUpdateItemsWhenCarouselViewIsShown = false;

    // Used to keep track of key down events.
    private final SparseArray mKeyDown = new SparseArray();

    // Used to see if the click message event is paired to a key down
    private boolean mClickConsumed = false;

    // Used for frame rate test.
    private int mFrameRateTestDirection = 1;
    private final FramerateTest mFramerateTest = new FramerateTest();
    private boolean mRepeatFrameRateTest = false;
    private boolean mFrameRateTestSlow = false;

    // Size of the content across the scroll axis; negative until known.
    private float mContentSize = -1.0f;

    // How long a directional key must be held before a long scroll starts.
    private float mLongScrollThreshold = 0.75f;

    /**
     * Defines orientations accepted by this class.
     */
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Interface to modify the alignment of this CarouselView subclass.
     */
    public interface AlignmentAdjuster {
    }

    /**
     * Data for transient items that should be changed from one Adapter to the next.
     */
    private class NestedState {
        public CarouselAdapter adapter;
        /**
         * This holds the position last selected in this adapter, which is restored when a nested
         * adapter above it is popped.
         */
        public int selectedItem;

        public NestedState(final CarouselAdapter adapter, final int selectedItem) {
            this.adapter = adapter;
            this.selectedItem = selectedItem;
        }
    }

    // Indicates if we should keep current views when we swap the adapter or not.  Default is true.
    private boolean mKeepViews = true;

    // Tracks whether the carousel has window focus while entered.
    private boolean mIsFocused = false;

    private boolean mChildrenVisibleToAccessibility = true;

    /**
     * Constructor for multi style layout.
     */
    public CarouselView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // View size is set by the containing view.
        setWillNotDraw(false);

        // Enable child order.
        setChildrenDrawingOrderEnabled(true);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CarouselView);

        // The content size stays -1 unless the attribute is set. In that case onMeasure fills it
        // from the first measure spec.
        mContentSize = attributes.getDimension(R.styleable.CarouselView_content_size, mContentSize);
        mLongScrollThreshold =
                attributes.getFloat(R.styleable.CarouselView_long_scroll_threshold, mLongScrollThreshold);

        final int def = (mHorizontal ? Orientation.HORIZONTAL : Orientation.VERTICAL).ordinal();
        // The orientation attribute is an index into Orientation: 0 is HORIZONTAL and 1 is
        // VERTICAL. Any other value throws ArrayIndexOutOfBoundsException. The default follows
        // mHorizontal, which starts true.
        final Orientation orientation = Orientation.values()[
                attributes.getInteger(R.styleable.CarouselView_orientation, def)];
        setOrientation(orientation);

        // The scroller reads its settings from the same TypedArray, so it must be built before
        // recycle() below.
        mScroller = new CarouselScroller(this, attributes);

        attributes.recycle();

        // Handle long clicks.
        setOnLongClickListener(this);

        Animation.init();
    }

    @Override
    protected int getChildDrawingOrder(int targetChildren, int targetIndex) {
        // Selected item should be drawn last so it is on top of everything else.
        int selectedPosition = Math.round(mScroller.getSelectionFloat());
        // Children after the selected one are drawn in reverse and the selected one last, so it
        // overlaps both neighbours. With 5 children and the selected one at index 1, the draw
        // order is 0, 4, 3, 2, 1. If the selected view is not a child, the default order is used.
        View selectedView = mScroller.getViewByIndex(selectedPosition);
        if (selectedView != null) {
            int selectedIndex = indexOfChild(selectedView);

            if (selectedIndex >= 0 && selectedIndex < targetChildren) {
                if (targetIndex < selectedIndex) {
                    return targetIndex;
                } else if (targetIndex < targetChildren - 1) {
                    return targetChildren - 1 - (targetIndex - selectedIndex);
                } else {
                    return selectedIndex;
                }
            }
        }

        return super.getChildDrawingOrder(targetChildren, targetIndex);
    }

    /** {@inheritDoc} */
    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);

        event.setClassName(getClass().getName());
    }

    /** {@inheritDoc} */
    @Override
    public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        info.setClassName(getClass().getName());

        final int count = getAdapter() != null ? getAdapter().getCount() : 0;
        // CollectionInfo takes the row count first, then the column count. A horizontal carousel
        // reports 1 row of count items; a vertical one reports count rows of 1. With no adapter,
        // count is 0.
        final AccessibilityNodeInfo.CollectionInfo collectionInfo =
                AccessibilityNodeInfo.CollectionInfo.obtain(
                        mHorizontal ? 1 : count, mHorizontal ? count : 1, false);
        info.setCollectionInfo(collectionInfo);
    }

    /** {@inheritDoc} */
    @Override
    public void addChildrenForAccessibility(final ArrayList outChildren) {
        // When this flag is false, the carousel exposes no children to accessibility services.
        if (!mChildrenVisibleToAccessibility) {
            return;
        }
        final RegionOfInterest regionOfInterest = getRegionOfInterest();
        // Only children in the region of interest that currently have a view are exposed, over the
        // half-open range [first, second).
        for (int index = regionOfInterest.first; index < regionOfInterest.second; index++) {
            final View child = mScroller.getChildView(index);
            if (child != null) {
                outChildren.add(child);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Keys pressed before a focus change must not count as held, or hold-duration and
        // direction checks would use stale press times.
        mKeyDown.clear();
        if (gainFocus) {
            // After gaining focus, a media key up whose down happened elsewhere is swallowed.
            mClickConsumed = true;
        }
        mScroller.endLongScroll();
        requestUpdate();
    }

    /**
     * Returns the offset between an item position and the screen position where the center would
     * be if the pending selection were animated to completion.
     *
     * @return the ratio of the offset to the width of the CarouselView.
     */
    public float getSelectionOffset() {
        return mScroller.mSelectionOffset;
    }

    /**
     * Specifies the offset between an item position and the screen position where the center would
     * be if the pending selection were animated to completion.
     *
     * @param offset ratio of offset to be applied to the width of the CarouselView.
     */
    public void setSelectionOffset(final float offset) {
        mScroller.mSelectionOffset = offset;
    }

    /**
     * Specifies if the scale should be affected by focus or not.
     *
     * @param ignore true if scale should not be affected by focus.
     */
    public void setIgnoreFocusForScale(final boolean ignore) {
        mScroller.mIgnoreFocusForScale = ignore;
    }

    /**
     * Specify the scale that will be applied to selected views.
     *
     * @param scale the amount by which the view will be scaled up.
     */
    public void setSelectedItemScale(final float scale) {
        if (scale != mScroller.mSelectedItemScale) {
            mScroller.mSelectedItemScale = scale;
            requestUpdate();
        }
    }

    /**
     * The next update applies a focus change's scale at once, without animating it.
     */
    public void skipScaleAnim() {
        mScroller.mSkipScaleAnim = true;
    }

    /**
     * Specifies if the scale should be affected by CarouselView window focus or not.
     *
     * @param ignore true if scale should not be affected by CarouselView window focus.
     */
    public void setIgnoreWindowFocusForScale(final boolean ignore) {
        mScroller.mIgnoreWindowFocusForScale = ignore;
    }

    /**
     * Gets the amount the selected item should overlap adjacent items.
     *
     * @return the total amount the items should overlap
     */
    public float getSpacing() {
        return mScroller.mSpacing;
    }

    /**
     * Sets the amount the selected item should overlap adjacent items.
     *
     * @param spacing the total amount the items should overlap
     */
    public void setSpacing(final float spacing) {
        if (spacing != mScroller.mSpacing) {
            mScroller.mSpacing = spacing;
            requestUpdate();
        }
    }

    /**
     * Gets the zoom factor for items not near the carousel center, where 1.0 scale equals the scale
     * of the item when it is centered.
     *
     * @return the zoom factor
     */
    public float getUnselectedItemScale() {
        return mScroller.getUnselectedItemScale();
    }

    /**
     * Sets the zoom factor for items not near the carousel center, where 1.0 scale equals the scale
     * of the item when it is centered.
     *
     * @param scale the intended scale for items centered in the carousel.  1.0 indicates no
     *      scaling.  0.75 will shrink items in the carousel to 75% of their original size.
     */
    public void setUnselectedItemScale(final float scale) {
        if (scale != mScroller.mUnselectedItemScale) {
            mScroller.mUnselectedItemScale = scale;
            requestUpdate();
        }
    }

    /**
     * Gets padding between items near the desired selection.
     *
     * @return the amount of extra padding between items
     */
    public float getSelectedFlexPaddingStart() {
        return mScroller.mSelectedFlexPaddingStart;
    }
    /**
     * Sets padding between items near the desired selection.
     *
     * @param padding the amount of extra padding between items
     */
    public void setSelectedFlexPaddingStart(final float padding) {
        if (padding != mScroller.mSelectedFlexPaddingStart) {
            mScroller.mSelectedFlexPaddingStart = padding;
            requestUpdate();
        }
    }

    /**
     * Gets padding between items near the desired selection.
     *
     * @return the amount of extra padding between items
     */
    public float getSelectedFlexPaddingEnd() {
        return mScroller.mSelectedFlexPaddingEnd;
    }
    /**
     * Sets padding between items near the desired selection.
     *
     * @param padding the amount of extra padding between items
     */
    public void setSelectedFlexPaddingEnd(final float padding) {
        if (padding != mScroller.mSelectedFlexPaddingEnd) {
            mScroller.mSelectedFlexPaddingEnd = padding;
            requestUpdate();
        }
    }

    /**
     * Gets padding between items far from the desired selection.
     *
     * @return the amount of extra padding between items
     */
    public float getUnselectedFlexPaddingStart() {
        return mScroller.mUnselectedFlexPaddingStart;
    }

    /**
     * Sets padding between items far from the desired selection.
     *
     * @param padding the amount of extra padding between items
     */
    public void setUnselectedFlexPaddingStart(final float padding) {
        if (padding != mScroller.mUnselectedFlexPaddingStart) {
            mScroller.mUnselectedFlexPaddingStart = padding;
            requestUpdate();
        }
    }

    /**
     * Gets padding between items far from the desired selection.
     *
     * @return the amount of extra padding between items
     */
    public float getUnselectedFlexPaddingEnd() {
        return mScroller.mUnselectedFlexPaddingEnd;
    }

    /**
     * Sets padding between items far from the desired selection.
     *
     * @param padding the amount of extra padding between items
     */
    public void setUnselectedFlexPaddingEnd(final float padding) {
        if (padding != mScroller.mUnselectedFlexPaddingEnd) {
            mScroller.mUnselectedFlexPaddingEnd = padding;
            requestUpdate();
        }
    }

    /**
     * Gets whether this view is animated externally.
     *
     * @return true if this view should be drawn externally than directly by this view
     */
    public boolean getExternalAnimation() {
        return mScroller.mExternalAnimation;
    }

    /**
     * Sets whether this view is animated externally.
     *
     * @param external true if this view should be drawn externally than directly by this view
     */
    public void setExternalAnimation(final boolean external) {
        mScroller.mExternalAnimation = external;
    }

    /**
     * Specifies if items in the carousel should keep left aligned or not.
     *
     * @param leftAligned true if items in the carousel should keep left aligned
     */
    public void setKeepLeftAligned(final boolean leftAligned) {
        if (leftAligned != mScroller.mKeepLeftAligned) {
            mScroller.mKeepLeftAligned = leftAligned;
            requestUpdate();
        }
    }

    /**
     * Gets whether scrolling should stop at the start/end item.
     *
     * @return true if scrolling should stop at the start/end item
     */
    public boolean getBumpAtEnd() {
        return mScroller.getBumpAtEnd();
    }

    /**
     * Specifies if scrolling should stop at the start/end item.
     *
     * @param bumpAtEnd true if scrolling should stop at the start/end item
     */
    public void setBumpAtEnd(final boolean bumpAtEnd) {
        mScroller.setBumpAtEnd(bumpAtEnd);
    }

    /**
     * Gets the first item in the view that is allowed to be in the peek region.
     *
     * @return the first index to be in the peek region
     */
    public int getFirstItemBoundaryIndex() {
        return mScroller.getFirstItemBoundaryIndex();
    }

    /**
     * Specifies that the first item in the view that is allowed to be in the peek region.
     *
     * @param firstIndex the first index to be in the peek region
     */
    public void setFirstItemBoundaryIndex(final int firstIndex) {
        mScroller.setFirstItemBoundaryIndex(firstIndex);
    }

    /**
     * Alignment adjusters are not supported; this always returns null.
     *
     * @return null
     */
    public AlignmentAdjuster getAlignmentAdjuster() {
        return null;
    }

    /**
     * Alignment adjusters are not supported; the given adjuster is ignored.
     *
     * @param adjuster ignored
     */
    public void setAlignmentAdjuster(final AlignmentAdjuster adjuster) {
    }

    /**
     * Returns the left fade strength constant.
     *
     * @return The left fade strength constant within the range [0..1],
     *         or -1 if automatically calculated from the scroll position.
     */
    public float getLeftFadingEdgeConstantStrength() {
        return mScroller.mLeftFadingEdgeConstantStrength;
    }

    /**
     * Sets the left fade strength constant.
     *
     * @param value The left fade strength constant within the range [0..1],
     *         or -1 to automatically calculate from the scroll position.
     */
    public void setLeftFadingEdgeConstantStrength(final float value) {
        mScroller.mLeftFadingEdgeConstantStrength = value;
    }

    /**
     * Returns the top fade strength constant.
     *
     * @return The top fade strength constant within the range [0..1],
     *         or -1 if automatically calculated from the scroll position.
     */
    public float getTopFadingEdgeConstantStrength() {
        return mScroller.mTopFadingEdgeConstantStrength;
    }

    /**
     * Sets the top fade strength constant.
     *
     * @param value The top fade strength constant within the range [0..1],
     *         or -1 to automatically calculate from the scroll position.
     */
    public void setTopFadingEdgeConstantStrength(final float value) {
        mScroller.mTopFadingEdgeConstantStrength = value;
    }

    /**
     * Returns the right fade strength constant.
     *
     * @return The right fade strength constant within the range [0..1],
     *         or -1 if automatically calculated from the scroll position.
     */
    public float getRightFadingEdgeConstantStrength() {
        return mScroller.mRightFadingEdgeConstantStrength;
    }

    /**
     * Sets the right fade strength constant.
     *
     * @param value The right fade strength constant within the range [0..1],
     *         or -1 to automatically calculate from the scroll position.
     */
    public void setRightFadingEdgeConstantStrength(final float value) {
        mScroller.mRightFadingEdgeConstantStrength = value;
    }

    /**
     * Returns the bottom fade strength constant.
     *
     * @return The bottom fade strength constant within the range [0..1],
     *         or -1 if automatically calculated from the scroll position.
     */
    public float getBottomFadingEdgeConstantStrength() {
        return mScroller.mBottomFadingEdgeConstantStrength;
    }

    /**
     * Sets the bottom fade strength constant.
     *
     * @param value The bottom fade strength constant within the range [0..1],
     *         or -1 to automatically calculate from the scroll position.
     */
    public void setBottomFadingEdgeConstantStrength(final float value) {
        mScroller.mBottomFadingEdgeConstantStrength = value;
    }

    /**
     * Gets the long scroll threshold.  If the user holds the dpad key
     * down for longer than this, a long scroll will begin.
     *
     * @return The threshold.
     */
    public float getLongScrollThreshold() {
        return mLongScrollThreshold;
    }

    /** {@inheritDoc} */
    @Override
    protected float getTopFadingEdgeStrength() {
        float strength = mScroller.mTopFadingEdgeConstantStrength;
        if (strength >= 0f) {
            return strength;
        } else if (mHorizontal) {
            return 1.0f;
        } else {
            // The fade grows by one third per item before the selection and is capped at 1. With
            // the selection at 5 and the first visible item at 3, the strength is about 0.67. A
            // negative constant means the strength is computed this way.
            strength = (getSelectedItemPosition() - getFirstVisiblePosition()) / 3.0f;
            return Math.min(1.0f, strength);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected float getBottomFadingEdgeStrength() {
        float strength = mScroller.mBottomFadingEdgeConstantStrength;
        if (strength >= 0f) {
            return strength;
        } else if (mHorizontal) {
            return 1.0f;
        } else {
            // The fade grows by one third per visible item after the selection, capped at 1. On
            // the edges that run across the scroll axis it is always 1.
            strength = (getLastVisiblePosition() - getSelectedItemPosition()) / 3.0f;
            return Math.min(1.0f, strength);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected float getLeftFadingEdgeStrength() {
        float strength = mScroller.mLeftFadingEdgeConstantStrength;
        if (strength >= 0f) {
            return strength;
        } else if (!mHorizontal) {
            return 1.0f;
        } else {
            strength = (getSelectedItemPosition() - getFirstVisiblePosition()) / 3.0f;
            return Math.min(1.0f, strength);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected float getRightFadingEdgeStrength() {
        float strength = mScroller.mRightFadingEdgeConstantStrength;
        if (strength >= 0f) {
            return strength;
        } else if (!mHorizontal) {
            return 1.0f;
        } else {
            strength = (getLastVisiblePosition() - getSelectedItemPosition()) / 3.0f;
            return Math.min(1.0f, strength);
        }
    }

    /**
     * Sets a listener to be called when categories change based on how the focus moves.
     *
     * @param listener Listener to notify when categories change.
     */
    public abstract void setOnCategoryChangeListener(final OnCategoryChangeListener listener);

    /**
     * Returns the listener set to detect category changes.
     *
     * @return The category change listener.
     */
    public abstract OnCategoryChangeListener getOnCategoryChangeListener();

    /**
     * Checks whether a key code is being pressed.
     *
     * @param keyCode The key code being checked.
     * @return True if the key code is being pressed.
     */
    public boolean isKeyPressed(final int keyCode) {
        return mKeyDown.get(keyCode) != null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (isEnabled()) {
            // Only the first down time is kept, so hold duration is measured from the first press.
            // A repeat still records a time if the entry is missing, for example after mKeyDown
            // was cleared on a focus change.
            if ((event.getRepeatCount() == 0) || (mKeyDown.get(event.getKeyCode()) == null)) {
                mKeyDown.put(event.getKeyCode(), event.getEventTime());
            }
            // The adapter gets the first chance at every key. If it consumes the key, the built-in
            // handling below is skipped entirely.
            if (getSelectedView() != null
                    && getAdapter() != null
                    && getAdapter().onCarouselKeyDown(
                            this, getSelectedView(), getSelectedItemPosition(), keyCode, event)) {
                // The adapter consumed a media key, so it is tracked and mClickConsumed is set.
                // This lets onKeyUp swallow the matching up event. Center and enter only set the
                // flag.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    case KeyEvent.KEYCODE_MUTE:
                        // This allows us to consume the Up event below.
                        event.startTracking();
                        // Fall through...
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        mClickConsumed = true;
                    default:
                        return true;
                }
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER: {
                    if (event.getRepeatCount() == 0 && getSelectedView() != null) {
                        CarouselAdapter adapter = getAdapter();
                        View view = getSelectedView();
                        int position = getSelectedItemPosition();
                        adapter.onCarouselItemClicked(this, view, position);

                        OnItemClickListener listener = getOnItemClickListener();
                        if (listener != null) {
                            listener.onItemClick(this, view, position, adapter.getItemId(position));
                        }
                        // Stop any ongoing long scroll.
                        mScroller.endLongScroll();
                        mClickConsumed = true;
                    }
                }
                return true;

                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (handleStackPop(event)) {
                        return true;
                    }
                    break;
                case 555: {
                    isCustomKeyCodePressed = true;
                    startStopFrameTest(false, true);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_UP:
                    {
                        // If we're in layout mode 1D, then UP means 'go back'.
                        if (LauncherLibrarySettings.getInstance().isUpButtonGoingBackIn1d()) {
                            if (handleStackPop(event)) {
                                return true;
                            }
                        }
                        // Otherwise fall through to the directional key handling.
                    }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (handleDirectionalKeyDown(keyCode, event)) {
                        return true;
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_MUTE:
                    // Only the first press clears the flag. The up event for a media key the
                    // adapter did not consume then goes to super.
                    if (event.getRepeatCount() == 0) {
                        mClickConsumed = false;
                    }
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_F:
                    startStopFrameTest(false, false);
                    return true;

                case KeyEvent.KEYCODE_S:
                    startStopFrameTest(true, false);
                    return true;

                case KeyEvent.KEYCODE_T:
                    startStopFrameTest(true, true);
                    return true;

                case KeyEvent.KEYCODE_R:
                    startStopFrameTest(false, true);
                    return true;

                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isEnabled()) {
            return super.onKeyUp(keyCode, event);
        }
        // The released key is removed before the switch. handleDirectionalKeyUp therefore sees
        // only the keys that are still held.
        mKeyDown.delete(event.getKeyCode());
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (handleDirectionalKeyUp(keyCode)) {
                    return true;
                }
                break;
            // The center/enter up event is always consumed. super still runs, and the flag is
            // cleared for the next press.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                mClickConsumed = false;
                super.onKeyUp(keyCode, event);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MUTE:
                // A media key up is swallowed only when its down was consumed here or by a focus
                // or enter change. The flag is reset so the next media key is handled normally.
                if (mClickConsumed) {
                    mClickConsumed = false;
                    return true;
                }
                break;
            // Menu key up events are always swallowed.
            case KeyEvent.KEYCODE_MENU:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onLongClick(View view) {
        // A long click is consumed only when the adapter handles it. The following key up for a
        // media key is then swallowed.
        if (getAdapter() != null
                && getAdapter().onCarouselItemLongClicked(this, getSelectedView(),
                getSelectedItemPosition())) {
            mClickConsumed = true;
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(final Canvas canvas) {
        // positionViews runs before super.onDraw, so children are placed for this frame before
        // they are drawn.
        positionViews();
        // If the debug mode is set, draws the spacing and padding illustration.
        mScroller.drawDebug(canvas);
        super.onDraw(canvas);
    }

    /**
     * Tells the view that the user has entered or selected the carousel view, and notifies the
     * adapter the first time this happens.
     */
    public void onEnter() {
        // The adapter's onCarouselEnter is called only on entry, until onLeave clears the flag.
        if (!mIsEntered) {
            mIsEntered = true;
            if (getAdapter() != null) {
                getAdapter().onCarouselEnter(this);
            }
        }
        // Entering also drops any held keys and swallows the next media key up.
        mKeyDown.clear();
        mClickConsumed = true;
        onFocusOrEnterChanged();
    }

    /**
     * Leaves the carousel view, so it is no longer entered (selected).
     */
    public void onLeave() {
        if (mIsEntered) {
            mIsEntered = false;
            onFocusOrEnterChanged();
        }
    }

    /**
     * Returns whether the carousel view is entered (selected) or not.
     *
     * @return True if the carousel view is entered (selected), false otherwise.
     */
    public boolean isEntered() {
        return mIsEntered;
    }

    /** {@inheritDoc} */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        onFocusOrEnterChanged();
    }

    /**
     * Indicates whether a key is a forward key or not.
     *
     * @param keyCode The key code.
     * @return True if the key code is a forward key.
     */
    protected boolean isForwardKey(final int keyCode) {
        return keyCode == getForwardKeyCode();
    }

    /**
     * Indicates whether a key is a backward key or not.
     *
     * @param keyCode The key code.
     * @return True if the key code is a backward key.
     */
    protected boolean isBackwardKey(final int keyCode) {
        return keyCode == getBackwardKeyCode();
    }

    /**
     * Returns the forward key code.
     *
     * @return The forward key code.
     */
    protected int getForwardKeyCode() {
        return mHorizontal ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_DOWN;
    }

    /**
     * Returns the backward key code.
     *
     * @return The backward key code.
     */
    protected int getBackwardKeyCode() {
        return mHorizontal ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_UP;
    }

    /**
     * Returns the amount of time the key has been held down, in microseconds.
     *
     * @param event The key event.
     * @return The amount of time the key has been held down, in microseconds.
     */
    private long getKeyHoldDuration(final KeyEvent event) {
        long micro_sec_scale = 1000;
        int keyCode = event.getKeyCode();
        // A key with no recorded down time reports 0. Otherwise the held time in milliseconds is
        // multiplied by 1000; for example, 200 ms gives 200000.
        return (mKeyDown.get(keyCode) == null) ?
                0 : (event.getEventTime() - (Long) mKeyDown.get(keyCode)) * micro_sec_scale;
    }

    /**
     * Handle directional arrow key down presses.
     * @param keyCode The key code.
     * @param event The key event.
     * @return True if the event has been handled.
     */
    private boolean handleDirectionalKeyDown(int keyCode, KeyEvent event) {
        if (!isEnabled() || !(isForwardKey(keyCode) || isBackwardKey(keyCode))) {
            return false;
        }

        boolean keyForPreviousDown = isKeyPressed(getBackwardKeyCode());
        boolean keyForNextDown = isKeyPressed(getForwardKeyCode());
        // XOR is true only when exactly one of the two direction keys is held. Holding both keys,
        // or neither, ends any long scroll instead of moving.
        boolean keyForPreviousOrNextDown = keyForPreviousDown ^ keyForNextDown;

        if (!keyForPreviousOrNextDown) {
            // If the user is not holding down exactly one direction key,
            // then stop any long scrolling.
            mScroller.endLongScroll();
        } else {
            if (event.getRepeatCount() == 0) {
                // If it is the first quick click, then do a light scroll.
                return tapScroll(keyForNextDown ? 1 : -1);
            } else if (!mScroller.isLongScrolling()) {
                // If the repeat count is greater than 0, then the user is
                // currently holding the key down and we must begin a long scroll.
                if (getKeyHoldDuration(event) > mLongScrollThreshold * 1000000f) {
                    int direction =
                            keyForNextDown ? 1 : -1;
                    if (mScroller.longScroll(direction)) {
                        requestUpdate();
                    }
                }
            }
        }

        // Directional keys on the scroll axis are always consumed, even when no scroll started, so
        // focus does not leave the carousel.
        return true;
    }

    /**
     * Handles the event where the user releases the directional arrow key.
     *
     * @param keyCode The key code.
     * @return true if the key was handled.
     */
    private boolean handleDirectionalKeyUp(int keyCode) {
        if (!isEnabled() || !(isForwardKey(keyCode) || isBackwardKey(keyCode))) {
            return false;
        }
        // The key just released is no longer in mKeyDown. A true value here means the other
        // direction key is still held, and it gets one tap step.
        boolean keyForPreviousDown = isKeyPressed(getBackwardKeyCode());
        boolean keyForNextDown = isKeyPressed(getForwardKeyCode());

        if (!keyForPreviousDown && !keyForNextDown) {
            // Neither direction key is down, so clean up long scroll values.
            mScroller.endLongScroll();
            return true;
        }

        // A direction key is still held, so scroll a single step in its direction.
        return tapScroll(keyForNextDown ? 1 : -1);
    }

    /**
     * Handles the case where the back key is pressed, and pops the current adapter off the stack.
     *
     * @param event The key event.
     * @return True if the event has been handled and the current adapter was popped off the stack.
     */
    private boolean handleStackPop(final KeyEvent event) {
        // Only the initial press pops, so holding back does not unwind several levels. With a
        // single adapter on the stack, nothing is popped and the key is passed on.
        boolean handled = inStack() && event.getRepeatCount() == 0;
        if (handled) {
            popAdapter();
        }
        return handled;
    }

    private boolean allowScrollTest() {
        // The frame test always runs on non-user builds. On user builds it also needs the custom
        // key press and the su file check.
        return !Utils.isUserBuild() || (isCustomKeyCodePressed && isDeviceRooted());
    }

    /** Whether the device is rooted **/
    private static Boolean sIsDeviceRooted = null;

    private static boolean isDeviceRooted() {
        // The file check runs once, and the result is cached for the life of the process.
        if (sIsDeviceRooted == null) {
            sIsDeviceRooted = new File("system/xbin/su").exists();
        }
        return sIsDeviceRooted;
    }

    /**
     * Starts a frame rate test over the carousel, or stops the running one.
     */
    private void startStopFrameTest(boolean slowTest, boolean repeatFlag) {
        if (!allowScrollTest()) {
            return;
        }

        // If the test is already running, stop it.
        if (mFramerateTest.isActive()) {
            // Calling this while a test is active reports it instead of starting a new one. A
            // long-scroll test also ends its scroll.
            mFramerateTest.report();
            if (!mFrameRateTestSlow) {
                mScroller.endLongScroll();  // Reset scroller if long-scroll test.
            }
            return;
        }

        mRepeatFrameRateTest = repeatFlag;
        mFrameRateTestSlow = slowTest;

        // The slow test taps one item every 760 ms until an end is reached or the test stops. The
        // fast test runs a single long scroll.
        if (slowTest) {
            postDelayed(new Runnable () {
                @Override
                public void run() {
                    if (mFramerateTest.isActive()) {
                        if (tapScroll(mFrameRateTestDirection)) {
                            if (!isFrameTestDone()) {
                                postDelayed(this, 760L);
                            }
                        }
                    }
                }
            }, 760L);
        } else {
            mScroller.longScroll(mFrameRateTestDirection);
        }

        // The test is started after the scroll is scheduled. requestUpdate then starts the draw
        // loop that calls updateFrameTest each frame.
        mFramerateTest.start(this, METHOD_TRACE, false, false);
        requestUpdate();
    }

    /**
     * Update the frame rate test run.
     */
    private void updateFrameTest() {
        if (!allowScrollTest()) {
            return;
        }
        if (mFramerateTest.isActive()) {
            mFramerateTest.update();
            if (isFrameTestDone()) {
                mFramerateTest.report();
                // Repeating tests flip direction, for example from 1 to -1, so the next run
                // scrolls back to the start.
                if (mRepeatFrameRateTest) {
                    // Reverse direction of scroll: -1 = from end to start, 1 = from start to end
                    mFrameRateTestDirection *= -1;
                    startStopFrameTest(mFrameRateTestSlow, true);
                } else if (!mFrameRateTestSlow) {
                    mScroller.endLongScroll();  // Stop scroller if first or only run of test.
                }
            }
        }
    }

    /**
     * Determines if the frame test is done.
     *
     * @return true if the test has completed.
     */
    private boolean isFrameTestDone() {
        // The slow test ends at the first item when scrolling back, or at the last item when
        // scrolling forward. The fast test ends when the scroller stops animating.
        if (mFrameRateTestSlow) {
            if (mFrameRateTestDirection < 0) {
                return mScroller.getSelectedIndex() <= 0;
            } else {
                return mScroller.getSelectedIndex() >= getCount() - 1;
            }
        } else {
            return !mScroller.isAnimating();
        }
    }

    /**
     * Helper method which gets called either when carousel/window focus changes or when carousel
     * goes into or out of entered mode.
     */
    private void onFocusOrEnterChanged() {
        // The carousel counts as focused only when its window has focus and it has been entered.
        boolean focused = hasWindowFocus() && isEntered();
        // Fire the event so that AccessibilityService knows the content has changed
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        // Set selection for new row to be the old selected item in the row
        if (!mIsFocused && focused) {
            // Setting selection here will make sure that animation does not happen
            setSelection(mScroller.getSelectedIndex());
        }
        // mIsFocused is updated after the check above, so the re-selection runs only on the
        // transition from unfocused to focused.
        mIsFocused = focused;
        mScroller.endLongScroll();
        requestUpdate();
    }

    /**
     * Handles what should be drawn on the screen.
     */
    private void positionViews() {
        // Notify item list listeners that the display list has changed.
        if (mListChanged) {
            for (ItemListListener listener : mItemListListeners) {
                listener.onItemListChanged(this);
            }
            mListChanged = false;
        }
        // A frame is drawn while an update is pending or while the scroller is still animating.
        // invalidate() keeps onDraw running until the animation ends.
        if (mUpdateRequested || mScroller.isAnimating()) {
            mUpdateRequested = false;
            mScroller.drawItems();
            invalidate();
        }

        // Draws one frame of test sequence.
        updateFrameTest();
    }

    /**
     * Notifies the view that the adapter's data set has changed, and resets the scroller.
     */
    protected void onAdapterChanged() {
        requestUpdate();
        // Any data change makes the scroller reset from the current adapter.
        mScroller.onAdapterChanged(getAdapter(), true, true);
    }

    /**
     * Returns the adapter for this view.
     *
     * @return A carousel adapter.
     */
    @Override
    public CarouselAdapter getAdapter() {
        // The current adapter is always the top of the nested stack; it is null when nothing has
        // been set.
        return mAdapterStack.isEmpty() ? null : ((NestedState) mAdapterStack.peek()).adapter;
    }

    /**
     * Sets the carousel adapter for this view.
     *
     * @param adapter A carousel adapter.
     */
    @Override
    public void setAdapter(final Adapter adapter) {
        // Any adapter passed here must be a CarouselAdapter, or the cast throws
        // ClassCastException.
        setAdapter((CarouselAdapter) adapter);
    }

    /**
     * Sets the carousel adapter for this view.
     *
     * @param adapter A carousel adapter.
     */
    public void setAdapter(final CarouselAdapter adapter) {
        final CarouselAdapter old = getAdapter();

        // Do not bother changing the adapter if no changes have been made.
        if (old == adapter) {
            // Notifies the services that listen for list changes
            notifyListChanged();
            // And make sure the listening views get updated
            requestUpdate();
            return;
        }

        // Layout is requested only when the content switches between having items and having none
        // (a null adapter counts as empty). Swapping one non-empty adapter for another only
        // redraws.
        boolean isLayoutRequired = ((old == null || old.isEmpty())
                && (adapter != null && !adapter.isEmpty()))
                        || ((old != null && !old.isEmpty()) && (adapter == null || adapter.isEmpty()));

        if (isLayoutRequired) {
            requestLayout();
        }

        // Setting an adapter discards every nested level. The new adapter becomes the only root
        // entry.
        mAdapterStack.clear();
        // getSelectedItemPosition() is read before setAdapterInternal() swaps the scroller, so the
        // root entry stores the selection from the previous adapter.
        mAdapterStack.push(new NestedState(adapter, getSelectedItemPosition()));
        setAdapterInternal(old, adapter, mKeepViews);
    }

    /**
     * Pushes a nested adapter on the adapter stack; popAdapter returns to the current one and its
     * selection.
     */
    public void pushAdapter(final CarouselAdapter adapter) {
        final CarouselAdapter old = getAdapter();
        if (!mAdapterStack.isEmpty()) {
            ((NestedState) mAdapterStack.peek()).selectedItem = getSelectedItemPosition();
        }
        mAdapterStack.push(new NestedState(adapter, 0));
        setAdapterInternal(old, adapter, true, 0);
    }

    /**
     * Pops the current adapter off the adapter stack.
     *
     * @return The adapter that has just been replaced.
     */
    public CarouselAdapter popAdapter() {
        // Stack.pop() throws EmptyStackException when no adapter has been set.
        NestedState state = (NestedState) mAdapterStack.pop();
        NestedState newState = mAdapterStack.isEmpty() ? null : (NestedState) mAdapterStack.peek();

        // The parent's saved selection is restored. If the stack is now empty, the adapter becomes
        // null and position 0 is used.
        int position = newState == null ? 0 : newState.selectedItem;
        // The old adapter is one on the stack, which has been removed by now, and the new is
        // the current top of the stack.
        setAdapterInternal(state.adapter, getAdapter(), true, position);
        return state.adapter;
    }

    /**
     * Returns whether there is additional nested views.
     * @return True if there is additional nested views, otherwise false.
     */
    public boolean inStack() {
        // The root adapter is not nested, so at least two entries are needed before back or up can
        // pop.
        return mAdapterStack.size() > 1;
    }

    /**
     * Sets the internal adapter for this view.
     *
     * @param oldAdapter The current adapter.
     * @param newAdapter The adapter we are switching to.
     * @param resetUI Indicates whether the UI should reset or not.
     */
    private void setAdapterInternal(final CarouselAdapter oldAdapter,
            final CarouselAdapter newAdapter, final boolean resetUI) {
        setAdapterInternal(oldAdapter, newAdapter, resetUI, 0);
    }

    /**
     * Sets the internal adapter for this view.
     *
     * @param oldAdapter The current adapter.
     * @param newAdapter The adapter we are switching to.
     * @param resetUI Indicates whether the UI should reset or not.
     * @param selection The position to select.
     */
    private void setAdapterInternal(final CarouselAdapter oldAdapter,
            final CarouselAdapter newAdapter, final boolean resetUI, final int selection) {
        // The old adapter is unregistered and detached before the new one is attached. This keeps
        // change notifications from the old data out of the new list.
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(mDataSetObserver);
            oldAdapter.detachFromView(this);
        }

        // Child padding is reset so that a null adapter leaves no padding from the previous
        // adapter.
        mChildPadding.setEmpty();

        if (newAdapter != null) {
            newAdapter.attachToView(this);
            newAdapter.registerDataSetObserver(mDataSetObserver);
            // The adapter's padding query gets MATCH_PARENT along the scroll axis and the content
            // size across it.
            int maxWidth = mHorizontal ? LayoutParams.MATCH_PARENT : (int) mContentSize;
            int maxHeight = mHorizontal ? (int) mContentSize : LayoutParams.MATCH_PARENT;

            mChildPadding = new Rect(newAdapter.getViewPadding(maxWidth, maxHeight));

            // The adapter is told it is shown only while the carousel itself is shown.
            if (oldAdapter != newAdapter && mIsShown) {
                // Do not call #onShow if the old adapter is the same as the new one.
                newAdapter.onShow(this);
            }
        }

        // tell previous list it has no listeners since it is changing
        notifyListChanged();
        // The scroller is switched after the list-changed notification, and after padding has been
        // recomputed for the new adapter.
        mScroller.setAdapter(newAdapter, resetUI, selection);
        requestUpdate();
    }

    /**
     * Handles an item added to the adapter.
     *
     * @param position The position of the added item.
     */
    public void onAdapterItemAdded(final int position) {
        mScroller.handleItemAdded(getAdapter(), position);
        notifyListChanged();
        requestUpdate();
    }

    /**
     * Handles an item removed from the adapter.
     *
     * @param position The position of the removed item.
     */
    public void onAdapterItemRemoved(final int position) {
        mScroller.handleItemRemoved(position);
        notifyListChanged();
        requestUpdate();
    }

    /** {@inheritDoc} */
    @Override
    public void setSelection(final int position) {
        // A different position jumps there with no scroll animation.
        if (position != mScroller.getSelectedIndex()) {
            mScroller.setSelection(position);
            mScroller.snapScroll();
        } else {
            // Reselecting the current position only re-notifies the adapter. It also records the
            // position in the top stack entry so a later pop returns to it. peek() cannot fail
            // here because a non-null adapter means the stack is non-empty.
            mClickConsumed = true;
            CarouselAdapter adapter = getAdapter();
            if (adapter == null || !isShown()) {
                return;
            }
            View view = getSelectedView();
            ((NestedState)mAdapterStack.peek()).selectedItem = position;
            adapter.onCarouselItemSelected(this, view, position);
        }
    }

    /** {@inheritDoc} */
    @Override
    public View getSelectedView() {
        return mScroller.getSelectedView();
    }

    /** The view of the item at the given index, or null when it has none. */
    public View getChildView(int index) {
        return mScroller.getViewByIndex(index);
    }

    /** {@inheritDoc} */
    @Override
    public int getSelectedItemPosition() {
        return mScroller.getSelectedIndex();
    }

    /** {@inheritDoc} */
    @Override
    public int getFirstVisiblePosition() {
        return mScroller.getRegionOfInterest().first;
    }

    /** {@inheritDoc} */
    @Override
    public int getLastVisiblePosition() {
        // The region's second value is exclusive, so the last visible position is one less than
        // it.
        return mScroller.getRegionOfInterest().second - 1;
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    @Override
    public int getLayoutDirection() {
        // We take control of the layout of our entire hierarchy
        return LAYOUT_DIRECTION_LTR;
    }

    @Override
    public boolean canResolveLayoutDirection() {
        // We can always resolve the layout direction
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        // Unscaled axis runs along the scroll direction, scaled axis across it.
        int unscaledSpec = mHorizontal ? widthMeasureSpec : heightMeasureSpec;
        int scaledSpec = mHorizontal ? heightMeasureSpec : widthMeasureSpec;

        int scaledMode = MeasureSpec.getMode(scaledSpec);
        int unscaledSize = MeasureSpec.getSize(unscaledSpec);
        int scaledSize = MeasureSpec.getSize(scaledSpec);

        // When no content size was given, the cross-axis size from the first measure pass is kept
        // as the content size from then on.
        if (mContentSize < 0f) {
            mContentSize = scaledSize;
        }

        // Without an exact cross-axis size, the view asks for the content size plus the child
        // padding, but no less than the suggested minimum. For example, content 300 with 10 top
        // and 10 bottom padding asks for 320, which an AT_MOST limit of 280 caps to 280.
        if (scaledMode != MeasureSpec.EXACTLY) {
            scaledSize = Math.max((int) mContentSize + getPaddingV(mChildPadding),
                    mHorizontal ? getSuggestedMinimumHeight() : getSuggestedMinimumWidth());
            if (scaledMode == MeasureSpec.AT_MOST) {
                scaledSize = Math.min(scaledSize, MeasureSpec.getSize(scaledSpec));
            }
        }

        // The scroll-axis dimension always takes the size from its spec, whatever its mode.
        setMeasuredDimension(mHorizontal ? unscaledSize : scaledSize,
                mHorizontal ? scaledSize : unscaledSize);
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The scroller edges are in local coordinates inside the view's padding. For example, a
        // view 1920 wide with 48 padding on each side gives edges 48 and 1872.
        mScroller.setEdges(getPaddingLeft(), getPaddingTop(),
                right - left - getPaddingRight(), bottom - top - getPaddingBottom());
        requestUpdate();
    }

    /**
     * Kick off the process of updating the carousel.
     */
    public void requestUpdate() {
        // Requests only take effect once onShow() has run, since isShown() reports mIsShown.
        // mUpdateRequested merges several requests into one invalidate until positionViews()
        // clears it during onDraw.
        if (isShown() && !mUpdateRequested) {
            invalidate();
            mUpdateRequested = true;
        }
    }

    /**
     * Requests update of a single item. If the list of view has not been shown it its update will
     * be delayed.
     *
     * @param position the position in the adapter (not position in view).
     */
    public void requestUpdateItem(final int position) {
        // While hidden, the update is deferred to onShow. The list is only marked changed when the
        // item lies in the current region of interest, and an already-set mark is kept.
        if (isShown()) {
            if (mScroller.updateItem(position)) {
                mListChanged = true;
                requestUpdate();
            }
        } else {
            // This is to update info when the view is shown.
            mUpdateItemsWhenCarouselViewIsShown = true;
            // We need to update display list if one of the updated items is visible.
            if (!mListChanged) {
                mListChanged = mScroller.isItemInRegionOfInterest(position);
            }
        }
    }

    /**
     * Returns the region of interest.
     *
     * @return Region of interest
     */
    /**
     * Drops a running scroll; the view rests on its selection.
     */
    public void resetScroll() {
        mScroller.resetScroll();
        requestUpdate();
    }

    public void addItemListListener(final ItemListListener listener) {
        mItemListListeners.add(listener);
    }

    public void addRegionOfInterestListener(final RegionOfInterestListener listener) {
        getRegionOfInterest().addListener(listener);
    }

    public RegionOfInterest getRegionOfInterest() {
        return mScroller.getRegionOfInterest();
    }

    /**
     * Returns the total padding of a rectangle along the unscaled axis.
     *
     * @param rect The padding rectangle.
     * @return The padding along the major, unscaled axis.
     */
    int getPaddingU(final Rect rect) {
        // For a horizontal carousel with padding Rect(8, 4, 8, 4), this gives 16 (left plus
        // right); a vertical one gives 8.
        return mHorizontal ? rect.left + rect.right : rect.top + rect.bottom;
    }

    /**
     * Returns the total padding of a rectangle along the scaled axis.
     *
     * @param rect The padding rectangle.
     * @return The padding along the minor, scaled axis.
     */
    int getPaddingV(final Rect rect) {
        // For the same Rect(8, 4, 8, 4), a horizontal carousel gives 8 (top plus bottom) and a
        // vertical one gives 16.
        return mHorizontal ? rect.top + rect.bottom : rect.left + rect.right;
    }

    /**
     * Gets the padding in pixels between the items.
     *
     * @return A padding, in pixels.
     */
    Rect getChildPadding() {
        return mChildPadding;
    }

    /**
     * Adds a view to the end of the display list (otherwise, it won't be drawn).
     *
     * @param view The view to be added.
     */
    void addViewInLayout(final View view) {
        LayoutParams params = view.getLayoutParams();
        addViewInLayout(view, -1, params);
    }

    /**
     * Convenience method to set a correct layout parameters for {@code view}.
     *
     * @param view the view for which layout params is set.
     * @return layout parameters associated with the view.
     */
    LayoutParams setChildLayoutParams(final View view) {
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
            view.setLayoutParams(params);
        }

        return params;
    }

    /**
     * Forces left-to-right layout direction on the view and all of its descendants.
     *
     * @param view The root of the hierarchy to update.
     */
    void setRtlLayoutDirection(final View view) {
        view.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                setRtlLayoutDirection(group.getChildAt(index));
            }
        }
    }

    /**
     * Position the view for the first time and perform measurements as well. Children are assumed
     * to be measured with the same values they are drawn with.
     *
     * @param child The child view to be sized.
     */
    void measureChild(final View child) {
        LayoutParams params = setChildLayoutParams(child);

        int unscaledLength = mHorizontal ? params.width : params.height;

        // Along the scroll axis: WRAP_CONTENT is left unspecified. MATCH_PARENT takes this view's
        // length on that axis. A fixed length is exact and includes the child padding; for example, width 200
        // with 8 left and 8 right padding measures at 216.
        unscaledLength = unscaledLength == LayoutParams.WRAP_CONTENT ?
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) :
                MeasureSpec.makeMeasureSpec(unscaledLength == LayoutParams.MATCH_PARENT
                        ? (mHorizontal ? getWidth() : getHeight())
                        : unscaledLength + getPaddingU(mChildPadding), MeasureSpec.EXACTLY);

        // Across the scroll axis, every child is measured exactly at the content size plus the
        // cross-axis child padding.
        int scaledLength =
                MeasureSpec.makeMeasureSpec((int) mContentSize +
                        getPaddingV(mChildPadding), MeasureSpec.EXACTLY);

        // Measure the child so it has the correct dimensions for the first update.
        child.measure(mHorizontal ? unscaledLength : scaledLength, mHorizontal ? scaledLength
                : unscaledLength);
    }

    /**
     * Marks the display list as changed and updates the visible items.
     */
    public void notifyListChanged() {
        mListChanged = true;
        mScroller.updateVisibleItems();
    }

    /**
     * Has the adapter bring the views of the items in the region of interest up to date.
     */
    public void updateVisibleItems() {
        mScroller.updateVisibleItems();
        requestUpdate();
    }

    /**
     * Tells the view that it is hidden; the next onShow tells the adapter again.
     */
    public void onHide() {
        mIsShown = false;
    }

    /**
     * Tells the view that it is being shown.
     */
    public void onShow() {
        // The adapter's onShow runs only on the transition from hidden to shown, but an update is
        // requested every time.
        if (!mIsShown) {
            if (getAdapter() != null) {
                // Item updates deferred while hidden are applied before the adapter is told it is
                // shown.
                if (mUpdateItemsWhenCarouselViewIsShown) {
                    mScroller.updateVisibleItems();
                    mUpdateItemsWhenCarouselViewIsShown = false;
                }
                getAdapter().onShow(this);
            }
        }
        mIsShown = true;
        requestUpdate();
    }

    /**
     * Indicates whether the carousel view is being shown or not.
     *
     * @return True if the carousel view is being shown, false otherwise.
     */
    @Override
    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Checks if the carousel view is horizontally aligned.
     *
     * @return True if the carousel view is horizontally aligned.
     */
    boolean isHorizontal() {
        return mHorizontal;
    }

    /**
     * Sets the orientation of the carousel.
     *
     * @param orientation The orientation to use (horizontal or vertical).
     */
    public void setOrientation(final Orientation orientation) {
        mHorizontal = orientation == Orientation.HORIZONTAL;
    }

    /**
     * Returns the orientation of the carousel.
     *
     * @return The orientation of the carousel.
     */
    public Orientation getOrientation() {
        return (mHorizontal ? Orientation.HORIZONTAL : Orientation.VERTICAL);
    }

    /**
     * Sets the size of the content.
     *
     * @param size The size to use.
     */
    public void setContentSize(final int size) {
        float fSize = size;
        // The int size is compared as a float, so setting the same size again does not request an
        // update.
        if (fSize != mContentSize) {
            mContentSize = fSize;
            requestUpdate();
        }
    }

    /**
     * Returns the size of the content.
     *
     * @return The size of the content.
     */
    public float getContentSize() {
        return mContentSize;
    }

    /**
     * Specifies if items in the carousel should keep view or not.
     *
     * @param keepViews True if items in the carousel should keep views
     */
    public void setKeepViews(final boolean keepViews) {
        mKeepViews = keepViews;
    }

    /**
     * Sets the enabled state of the view.  Disabled views ignore dpad
     * activity.
     *
     * @param enabled True if the user will be able to use the dpad
     * for click actions.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            // onKeyUp does not clear the key map while disabled, so held keys are dropped now.
            // Otherwise they would still read as pressed after re-enabling.
            mKeyDown.clear();
        }
        super.setEnabled(enabled);
    }

    /**
     * Returns the selected item of each adapter on the stack, from top to bottom.
     */
    public int[] getStackSaveState() throws CloneNotSupportedException {
        int[] stackSaveState = new int[mAdapterStack.size()];
        // Stack.clone() is a shallow copy, so popping the copy reads every level without changing
        // the live stack.
        Stack copied = (Stack) mAdapterStack.clone();
        int index = 0;
        while (copied.size() != 0) {
            NestedState state = (NestedState) copied.pop();
            // Index 0 holds the current (top) adapter's selection and the last index holds the
            // root's. For a stack of root then child, the result is [childSelection,
            // rootSelection].
            stackSaveState[index] = state.selectedItem;
            ++index;
        }
        return stackSaveState;
    }

    /**
     * Scrolls by a single item in the given direction.
     *
     * @param direction 1 to scroll forward, -1 to scroll backward.
     * @return True if the scroll happened.
     */
    public boolean tapScroll(int direction) {
        boolean handled = mScroller.tapScroll(direction);

        if (handled) {
            requestUpdate();
            // The click sound plays only when the scroller actually moved.
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    private class CarouselDataSetObserver extends DataSetObserver {
        /** {@inheritDoc} */
        @Override
        public void onChanged() {
            onAdapterChanged();
        }

        /** {@inheritDoc} */
        @Override
        public void onInvalidated() {
            // An invalidated data set is treated the same as a change, which resets the scroller.
            onChanged();
        }
    }

}
