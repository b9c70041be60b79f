/*
 * Lays out and animates a carousel's items along one axis. It keeps one CarouselItem per adapter
 * position, and each drawItems call advances the scroll, scale and bump animations, places the
 * selected item at the selection cursor, and then lays out neighbours outward on both sides. Tap
 * and long scrolls install a scroll animation whose per-frame change is subtracted from the scroll
 * and selection cursors; as the scroll cursor passes each item's target, the scroll index steps,
 * and during long scrolls the selection follows it. Views that fall outside the newly laid-out
 * range are detached into per-view-type pools for reuse. setEdges must run before layout is
 * meaningful, because it fixes the selection target, and adapter changes rebuild the item list
 * through onAdapterChanged.
 */
package com.amazon.tv.carousel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.animation.AccelerateAndCoast;
import com.amazon.tv.animation.Animation;
import com.amazon.tv.animation.Arrive;
import com.amazon.tv.animation.Decelerate;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.uilibrary.R;
import com.amazon.tv.util.InvalidationHelper;
import com.amazon.tv.util.Releasable;
import com.amazon.tv.util.Utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Implements Releasable: release() stops the scroll and bump animations and releases every item in
 * the region of interest.
 */
class CarouselScroller implements Releasable
{

    private static final String TAG = CarouselScroller.class.getSimpleName();

    // Drawing-related inputs
    private static final CarouselView.Orientation DEBUG_DRAW_ORIENTATION = CarouselView.Orientation.HORIZONTAL;

    /**
     * Edges along the scroll axis (left/right when horizontal, top/bottom when vertical), set by
     * setEdges; neighbours keep being laid out while the cursor lies between them.
     */
    private int mStartEdge = 0;
    private int mEndEdge = 0;
    /**
     * Cross-axis edges, passed unchanged to every item's positionView.
     */
    private int mCrossStartEdge = 0;
    private int mCrossEndEdge = 0;

    private final CarouselView mCarousel;
    /**
     * Index in this list equals adapter position; handleItemAdded and handleItemRemoved keep it in
     * step with single insertions and removals.
     */
    private final List<CarouselItem> mItems = new ArrayList<>();
    /**
     * Half-open range [first, second) of items whose views were laid out in the last drawItems;
     * views outside it are detached or never created.
     */
    private final RegionOfInterest mRegionOfInterest = new RegionOfInterest();

    /**
     * Kept within [0, size - 1] by setSelection, and 0 when there are no items.
     */
    private int mSelectedIndex = 0;
    /**
     * Fixed by setEdges: start edge plus offset for LEFT, half the axis extent plus offset for
     * CENTER and FLEX.
     */
    private int mSelectionTarget = 0; // pixels
    /**
     * Anchor mode handed to placeItem for the selected item: 1 for LEFT, 0 (centred) for CENTER
     * and FLEX.
     */
    private int mSelectionAlign = 0;
    /**
     * Where the selected item is placed this frame; equals mSelectionTarget at rest and carries
     * the remaining scroll offset while an animation runs.
     */
    private float mSelectionCursor = 0.0f;
    /**
     * Scale origin along the scroll axis for the selected item, 0 for LEFT and 0.5 for CENTER or
     * FLEX.
     */
    private float mSelectionScaleOrigin = 0.0f;
    /**
     * Fractional scroll position in item units, mScrollIndex plus the shift from updateScroll;
     * FLEX uses it to blend front and back alignment.
     */
    private float mSelectionFloat = 0.0f;

    /**
     * Recomputed by every updateScale call from entry, carousel focus and window focus.
     */
    private boolean mIsFocused = false;
    /**
     * Its values are pixel positions; only the difference between consecutive update() results is
     * applied to the cursors.
     */
    private Animation mScrollAnim = null;
    /**
     * Position of the cursor target of the item at mScrollIndex, compared against mSelectionTarget
     * to decide when the scroll index steps.
     */
    private float mScrollCursor = 0.0f;
    /**
     * Item the scroll is heading to; it moves by mScrollDirection one item at a time.
     */
    private int mScrollIndex = 0;
    /**
     * Sign of the last non-zero animation delta: -1, 0 or 1.
     */
    private int mScrollDirection = 0;
    /**
     * Last value read from mScrollAnim, so each frame's delta is measured against it.
     */
    private float mScrollPosition = 0.0f;
    /**
     * Signed gap between scroll cursor and target at the moment the scroll index last stepped; it
     * divides the shift and the flex progress, and 0 means no shift.
     */
    private float mScrollDistance = 0.0f;
    /**
     * True only between the step of mScrollIndex in updateScroll and the end of that same
     * drawItems, which is the one frame in which a flex interpolation may begin.
     */
    private boolean mScrollStarted = false;
    private boolean mLongScrolling = false;
    /**
     * A thousandth of a pixel of slack, so a cursor landing exactly on the target does not count
     * as past it.
     */
    private final float SCROLL_TOLERANCE = 1.0f/1000.0f;

    /**
     * While mFlexInterp is set, updateFlexOffset blends from mFlexInterpStart to mFlexInterpEnd by
     * scroll progress instead of recomputing from item edges.
     */
    private boolean mFlexInterp = false;
    private float mFlexInterpStart = 0.0f;
    private float mFlexInterpEnd = 0.0f;
    /**
     * Flex offset of the last drawItems, stored without the bump offset.
     */
    private float mFlexOffset = 0.0f;

    /**
     * Scroll-axis cursors from which neighbours are laid out: [0] going backwards from the
     * selected item's start, [1] going forwards from its end.
     */
    private final float[] mStartCursor = new float[2];
    /**
     * Scale origins handed to scaleView for neighbours: 1 for items before the selected item and 0
     * for items after it.
     */
    private final float[] mScaleOrigin = new float[2];

    // The first item that can be selected on the carousel.
    private int mFirstItemBoundaryIndex = 0;

    /**
     * Focus state that the scale last moved toward; updateScale compares it with mIsFocused to
     * detect a change.
     */
    private boolean mScaleSelection = false;
    /**
     * One-shot flag: the next updateScale applies a focus change without animating and then clears
     * it.
     */
    boolean mSkipScaleAnim = false;
    private Animation mScaleAnim = null;
    /**
     * Its value is added to the layout shift each frame, so a bump nudges all items and then
     * returns to zero.
     */
    private Animation mBumpAnim = null;

    // Configuration derived from attrs and styles

    // Distance between items (when unselected)
    float mSpacing = 20.0f;
    // Distance between items (when selected)
    float mSelectedItemSpacing = 20.0f;

    /**
     * Spacing between items remains constant.
     */
    boolean mConstantSpacing = false;
    /**
     * Disable View caching/recycling.
     */
    boolean mNoRecycle = false;

    /**
     * Scale the selected item even when the window does not have focus.
     */
    boolean mIgnoreWindowFocusForScale = false;
    /**
     * Scale the selected item even when the carousel does not have focus.
     */
    boolean mIgnoreFocusForScale = false;

    /**
     * Scale applied to the selected item.
     */
    float mSelectedItemScale = 1.0f;
    /**
     * Scale applied to unselected items.
     */
    float mUnselectedItemScale;
    /**
     * Position of selected item inside Carousel.
     */
    SelectionAlignment mSelectionAlignment = SelectionAlignment.LEFT;

    /**
     * Offset in pixels added to the selection target.
     */
    float mSelectionOffset = 0.0f;

    /**
     * Scroll duration in seconds for a tap scroll.
     */
    float mTapScrollDuration = 0.25f;  // seconds

    /**
     * Fixed scroll velocity in pixels per second for a long scroll.
     */
    float mLongScrollSpeed = 700;  // pixels per second

    /**
     * Transition duration in seconds for a long scroll, used for the
     * accelerate-and-coast animation.
     */
    float mLongScrollTransitionDuration = 1.2f;  // seconds

    /**
     * Scale applied to animation durations. Read from the
     * animator_duration_scale setting on non-user builds.
     */
    float mAnimationScale = 1.0f;

    /**
     * Minimum padding in pixels before unselected first item is at the start
     * of the view during flex alignment.
     */
    float mUnselectedFlexPaddingStart = 0.0f;

    /**
     * Minimum padding in pixels before unselected last item is at the end
     * of the view during flex alignment.
     */
    float mUnselectedFlexPaddingEnd = 0.0f;

    /**
     * Minimum padding in pixels before selected first item is at the start
     * of the view during flex alignment.
     */
    float mSelectedFlexPaddingStart = 0.0f;

    /**
     * Minimum padding in pixels before selected last item is at the end
     * of the view during flex alignment.
     */
    float mSelectedFlexPaddingEnd = 0.0f;

    /**
     * Scale origin of items along the cross axis, as a fraction of the item size.
     */
    float mVScaleOrigin = 0.5f;

    /**
     * Keep the scroller left aligned for children which are not resized.
     */
    boolean mKeepLeftAligned = false;

    /**
     * Parsed in the constructor from a string attribute: "true" gives ON, "check_left_goes_back"
     * gives CHECK_LEFT_GOES_BACK, and any other non-null string keeps OFF and logs a warning.
     */
    public enum BumpAtStart {
        ON, OFF, CHECK_LEFT_GOES_BACK;
    }

    /**
     * Whether the carousel bumps at the first item in list when scrolling
     * left or up. ON/OFF: specifies that this should always be true/false.
     * CHECK_LEFT_GOES_BACK: will only bump at the first item when the nav
     * left button is not mapped to the back action.
     */
    BumpAtStart mBumpAtStart = BumpAtStart.OFF;

    /**
     * Whether the carousel bumps at the last item in list when scrolling
     * right or down
     */
    boolean mBumpAtEnd = true;

    /**
     * The default of -1 holds unless the matching style attribute supplies a value.
     */
    float mLeftFadingEdgeConstantStrength = -1;
    float mRightFadingEdgeConstantStrength = -1;
    float mTopFadingEdgeConstantStrength = -1;
    float mBottomFadingEdgeConstantStrength = -1;

    /**
     * Let external controller handle animation. Items are not laid out
     * by this scroller while set.
     */
    boolean mExternalAnimation = false;

    /**
     * Cleared at the start of every drawItems call, before the empty and external-animation check.
     */
    private final List<float[]> mDebugLines = new LinkedList<>();
    /**
     * Detached views pooled by adapter view type, indexed by that type; null until
     * getUnusedViewsForItemAt first needs one or after onAdapterChanged drops the pools.
     */
    private ArrayDeque[] mUnusedViews;
    /**
     * Adapter class the pools were built for; a different class makes getUnusedViewsForItemAt
     * allocate fresh pools.
     */
    private Class mAdapterClassForUnusedViews;

    // Handles all our accessibility actions
    private ScrollerAccessibilityDelegate mAccessibilityDelegate;

    /**
     * LEFT puts the selected item's start at the target; CENTER puts its centre there; FLEX
     * centres it as well but adds the offset from updateFlexOffset.
     */
    public enum SelectionAlignment
    {
        LEFT, CENTER, FLEX
    }

    /**
     * Each read passes the field's current value as default, so an unset attribute keeps the
     * initializer; selected spacing defaults to the spacing just read rather than to its own
     * initializer.
     */
    public CarouselScroller(CarouselView carousel, TypedArray styledAttrs)
    {
        mCarousel = carousel;

        mSpacing = styledAttrs.getDimension(R.styleable.CarouselView_spacing, mSpacing);
        mSelectedItemSpacing = styledAttrs.getDimension(R.styleable.CarouselView_selected_item_spacing, mSpacing);
        mConstantSpacing = styledAttrs.getBoolean(R.styleable.CarouselView_constant_spacing, mConstantSpacing);
        mNoRecycle = styledAttrs.getBoolean(R.styleable.CarouselView_no_recycle, mNoRecycle);
        mIgnoreWindowFocusForScale = styledAttrs.getBoolean(R.styleable.CarouselView_ignore_focus_scale, mIgnoreWindowFocusForScale);
        mIgnoreFocusForScale = styledAttrs.getBoolean(R.styleable.CarouselView_ignore_carousel_focus_scale, mIgnoreFocusForScale);

        mSelectedItemScale = styledAttrs.getFloat(R.styleable.CarouselView_selected_item_scale, mSelectedItemScale);

        // On user builds mAnimationScale stays 1.0, so durations and speeds are used as
        // configured.
        if (!Utils.isUserBuild()) {
            ContentResolver resolver = carousel.getContext().getContentResolver();
            // Stored durations stay unscaled; getTapScrollDuration multiplies by
            // it.
            mAnimationScale = Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, mAnimationScale);
        }
        // Default unselected scale comes from a resource value resolved with references followed,
        // and is used only when the attribute is absent.
        TypedValue defaultUnselectedScale = new TypedValue();
        mCarousel.getResources().getValue(R.string.carousel_unselected_item_scale, defaultUnselectedScale, true);
        mUnselectedItemScale = styledAttrs.getFloat(R.styleable.CarouselView_unselected_item_scale, defaultUnselectedScale.getFloat());

        mTapScrollDuration = styledAttrs.getFloat(R.styleable.CarouselView_tap_scroll_duration, mTapScrollDuration);
        mLongScrollSpeed = styledAttrs.getFloat(R.styleable.CarouselView_long_scroll_speed, mLongScrollSpeed);
        mLongScrollTransitionDuration = styledAttrs.getFloat(R.styleable.CarouselView_long_scroll_transition_duration, mLongScrollTransitionDuration);

        mUnselectedFlexPaddingStart = styledAttrs.getDimension(R.styleable.CarouselView_flex_padding_start_unselected, mUnselectedFlexPaddingStart);
        mUnselectedFlexPaddingEnd = styledAttrs.getDimension(R.styleable.CarouselView_flex_padding_end_unselected, mUnselectedFlexPaddingEnd);
        mSelectedFlexPaddingStart = styledAttrs.getDimension(R.styleable.CarouselView_flex_padding_start_selected, mSelectedFlexPaddingStart);
        mSelectedFlexPaddingEnd = styledAttrs.getDimension(R.styleable.CarouselView_flex_padding_end_selected, mSelectedFlexPaddingEnd);

        mVScaleOrigin = styledAttrs.getFloat(R.styleable.CarouselView_v_scale_origin, mVScaleOrigin);

        // The integer attribute indexes SelectionAlignment.values(): 0 LEFT, 1 CENTER, 2 FLEX; an
        // integer outside 0..2 throws ArrayIndexOutOfBoundsException.
        mSelectionAlignment = SelectionAlignment.values()[styledAttrs.getInteger(R.styleable.CarouselView_selection_alignment, mSelectionAlignment.ordinal())];
        mSelectionOffset = styledAttrs.getDimension(R.styleable.CarouselView_selection_offset, mSelectionOffset);
        mKeepLeftAligned = styledAttrs.getBoolean(R.styleable.CarouselView_keep_left_aligned, mKeepLeftAligned);

        mBumpAtEnd = styledAttrs.getBoolean(R.styleable.CarouselView_enable_bump_at_end, mBumpAtEnd);

        // A null string means the attribute is absent, and mBumpAtStart keeps OFF.
        String enableBumpAtStart = styledAttrs.getString(R.styleable.CarouselView_enable_bump_at_start);
        if (enableBumpAtStart != null) {
            if (enableBumpAtStart.equals("true")) {
                mBumpAtStart = BumpAtStart.ON;
            } else if (enableBumpAtStart.equals("check_left_goes_back")) {
                mBumpAtStart = BumpAtStart.CHECK_LEFT_GOES_BACK;
            }
            else {
                Log.w(TAG, "Unknown enable_bump_at_start carousel attribute value: " + enableBumpAtStart +
                       ". Acceptable values are true, false, and check_left_goes_back");
            }
        }

        mLeftFadingEdgeConstantStrength = styledAttrs.getFloat(R.styleable.CarouselView_left_fading_edge_constant_strength, mLeftFadingEdgeConstantStrength);
        mRightFadingEdgeConstantStrength = styledAttrs.getFloat(R.styleable.CarouselView_right_fading_edge_constant_strength, mRightFadingEdgeConstantStrength);
        mTopFadingEdgeConstantStrength = styledAttrs.getFloat(R.styleable.CarouselView_top_fading_edge_constant_strength, mTopFadingEdgeConstantStrength);
        mBottomFadingEdgeConstantStrength = styledAttrs.getFloat(R.styleable.CarouselView_bottom_fading_edge_constant_strength, mBottomFadingEdgeConstantStrength);

        // One delegate instance is shared by every item view that connectView wires up.
        mAccessibilityDelegate = new ScrollerAccessibilityDelegate(this);
    }

    /**
     * The new transition lasts one tap-scroll duration, so it follows the animator duration scale,
     * and the previous animation is handed to it as it replaces mScaleAnim.
     */
    private void animateScale(float scaleOld, float scaleNew)
    {
        // Start from the running animation's value, or from scaleOld if none is running
        Animation scaleCurrent = mScaleAnim;
        float scaleNow = mScaleAnim != null ? mScaleAnim.update() : scaleOld;
        float scaleTime = getTapScrollDuration();

        // create a new animation
        mScaleAnim = Arrive.transition(scaleTime, scaleNow, scaleNew, scaleCurrent, scaleCurrent);
    }

    /**
     * Returns every view in the region of interest to its type pool; onAdapterChanged calls it
     * before clearing the item list.
     */
    private void detachROIViews()
    {
        for (int idx = mRegionOfInterest.first; idx < mRegionOfInterest.second; idx++) {
            CarouselItem item = mItems.get(idx);
            item.detachView(getUnusedViewsForItem(item));
        }
    }

    /**
     * Point on an item that must reach mSelectionTarget: its start for LEFT, its centre for CENTER
     * and FLEX, matching the targets set in setEdges.
     */
    private float getCursorTarget(CarouselItem item)
    {
        switch(mSelectionAlignment) {
            case LEFT:
                return item.getU0();
            case CENTER:
            case FLEX:
                return item.getCenter();
            default:
                return item.getU0();
        }
    }

    /**
     * Limit for the front item's start: start edge minus child padding plus flex padding blended
     * by selectAmount. Example: selected 40, unselected 20, selectAmount 0.5 gives 30; with start
     * edge 0 and padding 10 the result is 20.
     */
    private float getFlexU0(float selectAmount)
    {
        Rect padding = mCarousel.getChildPadding();
        float startPadding = mCarousel.isHorizontal() ? padding.left : padding.top;
        float flexStart = selectAmount * mSelectedFlexPaddingStart + (1 - selectAmount) * mUnselectedFlexPaddingStart;
        return mStartEdge - startPadding + flexStart;
    }

    /**
     * Mirror of getFlexU0 for the back item's end: end edge plus child padding minus the blended
     * end flex padding.
     */
    private float getFlexU1(float selectAmount)
    {
        Rect padding = mCarousel.getChildPadding();
        float endPadding = mCarousel.isHorizontal() ? padding.right : padding.bottom;
        float flexEnd = selectAmount * mSelectedFlexPaddingEnd + (1 - selectAmount) * mUnselectedFlexPaddingEnd;
        return mEndEdge + endPadding - flexEnd;
    }

    /**
     * Returns null when recycling is off, the item's type is IGNORE_ITEM_VIEW_TYPE, or no pools
     * exist yet; detachView then receives null.
     */
    private Queue getUnusedViewsForItem(CarouselItem item)
    {
        int viewType = item.getViewType();
        if (mNoRecycle || viewType == Adapter.IGNORE_ITEM_VIEW_TYPE || mUnusedViews == null) {
            return null;
        }
        return mUnusedViews[viewType];
    }

    /**
     * Pools are created lazily per view type, and the array holds at least one slot even when the
     * adapter reports zero types.
     */
    private Queue getUnusedViewsForItemAt(int position)
    {
        BaseAdapter adapter = mCarousel.getAdapter();
        if (adapter == null) {
            return null;
        }
        int viewType = adapter.getItemViewType(position);
        if (viewType == Adapter.IGNORE_ITEM_VIEW_TYPE) {
            return null;
        }
        int typeCount = adapter.getViewTypeCount();
        Class<? extends BaseAdapter> adapterClass = adapter.getClass();
        // Recreate the view pools when the adapter class changes
        if (mUnusedViews == null || !adapterClass.equals(mAdapterClassForUnusedViews)) {
            mUnusedViews = new ArrayDeque[(typeCount > 0) ? typeCount : 1];
        }
        // Recorded on every call so the class comparison above detects the next adapter change.
        mAdapterClassForUnusedViews = adapterClass;
        if (mUnusedViews[viewType] == null) {
            mUnusedViews[viewType] = new ArrayDeque();
        }
        return mUnusedViews[viewType];
    }

    /**
     * True when the cursor has moved beyond the target in the current direction by more than the
     * tolerance and another item exists that way. Example: direction 1, target 960, cursor 950 and
     * scroll index below the last item steps forward; direction -1 also requires the index to be
     * above mFirstItemBoundaryIndex.
     */
    private boolean isScrollCursorPastSelectionTarget()
    {
        return (mScrollDirection < 0 && mScrollCursor > (mSelectionTarget + SCROLL_TOLERANCE) && (mScrollIndex > mFirstItemBoundaryIndex)) ||
               (mScrollDirection > 0 && mScrollCursor < (mSelectionTarget - SCROLL_TOLERANCE) && (mScrollIndex < mItems.size() - 1));
    }

    /**
     * Anchors an item on the scroll axis at edge. Mode 0 centres it, so size 100 at edge 500 spans
     * 450..550. Mode 1 starts it at edge minus padding0, and mode -1 ends it at edge plus
     * padding1. Any other mode positions it at 0..0.
     */
    private void placeItem(CarouselItem item, float edge, int selectionAlign)
    {
        float startCursor = 0.0f;
        float endCursor = 0.0f;
        float size = item.getMeasuredUSize();
        float center;
        switch (selectionAlign) {
            case 0:
                center = size * 0.5f;
                startCursor = edge - center;
                endCursor = edge + center;
                break;
            case -1:
                center = item.getPadding1();
                startCursor = edge - size + center;
                endCursor = edge + center;
                break;
            case 1:
                center = item.getPadding0();
                startCursor = (float)edge - center;
                endCursor = (float)edge + size - center;
                break;
        }
        item.positionView(startCursor, endCursor, mCrossStartEdge, mCrossEndEdge);
    }

    /**
     * Does nothing when no bump is running.
     */
    private void releaseBumpAnimation()
    {
        if (mBumpAnim != null) {
            mBumpAnim.release();
            mBumpAnim = null;
        }
    }

    /**
     * Does nothing when no scroll is running; releasing before reassignment keeps one scroll
     * animation live.
     */
    private void releaseScrollAnimation()
    {
        if (mScrollAnim != null) {
            mScrollAnim.release();
            mScrollAnim = null;
        }
    }

    /**
     * Cancels the scroll and snaps both cursors to the target; mScrollDistance and the flex
     * interpolation state are left as they were.
     */
    void resetScroll()
    {
        releaseScrollAnimation();
        mScrollIndex = mSelectedIndex;
        mScrollDirection = 0;
        mScrollCursor = mSelectionCursor = mSelectionTarget;
    }

    /**
     * Arms the interpolation and returns the value for the current progress, so the frame that
     * starts it already uses the blended offset.
     */
    private float startFlexInterp(float start, float end)
    {
        mFlexInterp = true;
        mFlexInterpStart = start;
        mFlexInterpEnd = end;
        // Return the interpolated offset for the current scroll position
        return updateFlexOffset(0, 0);
    }

    /**
     * Returns the FLEX offset added to every laid-out item so the first and last items settle near
     * the view edges. start and end are the range being laid out, and an end item counts as
     * visible only when it is in that range and has a view. It either continues a running
     * interpolation or derives a fresh offset from the end items' extents.
     */
    private float updateFlexOffset(int start, int end)
    {
        if (mFlexInterp) {
            // Progress of the flex interpolation, taken from the remaining scroll distance. It
            // ends when the scroll animation is gone or the cursor overshoots (progress > 1), and
            // then the end value sticks.
            float progress = 1.0f - (mScrollCursor - mSelectionTarget) / mScrollDistance;
            // Example: distance 100 and cursor 25 from the target give progress 0.75, so the
            // offset is three quarters of the way from start to end.
            if (mScrollAnim == null || progress > 1.0f) {
                mFlexInterp = false;
                return mFlexInterpEnd;
            }
            return mFlexInterpStart + progress * (mFlexInterpEnd - mFlexInterpStart);
        }
        // Callers reach here only from drawItems, which returns early on an empty list, so both
        // ends exist.
        CarouselItem front = mItems.get(0);
        CarouselItem back = mItems.get(mItems.size() - 1);
        float minU0 = front.getU0();
        float maxU1 = back.getU1();
        boolean frontVisible = (start <= 0) && (front.getView() != null);
        boolean backVisible = (end >= mItems.size()) && (back.getView() != null);
        float frontSelectAmount = front.getSelectAmount();
        float backSelectAmount = back.getSelectAmount();
        // End items outside the range use their unselected flex padding.
        if (!frontVisible) { frontSelectAmount = 0; }
        if (!backVisible) { backSelectAmount = 0; }
        float minFlexOffset = getFlexU0(frontSelectAmount);
        float maxFlexOffset = getFlexU1(backSelectAmount);
        float frontOffsetLimit;
        if (frontVisible) {
            // The front item starts after its limit, so the content is pulled back by the negative
            // amount minFlexOffset - minU0 to align the first item to the limit.
            if (minU0 > minFlexOffset) {
                float lowestFlexOffset = getFlexU0(1.0f);
                // Interpolation starts only on the step frame, when moving by the remaining scroll
                // distance would carry the front item past its fully selected limit and the back
                // item stays clear of its own limit; the offset then eases to zero.
                if (mScrollStarted && minU0 - mScrollDistance < lowestFlexOffset && (!backVisible || maxU1 - mScrollDistance > maxFlexOffset)) {
                    return startFlexInterp(minFlexOffset - minU0, 0);
                } else {
                    return minFlexOffset - minU0;
                }
            } else if (backVisible && maxU1 < maxFlexOffset && front.getU1() > minFlexOffset) {
                // Both ends fit inside their limits, so the front-aligned and back-aligned offsets
                // are blended by scroll position. Example: 5 items with mSelectionFloat 1 give
                // lerp 1 - 0.25 = 0.75, which is 75 % front alignment.
                float lerp = 0.0f;
                if (mItems.size() > 1) {
                    lerp = mSelectionFloat / (float)(mItems.size() - 1);
                }
                lerp = 1.0f - lerp;
                return lerp * (minFlexOffset - minU0) + (1.0f - lerp) * (maxFlexOffset - maxU1);
            } else {
                // The front item reaches past its limit, so it is measured as if fully selected
                // around its centre; at the first selectable item the fully selected padding is
                // used.
                float selectedItemHalfSize = front.getScaledSize(mSelectedItemScale) * 0.5f;
                minU0 = front.getCenter() - selectedItemHalfSize;
                float startFlexOffset = minFlexOffset;
                if (mSelectedIndex == mFirstItemBoundaryIndex) {
                    startFlexOffset = getFlexU0(1.0f);
                }
                if (mScrollStarted && (minU0 - mScrollDistance) > startFlexOffset) {
                    return startFlexInterp(0, startFlexOffset - minU0 + mScrollDistance);
                }
                // Caps any back-end correction so it cannot push the front item's start past zero.
                frontOffsetLimit = -front.getU0();
            }
        } else {
            // No front limit on the offset
            frontOffsetLimit = Float.MAX_VALUE;
        }
        if (backVisible) {
            // The back item ends before its limit, so the content is pushed forward, capped by
            // frontOffsetLimit; if the remaining scroll would carry it past the fully unselected
            // limit, interpolation starts from that offset toward zero.
            if (maxU1 < maxFlexOffset) {
                float highestFlexOffset = getFlexU1(0.0f);
                float flexOffset = Math.min(frontOffsetLimit, maxFlexOffset - maxU1);
                if (mScrollStarted && maxU1 - mScrollDistance > highestFlexOffset && (!frontVisible || minU0 - mScrollDistance < minFlexOffset)) {
                    return startFlexInterp(flexOffset, 0);
                }
                return flexOffset;
            }
            // Otherwise the back item is measured as fully selected around its centre, using the
            // fully selected padding when it is itself selected.
            float selectedItemHalfSize = back.getScaledSize(mSelectedItemScale) * 0.5f;
            maxU1 = back.getCenter() + selectedItemHalfSize;
            if (mSelectedIndex == mItems.size() - 1) {
                maxFlexOffset = getFlexU1(1.0f);
            }
            // When the remaining scroll would bring its end inside the limit, interpolation starts
            // toward the correction needed at arrival, taking the smaller of that and the
            // front-limited alternative.
            if (mScrollStarted && (maxU1 - mScrollDistance < maxFlexOffset)) {
                float newFlexOffset = maxFlexOffset - maxU1 + mScrollDistance;
                float alternateFlexOffset = frontOffsetLimit + newFlexOffset;
                return startFlexInterp(0, Math.min(alternateFlexOffset, newFlexOffset));
            }
        }
        // Neither end needs correcting.
        return 0.0f;
    }

    /**
     * Returns the scale for the selected state this frame and moves the scale animation forward.
     */
    private float updateScale()
    {
        // Focus for scaling needs the carousel entered, plus carousel and window focus unless the
        // respective ignore flag is set.
        mIsFocused = mCarousel.isEntered() && (mIgnoreFocusForScale || mCarousel.isFocused()) && (mIgnoreWindowFocusForScale || mCarousel.hasWindowFocus());

        // When the carousel is hidden or mSkipScaleAnim is set, the state still flips here, but
        // the scale jumps straight to its new value.
        if (mScaleSelection != mIsFocused) {
            // focus state changed, animate the scale
            if (mCarousel.isShown() && !mSkipScaleAnim) {
                float scaleOld = mIsFocused ? mUnselectedItemScale : mSelectedItemScale;
                float scaleNew = mIsFocused ? mSelectedItemScale : mUnselectedItemScale;
                animateScale(scaleOld, scaleNew);
            }
            mScaleSelection = mIsFocused;
        }

        mSkipScaleAnim = false;
        // The resting scale is overridden by the animation while one runs; a completed animation
        // is released after its final value is read.
        float scale = mScaleSelection ? mSelectedItemScale : mUnselectedItemScale;
        if (mScaleAnim != null) {
            scale = mScaleAnim.update();
            if (mScaleAnim.isComplete()) {
                mScaleAnim.release();
                mScaleAnim = null;
            }
        }
        return scale;
    }

    /**
     * Moves the cursors by this frame's animation delta, steps the scroll index as targets are
     * passed, and returns the shift, the signed fraction of the current step still to travel.
     */
    private float updateScroll()
    {
        if (mScrollAnim == null) {
            return 0.0f;
        }
        float pos = mScrollAnim.update();
        float delta = pos - mScrollPosition;
        // Both cursors move opposite to the animation value, so a positive delta moves items
        // toward the start.
        mScrollCursor -= delta;
        mSelectionCursor -= delta;
        mScrollPosition = pos;
        int dir = 0;
        boolean swapDir = false;
        if (delta != 0) {
            dir = delta < 0 ? -1 : 1;
            // Set when the delta's sign reverses mid-scroll, so the flex interpolation can be run
            // backwards below.
            swapDir = (mScrollDirection != 0) && (mScrollDirection != dir);
            mScrollDirection = dir;
        }

        // On completion the scroll resets to the selection, and the adapter hears a long-scroll
        // end or a tap-scroll end with the selected view.
        if (mScrollAnim.isComplete()) {
            resetScroll();
            if (mLongScrolling) {
                mLongScrolling = false;
                if (mCarousel.getAdapter() != null) {
                    mCarousel.getAdapter().onCarouselLongScrollEnd(mCarousel);
                }
            } else {
                if (mCarousel.getAdapter() != null) {
                    mCarousel.getAdapter().onCarouselTapScrollEnd(mCarousel, getSelectedView());
                }
            }
        }
        else if ((mLongScrolling || mScrollIndex != mSelectedIndex) && isScrollCursorPastSelectionTarget()) {
            // The new cursor is the next item's target minus this frame's delta, so it reflects
            // the movement already applied to the other cursors.
            mScrollIndex += mScrollDirection;
            mScrollCursor = getCursorTarget(mItems.get(mScrollIndex)) - delta;
            // If the cursor is still past, or the new item has no view to place, both cursors snap
            // to the target and the distance becomes 0, which zeroes the shift.
            if (isScrollCursorPastSelectionTarget() || mItems.get(mScrollIndex).getView() == null) {
                mScrollCursor = mSelectionCursor = mSelectionTarget;
                mScrollDistance = 0.0f;
            }
            // update flex interpolant
            if (swapDir) {
                // On reversal the distance changes sign and the interpolation endpoints swap, so
                // progress runs back toward the original start value.
                mScrollDistance *= -1.0f;
                float tmp = mFlexInterpEnd;
                mFlexInterpEnd = mFlexInterpStart;
                mFlexInterpStart = tmp;
            }
            else {
                // A fresh step records the new distance and marks the frame as started, letting
                // updateFlexOffset choose whether to begin a new interpolation.
                mScrollDistance = mScrollCursor - mSelectionTarget;
                mScrollStarted = true;
                mFlexInterp = false;
            }
            // In a long scroll the selection follows the scroll index, and reaching the first
            // selectable or last item hands over to endLongScroll's deceleration.
            if (mLongScrolling) {
                setSelection(mScrollIndex);
                mSelectionCursor = mScrollCursor;  // during a long scroll, keep them the same
                if (mSelectedIndex == mFirstItemBoundaryIndex || mSelectedIndex == mItems.size() - 1) {
                    endLongScroll();
                }
            }
        }

        float shift = 0.0f;
        if (mScrollDistance != 0) {
            // Example: direction 1, distance 200 and cursor 50 above the target give shift -0.25,
            // so mSelectionFloat sits a quarter item before mScrollIndex; the shift runs from -1
            // at the step to 0 on arrival.
            shift = (float)mScrollDirection * (mSelectionTarget - mScrollCursor) / mScrollDistance;
        }
        return shift;
    }

    public void drawDebug(Canvas canvas)
    {
    }

    /**
     * Per-frame layout pass: it advances the animations, places the selected item, lays out
     * neighbours, applies the flex and bump offsets, detaches views that left the range, and
     * records the new region of interest.
     */
    public void drawItems()
    {
        mDebugLines.clear();

        if (mItems.size() == 0 || mExternalAnimation) {
            // Nothing to draw, or layout is driven externally
            return;
        }

        float shift = updateScroll();
        float selectScale = updateScale();

        mSelectionFloat = (float)mScrollIndex + shift;
        // Normalised progress of the selection scale. Example: unselected 1.0, selected 1.2 and a
        // current scale of 1.1 give 0.5; with equal scales it falls back to 1 or 0 from focus.
        float selectAmount = mIsFocused ? 1.0f : 0.0f;
        if (mSelectedItemScale != mUnselectedItemScale) {
            selectAmount = (selectScale - mUnselectedItemScale) / (mSelectedItemScale - mUnselectedItemScale);
        }

        // The region starts as the selected item alone and widens as neighbours are laid out.
        int rangeMin = mSelectedIndex;
        int rangeMax = mSelectedIndex + 1;
        mRegionOfInterest.startTransaction();

        // Draw selected item from the currently scrolled position.
        // Its scale is blended by how far the scroll is from it.
        CarouselItem item = mItems.get(mSelectedIndex);
        // 1 when the scroll sits on the selected item, falling linearly to 0 one item away.
        // Example: selected 3, scroll index 3 and shift -0.25 give 0.75.
        float scroll = 1.0f - Math.min(1.0f, Math.abs(mSelectedIndex - mScrollIndex - shift));
        float selectedAmount = mUnselectedItemScale * (1.0f - scroll) + selectScale * scroll;
        float selectedScale = 1.0f;
        // selectedAmount holds a scale; it is renormalised to 0..1 here so createView and the
        // spacing blends get a fraction.
        if (mSelectedItemScale != mUnselectedItemScale) {
            selectedScale = (selectedAmount - mUnselectedItemScale) / (mSelectedItemScale - mUnselectedItemScale);
        }
        // Create and configure the view of the selected item
        item.createView(mSelectedIndex, getUnusedViewsForItemAt(mSelectedIndex), mCarousel.isEntered(), selectedScale, selectAmount);
        // Set scale of item and get scaled dimensions
        item.scaleView(selectedAmount, mSelectionScaleOrigin, mVScaleOrigin);
        // Handle selection alignment
        // We need to subtract half the difference between full scale selected and unselected items
        // for left alignment to work properly
        float shiftNum = 0; // left alignment shift adjustment
        if (!mKeepLeftAligned && mSelectionAlignment == SelectionAlignment.LEFT && !mConstantSpacing)
        {
            // Zero when selected and not animating; otherwise the gap between the fully selected
            // and current scaled sizes. Example: 240 versus 200 places the item 20 further along.
            shiftNum = mScaleSelection && !(mScaleSelection && mScaleAnim != null) ? 0 : item.getScaledSize(mSelectedItemScale) - item.getScaledSize();
        }
        placeItem(item, mSelectionCursor + 0.5f * shiftNum, mSelectionAlign);

        // If in accessible mode, allow selected item view to announce itself
        AccessibilityManager accessibilityManager = (AccessibilityManager)mCarousel.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Accessibility state is queried each frame, so views are connected as soon as a service
        // turns on.
        boolean enabled = (accessibilityManager != null) && accessibilityManager.isEnabled();
        if (enabled) {
            View selectedView = item.getView();
            if (selectedView != null) {
                mAccessibilityDelegate.connectView(selectedView, mSelectedIndex);
            }
        }

        // The selected item's spacing, weighted by how selected it is, insets both start cursors
        // unless spacing is constant.
        float spacingOffset = mConstantSpacing ? 0.0f : item.getSpacing() * selectedScale;
        mStartCursor[0] = item.getU0() + spacingOffset;
        mStartCursor[1] = item.getU1() - spacingOffset;
        mScaleOrigin[0] = 1.0f;
        mScaleOrigin[1] = 0.0f;

        // Items between the scroll index and the selected index, plus one on each side, are always laid out
        int rangeBounds[] = {
                Math.max(0, Math.min(mScrollIndex, mSelectedIndex) - 1),
                Math.min(mItems.size() - 1, Math.max(mScrollIndex, mSelectedIndex) + 1)
        };
        if (!mCarousel.isHorizontal()) {
            // Vertical carousels lay out one more item after that range
            rangeBounds[1] = Math.min((mItems.size() - 1), rangeBounds[1] + 1);
        }
        // Length laid out so far. For FLEX, neighbours keep being added until it covers the full
        // axis extent; otherwise the 0 limit disables that condition.
        float extent = mStartCursor[1] - mStartCursor[0];
        float maxExtent = mSelectionAlignment == SelectionAlignment.FLEX ? mEndEdge - mStartEdge : 0.0f;
        // Lay out items outward from the selected item, first backwards then forwards
        for (int side = -1; side <= 1; side += 2) {
            // Index 0 of the cursor and origin arrays serves the backward side and index 1 the
            // forward side.
            int sideIndex = Math.max(0, side);
            // Gap before the first neighbour, blended between selected and unselected spacing by
            // the selected item's progress.
            float spacing = mSelectedItemSpacing * selectedScale + (1.0f - selectedScale) * mSpacing;
            float cursor = mStartCursor[sideIndex];
            int i = mSelectedIndex + side;
            // An item is laid out while it is in the mandatory range, the FLEX extent is unfilled,
            // or the cursor is still strictly inside the edges, always bounded by the list.
            for (; (i >= rangeBounds[0] && i <= rangeBounds[1] || extent < maxExtent || (cursor > mStartEdge && cursor < mEndEdge)) && i >= 0 && i < mItems.size(); i += side) {
                item = mItems.get(i);

                // Morphing of unselected -> selected as the scroll passes this item
                scroll = 1.0f - Math.min(1.0f, Math.abs(i - mScrollIndex - shift));
                // The gap before this item grows toward the selected spacing as the scroll
                // approaches it.
                float currentSpacing = mSelectedItemSpacing * scroll + mSpacing * (1.0f - scroll);
                // The larger of the previous and current gaps is used, so a gap next to an item
                // being scrolled through does not shrink.
                cursor += side * Math.max(spacing, currentSpacing);
                selectedAmount = mUnselectedItemScale * (1.0f - scroll) + selectScale * scroll;
                // Neighbours get false for entry, their own scroll weight and the overall select
                // amount; with recycling off no pool is passed.
                item.createView(i, mNoRecycle ? null : getUnusedViewsForItemAt(i), false, scroll, selectAmount);
                item.scaleView(selectedAmount, mScaleOrigin[sideIndex], mVScaleOrigin);
                float scaledSize = item.getScaledSize();
                float step;
                if (mConstantSpacing) {
                    // With constant spacing each item is anchored by its near edge at the cursor
                    // and the cursor steps by its full scaled size.
                    placeItem(item, cursor, side);
                    step = side * scaledSize;
                }
                else {
                    float unselectedSize = item.getScaledSize(mUnselectedItemScale);
                    // The item grows around the centre of its unselected footprint, and the cursor
                    // advances only by the unselected size. Neighbours therefore don't move as it
                    // scales; for example, unselectedSize 100 and scaledSize 120 shift it back by 10
                    // on each side.
                    placeItem(item, cursor - side * 0.5f * (scaledSize - unselectedSize), side);
                    step = side * unselectedSize;
                }
                cursor += step;
                // Absolute value, so the backward pass also adds to the covered length.
                extent += Math.abs(step);
                if (enabled) {
                    View view = item.getView();
                    if (view != null) {
                        mAccessibilityDelegate.connectView(view, i);
                    }
                }
                // This item's gap becomes the lower bound for the next one.
                spacing = currentSpacing;
            }
            // Update the region of interest
            rangeMin = Math.min(rangeMin, i + 1);
            // After the backward pass i is one below the first laid-out item, so i + 1 is the
            // inclusive start; after the forward pass i is one past the last item and serves as
            // the exclusive end. Example: selected 5 and a backward stop at i = 2 give rangeMin 3.
            rangeMax = Math.max(rangeMax, i);
        }
        float flexShift = 0.0f;
        if (mSelectionAlignment == SelectionAlignment.FLEX) {
            flexShift = updateFlexOffset(rangeMin, rangeMax);
        }
        // The stored offset excludes the bump, so getters report the flex alignment alone.
        mFlexOffset = flexShift;
        // The bump offset is applied like the flex offset, shifting every laid-out view.
        if (mBumpAnim != null) {
            float bump = mBumpAnim.update();
            flexShift += bump;
            if (mBumpAnim.isComplete()) {
                mBumpAnim.release();
                mBumpAnim = null;
            }
        }
        // Detach views that left the region of interest
        int size = Math.min(mItems.size(), mRegionOfInterest.second);
        for (int i = Math.max(0, mRegionOfInterest.first); i < size; i++) {
            if (i >= rangeMin && i < rangeMax) {
                continue;
            }
            item = mItems.get(i);
            item.detachView(getUnusedViewsForItem(item));
        }

        // Perform delayed layout of attached views
        InvalidationHelper.disableInvalidateViewProperty();
        // The finally block restores invalidation even if a layout call throws.
        try {
            for (int i = rangeMin; i < rangeMax; i++) {
                item = mItems.get(i);
                if (item.getU1() > mStartEdge || item.getU0() < mEndEdge) {
                    // The shift applies only for layoutView and is undone, so stored item
                    // positions stay unshifted for the next frame's placement and flex
                    // computation.
                    item.shiftView(flexShift);
                    item.layoutView();
                    item.shiftView(-flexShift);
                }
            }
        } finally {
            InvalidationHelper.enableInvalidateViewProperty();
        }

        // Mark region of interest
        mRegionOfInterest.endTransaction(rangeMin, rangeMax);

        // Cleared so a flex interpolation can start only on the frame in which the scroll index
        // stepped.
        mScrollStarted = false;
    }

    /**
     * Replaces the coasting animation with one that lands the remaining offset at the target.
     * mLongScrolling stays set, so updateScroll keeps stepping the selection and reports the
     * long-scroll end on completion.
     */
    public void endLongScroll()
    {
        if (!mLongScrolling) {
            return;
        }
        // Remaining distance from the selection cursor to the target; the new animation runs from
        // 0 to this value.
        float cursor = mSelectionCursor - mSelectionTarget;
        Decelerate transition = Decelerate.transition(0.0f, cursor, mScrollAnim);

        releaseScrollAnimation();
        // The deceleration is kept only if it finishes within one tap duration; otherwise an
        // Arrive over exactly that duration is used.
        if (transition.getDuration() <= getTapScrollDuration()) {
            mScrollAnim = transition;
        }
        else {
            float duration = getTapScrollDuration();
            Animation currentAnim = mScrollAnim;
            mScrollAnim = Arrive.transition(duration, 0.0f, cursor, currentAnim, currentAnim);
        }
        // Resetting the position to the new animation's first value makes the next frame's delta
        // relative to it.
        mScrollPosition = mScrollAnim.update();
    }

    boolean getBumpAtEnd() {
        return mBumpAtEnd;
    }

    public View getChildView(int position)
    {
        return mItems.get(position).getView();
    }

    public int getFirstItemBoundaryIndex()
    {
        return mFirstItemBoundaryIndex;
    }

    /**
     * Get the long scroll fixed velocity in pixels per second.  Accounts for the fact that the velocity
     * needs to be scaled as animation scaling changes.
     */
    public float getLongScrollSpeed()
    {
        // Example: 700 px/s with an animation scale of 2 gives 350 px/s.
        return mLongScrollSpeed / mAnimationScale;
    }

    /**
     * Get the long scroll transition duration in seconds.  Accounts for the fact that the duration
     * needs to be scaled as animation scaling changes.
     */
    public float getLongScrollTransitionDuration()
    {
        // Example: 1.2 s with an animation scale of 0.5 gives 0.6 s.
        return mLongScrollTransitionDuration * mAnimationScale;
    }

    public RegionOfInterest getRegionOfInterest()
    {
        return mRegionOfInterest;
    }

    public int getSelectedIndex()
    {
        return mSelectedIndex;
    }

    public View getSelectedView()
    {
        return getViewByIndex(mSelectedIndex);
    }

    public float getSelectionFloat()
    {
        return mSelectionFloat;
    }

    /**
     * Get the tap scroll duration in seconds.  Accounts for the fact that the duration
     * needs to be scaled as animation scaling changes.
     */
    public float getTapScrollDuration()
    {
        // Example: 0.25 s with an animation scale of 0.5 gives 0.125 s.
        return mAnimationScale * mTapScrollDuration;
    }

    public float getUnselectedItemScale()
    {
        return mUnselectedItemScale;
    }

    public View getViewByIndex(int position)
    {
        // Returns null for out-of-range positions, and the item's view otherwise, which is null
        // while detached.
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position).getView();
    }

    /**
     * Inserts one item and shifts indices that point at or after the insertion point.
     */
    public void handleItemAdded(CarouselAdapter adapter, int position)
    {
        mItems.add(position, new CarouselItem(mCarousel, adapter, position, mSelectedItemScale, mUnselectedItemScale));
        // Using >= keeps the same item selected when inserting at its index. Example: selected 4
        // with an insert at 2 gives 5; setSelection runs to notify the carousel.
        if (mSelectedIndex >= position) {
            mSelectedIndex = Math.min(mItems.size() - 1, mSelectedIndex + 1);
            setSelection(mSelectedIndex);
        }
        if (mScrollIndex >= position) {
            mScrollIndex = Math.min(mItems.size() - 1, mScrollIndex + 1);
        }
        // An insertion at or before the region's end extends it, and its start moves only if the
        // insertion is at or before it; clamp then trims to the new size.
        if (mRegionOfInterest.second >= position) {
            mRegionOfInterest.second++;
            if (mRegionOfInterest.first >= position) {
                mRegionOfInterest.first++;
            }
        }
        mRegionOfInterest.clamp(mItems.size());
    }

    /**
     * Out-of-range positions are ignored; the item's view goes back to its pool before the item is
     * removed.
     */
    public void handleItemRemoved(int position)
    {
        if (position < 0 || position > mItems.size() - 1) {
            return;
        }
        CarouselItem item = mItems.get(position);
        if (item.getView() != null) {
            item.detachView(getUnusedViewsForItem(item));
        }
        mItems.remove(position);
        // Removing the selected item or any earlier one moves the selection back by one, not below
        // 0. Example: selected 3 with position 1 removed gives 2.
        if (mSelectedIndex >= position) {
            mSelectedIndex = Math.max(0, mSelectedIndex - 1);
            setSelection(mSelectedIndex);
        }
        if (mScrollIndex >= position) {
            mScrollIndex = Math.max(0, mScrollIndex - 1);
        }
        // The region's ends move back by one when the removal is at or before them, not below 0,
        // and are then clamped to the new size.
        if (position <= mRegionOfInterest.second) {
            mRegionOfInterest.second = Math.max(0, mRegionOfInterest.second - 1);
            if (position <= mRegionOfInterest.first) {
                mRegionOfInterest.first = Math.max(0, mRegionOfInterest.first - 1);
            }
        }
        mRegionOfInterest.clamp(mItems.size());
    }

    /**
     * A running flex interpolation counts as animation, because later frames still change the
     * layout.
     */
    public boolean isAnimating()
    {
        return mScrollAnim != null || mScaleAnim != null || mBumpAnim != null || mFlexInterp;
    }

    public boolean isItemInRegionOfInterest(int position)
    {
        return position >= mRegionOfInterest.first && position < mRegionOfInterest.second;
    }

    public boolean isLongScrolling()
    {
        return mLongScrolling;
    }

    /**
     * Perform a long scroll.  Normally a long scroll is initiated when a key is pressed and held
     * down long enough.
     * @param direction step direction, added to the selected index
     * @return whether the scroll was started
     */
    public boolean longScroll(int direction)
    {
        // Only the first step is checked; the long scroll then runs until endLongScroll stops it.
        int position = mSelectedIndex + direction;
        if ((position < mFirstItemBoundaryIndex) || (position > (mItems.size() - 1))) {
            return false;
        }
        float endVelocity = getLongScrollSpeed();
        endVelocity *= direction;
        // A tap scroll still running is reported as ended before the long scroll replaces it.
        if (mCarousel.getAdapter() != null && mScrollAnim != null && !mLongScrolling) {
            mCarousel.getAdapter().onCarouselTapScrollEnd(mCarousel, getSelectedView());
        }

        releaseScrollAnimation();
        // Built from the scaled transition duration and the scaled speed signed by direction.
        // Example: 700 px/s, scale 1 and direction -1 give -700.
        mScrollAnim = AccelerateAndCoast.transition(getLongScrollTransitionDuration(), endVelocity, mScrollAnim);
        // Records the starting value so the first frame's delta is measured from here.
        mScrollPosition = mScrollAnim.update();
        mLongScrolling = true;
        if (mCarousel.getAdapter() != null) {
            mCarousel.getAdapter().onCarouselLongScrollStart(mCarousel);
        }
        return true;
    }

    /**
     * Detaches visible views, optionally drops the view pools, rebuilds one item per adapter
     * position, and snaps the layout to the current selection.
     */
    public void onAdapterChanged(CarouselAdapter adapter, boolean keepPool, boolean fromDataChange)
    {
        detachROIViews();
        if (!keepPool) {
            mUnusedViews = null;
            mAdapterClassForUnusedViews = null;
        }
        mItems.clear();
        // Every child leaves the layout, so only views the new items create return.
        mCarousel.removeAllViewsInLayout();
        mRegionOfInterest.first = mRegionOfInterest.second = 0;
        if (adapter != null) {
            int n = adapter.getCount();
            int i = 0;
            while (i < n) {
                CarouselItem item = new CarouselItem(mCarousel, adapter, i, mSelectedItemScale, mUnselectedItemScale);
                mItems.add(item);
                i++;
            }
        }
        // Clamps the kept index to the new count; an empty list yields 0.
        setSelection(mSelectedIndex);
        // Redraws at once without animation; drawItems returns early when the list is empty.
        snapScroll();
        // The adapter is told of item changes only when the call came from a data change.
        if (fromDataChange && adapter != null) {
            adapter.onCarouselItemsChanged(mCarousel);
        }
    }

    @Override
    public void release()
    {
        // updateScale runs once more, which releases the scale animation only if it has completed.
        updateScale();
        releaseScrollAnimation();
        releaseBumpAnimation();
        for (int idx = mRegionOfInterest.first; idx < mRegionOfInterest.second; idx++) {
            mItems.get(idx).release();
        }
    }

    /**
     * The index is stored before the rebuild so onAdapterChanged clamps it and selects it.
     */
    public void setAdapter(CarouselAdapter adapter, boolean keepPool, int selection)
    {
        mSelectedIndex = selection;
        onAdapterChanged(adapter, keepPool, false);
    }

    void setBumpAtEnd(boolean on) {
        mBumpAtEnd = on;
    }

    /**
     * Maps left/top/right/bottom onto scroll and cross axes by orientation, then recomputes the
     * selection target.
     */
    public void setEdges(int left, int top, int right, int bottom)
    {
        mStartEdge = mCarousel.isHorizontal() ? left : top;
        mEndEdge = mCarousel.isHorizontal() ? right : bottom;
        mCrossStartEdge = mCarousel.isHorizontal() ? top : left;
        mCrossEndEdge = mCarousel.isHorizontal() ? bottom : right;

        int oldSelectionTarget = mSelectionTarget;

        mSelectionTarget = mStartEdge;

        switch (mSelectionAlignment) {
            case LEFT:
                // Example: start edge 0 and offset 16 give a target of 16.
                mSelectionTarget = (int)(mSelectionTarget + mSelectionOffset);
                mSelectionScaleOrigin = 0.0f;
                mSelectionAlign = 1;
                break;
            case CENTER:
            case FLEX:
                // Computed from the half extent plus the offset, without the start edge. Example:
                // 0..1920 gives 960 before the offset.
                mSelectionTarget = (int)((mEndEdge - mStartEdge) / 2 + mSelectionOffset);
                mSelectionScaleOrigin = 0.5f;
                mSelectionAlign = 0;
                break;
            default:
                break;
        }

        // Both cursors shift by the target's change, so an offset mid-scroll survives a resize.
        mSelectionCursor += mSelectionTarget - oldSelectionTarget;
        mScrollCursor += mSelectionTarget - oldSelectionTarget;
    }

    public void setFirstItemBoundaryIndex(int index)
    {
        mFirstItemBoundaryIndex = index;
    }

    /**
     * Clamps the index, notifies the adapter only when it differs, and sends accessibility events
     * to the old and new selected views before announcing the selection on the carousel.
     */
    public void setSelection(int index)
    {
        AccessibilityManager accessibilityManager = null;
        // Upper clamp first: with no items, -1 becomes 0 at the lower clamp.
        index = Math.min(mItems.size() - 1, index);
        index = Math.max(0, index);
        if (mSelectedIndex != index && mCarousel.getAdapter() != null) {
            mCarousel.getAdapter().onCarouselItemUnSelected(mCarousel, getViewByIndex(mSelectedIndex), mSelectedIndex);
        }
        accessibilityManager = (AccessibilityManager)mCarousel.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean enabled = (accessibilityManager != null) && accessibilityManager.isEnabled();
        // Notify the previously selected view that its content changed
        if (enabled) {
            View view = getSelectedView();
            if (view != null)
            {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            }
        }
        mSelectedIndex = index;
        // The carousel is told even when the index is unchanged.
        mCarousel.setSelection(index);
        // Notify the newly selected view, then announce the selection on the carousel
        if (enabled) {
            View view = getSelectedView();
            if (view != null) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            }
            mCarousel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
    }

    /**
     * Jumps to the current selection without animation and lays out at once.
     */
    public void snapScroll()
    {
        resetScroll();
        drawItems();
    }

    /**
     * Returns true when the key produced a scroll or a bump, false when there is nowhere to go and
     * no bump applies.
     */
    public boolean tapScroll(int offset)
    {
        if (mItems.isEmpty()) return false;
        int newIndex = mSelectedIndex + offset;
        if (newIndex >= mFirstItemBoundaryIndex && newIndex <= mItems.size() - 1) {
            setSelection(newIndex);
            // The selection cursor jumps to the new item's own position, and the animation's total
            // movement of delta brings it back to the target. Example: target 960 and a new centre
            // of 1260 give delta 300.
            mSelectionCursor = (float) getCursorTarget(mItems.get(mSelectedIndex));
            float delta = mSelectionCursor - (float) mSelectionTarget;
            mScrollAnim = Arrive.transition(getTapScrollDuration(), 0.0f, delta, mScrollAnim);
            mScrollPosition = mScrollAnim.update();
            View view = getSelectedView();
            if (mCarousel.getAdapter() != null) {
                mCarousel.getAdapter().onCarouselTapScrollStart(mCarousel, view);
            }
            return true;
        }
        // CHECK_LEFT_GOES_BACK enables the start bump only while left navigation is not mapped to
        // back.
        boolean enableBumpAtStart = (mBumpAtStart == BumpAtStart.ON) ||
            ((mBumpAtStart == BumpAtStart.CHECK_LEFT_GOES_BACK) &&
            !LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack());
        // At most one bump runs at a time; while one does, a further press past the end returns
        // false.
        if (newIndex > mItems.size() - 1 && mBumpAtEnd && mBumpAnim == null) {
            // The bump moves by zero overall. startVelocity is half the selected item's size per
            // tap duration; for example, 200 px over 0.25 s gives 400. It is negative toward the
            // end and positive toward the start.
            float startVelocity = mItems.get(mSelectedIndex).getScaledSize() * 0.5f / getTapScrollDuration();
            mBumpAnim = Arrive.transition(getTapScrollDuration(), 0.0f, 0.0f, -startVelocity, mBumpAnim);
            return true;
        }
        else if (newIndex < mFirstItemBoundaryIndex && enableBumpAtStart && mBumpAnim == null) {
            // Mirror of the end bump with the opposite starting velocity.
            float startVelocity = mItems.get(mSelectedIndex).getScaledSize() * 0.5f / getTapScrollDuration();
            mBumpAnim = Arrive.transition(getTapScrollDuration(), 0.0f, 0.0f, startVelocity, mBumpAnim);
            return true;
        }
        return false;
    }

    /**
     * Only items in the region of interest have views to refresh; the result says whether it
     * happened.
     */
    public boolean updateItem(int position)
    {
        if (isItemInRegionOfInterest(position)) {
            mItems.get(position).updateView(position);
            return true;
        }
        return false;
    }

    /**
     * The region is clamped first, so it cannot index past a list that shrank.
     */
    public void updateVisibleItems()
    {
        mRegionOfInterest.clamp(mItems.size());
        for (int idx = mRegionOfInterest.first; idx < mRegionOfInterest.second; idx++) {
            mItems.get(idx).updateView(idx);
        }
    }

    /**
     * Lets accessibility services select and click carousel items and gives each item its position
     * in the collection.
     */
    protected static class ScrollerAccessibilityDelegate extends View.AccessibilityDelegate {
        private CarouselScroller mScroller;

        public ScrollerAccessibilityDelegate(CarouselScroller scroller)
        {
            mScroller = scroller;
        }

        /**
         * Return the index of the carousel item showing this view, or -1 if none does.
         */
        private int getViewIndex(View view)
        {
            // Linear search by view identity, so the cost grows with the item count.
            int itemCount = mScroller.mItems.size();
            for (int i = 0; i < itemCount; ++i) {
                if (mScroller.mItems.get(i).getView() == view) return i;
            }
            return -1;
        }

        /**
         * Routes selection through the carousel using the index found for the view, and returns
         * true regardless.
         */
        private boolean selectMe(View view)
        {
            // Find out where we are
            int index = getViewIndex(view);
            // Ask the carousel to move us
            mScroller.mCarousel.setSelection(index);
            return true;
        }

        /**
         * The index argument is not stored; the view becomes important for accessibility and hands
         * its events to this delegate.
         */
        public void connectView(View view, int index)
        {
            if (view == null) {
                return;
            }
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setAccessibilityDelegate(this);
        }

        /**
         * Reports row or column by orientation, with the other coordinate 0, and marks the node
         * selected when it holds the selected item; every node is made clickable.
         */
        @Override  // AccessibilityDelegate
        public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info)
        {
            // Give as much info as we can on ourselves
            super.onInitializeAccessibilityNodeInfo(view, info);
            // Find out where we are
            int index = getViewIndex(view);
            if (index != -1) {

                int row = 0;
                int column = 0;

                switch (mScroller.mCarousel.getOrientation()) {
                    case HORIZONTAL:
                        column = index;
                        break;
                    case VERTICAL:
                        row = index;
                        break;
                }

                AccessibilityNodeInfo.CollectionItemInfo colItemInfo
                        = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                        row,
                        1, // rowSpan
                        column,
                        1, // columnSpan
                        false, // heading
                        false // isSelected
                );

                info.setCollectionItemInfo(colItemInfo);

                info.setSelected(
                        index == mScroller.getSelectedIndex()
                );
            }

            info.setClickable(true);
        }

        /**
         * SELECT and handled CLICK return true without the default handling; other actions, and
         * clicks outside an Activity context, fall through to the superclass.
         */
        @Override  // AccessibilityDelegate
        public boolean performAccessibilityAction(View view, int action, Bundle arguments)
        {
            boolean doSuper = true;
            switch (action) {
                case AccessibilityNodeInfo.ACTION_SELECT:
                    selectMe(view);
                    doSuper = false;
                    break;
                case AccessibilityNodeInfo.ACTION_CLICK:
                    Context context = mScroller.mCarousel.getContext();
                    // A click selects the item, enters the carousel if needed, and sends a
                    // DPAD_CENTER down and then up; the activity receives each event the carousel
                    // does not handle.
                    if (context instanceof Activity) {
                        if (selectMe(view)) {   // sets this view as selected
                            Activity activity = (Activity) context;
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
                            if (!mScroller.mCarousel.isEntered()) {
                                mScroller.mCarousel.onEnter();
                            }
                            if (!mScroller.mCarousel.onKeyDown(event.getKeyCode(), event)) {
                                activity.onKeyDown(event.getKeyCode(), event);
                            }
                            event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
                            if (!mScroller.mCarousel.onKeyUp(event.getKeyCode(), event)) {
                                activity.onKeyUp(event.getKeyCode(), event);
                            }
                            doSuper = false;
                            // The clicked event is sent only after both key events have been
                            // delivered.
                            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                        }
                    }
                    break;
            }
            if (!doSuper)     return true;
            return super.performAccessibilityAction(view, action, arguments);
        }
    }

}
