/*
 * A RecyclerView with its own GridLayoutManager that tracks one selected adapter position, ties it
 * to focus, scrolls it onto a key line set by the window and item alignment settings, and reports
 * selection to listeners. The selection changes through setSelection, which the scrollToPosition
 * overrides also use, or through requestChildFocus. When the selected view is not laid out or a
 * layout is under way, mPendingAlign and mPendingDispatch defer the scroll and the listener calls
 * to mAfterLayout, which onLayoutCompleted posts. After layouts and scrolls, applyTransforms
 * restyles the children and notifyVisibleItems reports changes in the visible range. When another
 * layout manager is set, focus, spacing and selection fall back to plain RecyclerView behaviour.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.amazon.tv.leanback.scrolling.LayoutTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that keeps one selected child and scrolls so the selected child sits at the
 * window alignment line. The selection follows focus, and every change is reported to the
 * selection listeners. A layout transform, when set, restyles each child after every layout,
 * scroll and selection change, from the child's distance to the selected one.
 */
public abstract class BaseGridView extends RecyclerView {

    /**
     * Only FOCUS_SCROLL_ALIGNED is tested here: under the other values a focus change still
     * selects the child but does not scroll it.
     */
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    public static final int FOCUS_SCROLL_ITEM = 1;
    public static final int FOCUS_SCROLL_PAGE = 2;

    /**
     * Bit flags; alignDelta tests each bit to keep scrolling from passing that edge of the
     * content.
     */
    public static final int WINDOW_ALIGN_LOW_EDGE = 1;
    public static final int WINDOW_ALIGN_HIGH_EDGE = 1 << 1;
    public static final int WINDOW_ALIGN_BOTH_EDGE = WINDOW_ALIGN_LOW_EDGE | WINDOW_ALIGN_HIGH_EDGE;
    public static final int WINDOW_ALIGN_NO_EDGE = 0;
    /**
     * Sentinel for the percent setters, which accept only 0 to 100 or this value.
     */
    public static final float WINDOW_ALIGN_OFFSET_PERCENT_DISABLED = -1;
    public static final float ITEM_ALIGN_OFFSET_PERCENT_DISABLED = -1;

    /**
     * Lets a listener take key events before the grid handles them.
     */
    public interface OnKeyInterceptListener {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    /**
     * Gets the key events that neither the grid nor its children handled.
     */
    public interface OnUnhandledKeyListener {
        boolean onUnhandledKey(KeyEvent event);
    }

    /**
     * Several methods check isOwnLayoutManager because setLayoutManager can replace this manager.
     */
    final GridLayoutManager mLayoutManager;

    /**
     * Starts at 0; onLayoutCompleted clamps it into the adapter's range once items exist.
     */
    private int mSelectedPosition = 0;
    private boolean mPendingAlign;
    /**
     * True at start so the first layout reports the initial selection.
     */
    private boolean mPendingDispatch = true;
    private int mFocusScrollStrategy = FOCUS_SCROLL_ALIGNED;

    private int mWindowAlignment = WINDOW_ALIGN_BOTH_EDGE;
    private int mWindowAlignmentOffset = 0;
    private float mWindowAlignmentOffsetPercent = 50f;
    private int mItemAlignmentOffset = 0;
    private float mItemAlignmentOffsetPercent = 50f;
    private int mItemAlignmentViewId = View.NO_ID;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mGravity = Gravity.START | Gravity.TOP;

    private boolean mScrollEnabled = true;
    private boolean mDisableLayoutManagerFocus;
    private boolean mHasOverlappingRendering = true;

    private OnChildSelectedListener mChildSelectedListener;
    private OnChildLaidOutListener mChildLaidOutListener;
    private final ArrayList<OnChildViewHolderSelectedListener> mChildViewHolderSelectedListeners = new ArrayList<>();
    private final List<OnVisibleItemsChangedListener> mOnVisibleItemsChangedListeners = new ArrayList<>();
    /**
     * The last visible range reported; notifyVisibleItems calls the listeners only when it
     * differs.
     */
    private int mFirstVisiblePosition = NO_POSITION;
    private int mLastVisiblePosition = NO_POSITION;
    private OnKeyInterceptListener mOnKeyInterceptListener;
    private OnUnhandledKeyListener mOnUnhandledKeyListener;

    private LayoutTransform mLayoutTransform;
    private RecyclerView.SmoothScroller mScroller;

    /**
     * Posted after layout. If the selected view is still not laid out, it does nothing and leaves
     * both flags set for a later layout. Alignment runs before dispatch, so listeners are called
     * after the view has been scrolled into place.
     */
    private final Runnable mAfterLayout = new Runnable() {
        @Override
        public void run() {
            View selected = findSelectedView();
            if (selected != null) {
                if (mPendingAlign) {
                    mPendingAlign = false;
                    scrollToView(selected, false);
                }
                if (mPendingDispatch) {
                    mPendingDispatch = false;
                    dispatchChildSelected();
                }
            }
        }
    };

    private final LayoutTransform.TransformChangeListener mTransformChangeListener =
            new LayoutTransform.TransformChangeListener() {
                @Override
                public void onTransformChange() {
                    applyTransforms();
                }
            };

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The manager gets this view before it is installed, and is kept in a final field for the
        // identity checks.
        mLayoutManager = new GridLayoutManager(this);
        setLayoutManager(mLayoutManager);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setChildrenDrawingOrderEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Without change animations, changed items rebind in place instead of cross-fading between
        // two holders.
        if (getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The decoration reads the spacing fields on each offset pass, so the spacing setters only
        // need to invalidate decorations.
        addItemDecoration(new SpacingDecoration());
    }

    /**
     * Reads the grid's gravity from the layout attributes.
     */
    protected void initBaseGridViewAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only gravity is read; it defaults to start and top.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
        setGravity(a.getInt(0, Gravity.START | Gravity.TOP));
        a.recycle();
    }

    private boolean isOwnLayoutManager() {
        return getLayoutManager() == mLayoutManager;
    }

    /**
     * Whether focus may leave the grid past its first (front) and last (end) item along its axis;
     * it may until told otherwise.
     */
    private boolean mFocusOutFront = true;
    private boolean mFocusOutEnd = true;

    public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
        mFocusOutFront = throughFront;
        mFocusOutEnd = throughEnd;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Only a target outside the grid, reached along the grid's axis past its front or end, can
        // be refused; returning focused keeps focus where it is. With a vertical grid and
        // mFocusOutFront false, FOCUS_UP to an outside view returns focused.
        final View next = super.focusSearch(focused, direction);
        if (next != null && !isDescendantView(next)) {
            final boolean horizontal = isHorizontal();
            final boolean front = direction == (horizontal ? View.FOCUS_LEFT : View.FOCUS_UP);
            final boolean end = direction == (horizontal ? View.FOCUS_RIGHT : View.FOCUS_DOWN);
            if (front && !mFocusOutFront || end && !mFocusOutEnd) {
                return focused;
            }
        }
        return next;
    }

    private boolean isDescendantView(View view) {
        // Walks the parent chain to the root; a view not attached under this grid gives false.
        for (android.view.ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }

    private boolean isHorizontal() {
        LayoutManager lm = getLayoutManager();
        // Any layout manager that is not a LinearLayoutManager counts as horizontal.
        return !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    // ---- selection ----

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public int getSelectedSubPosition() {
        // Always 0; the same 0 is passed as the sub-position to the holder listeners.
        return 0;
    }

    public void setSelectedPosition(int position) {
        setSelection(position, false);
    }

    public void setSelectedPosition(int position, int scrollExtra) {
        setSelection(position, false);
    }

    public void setSelectedPositionSmooth(int position) {
        setSelection(position, true);
    }

    /**
     * Selects position: scrolled to when it is at most maxScrollRange items away, else jumped to.
     */
    public void jumpTo(int position, int maxScrollRange) {
        // Selected 10 with maxScrollRange 5: position 13 (3 away) scrolls smoothly, and position
        // 30 jumps.
        if (Math.abs(position - mSelectedPosition) <= maxScrollRange) {
            setSelectedPositionSmooth(position);
        } else {
            setSelectedPosition(position);
        }
    }

    /**
     * With a foreign layout manager it only scrolls and returns, so no listener is called. With
     * its own manager, a laid-out selected view is focused (when the grid holds focus elsewhere)
     * and scrolled to now. Otherwise alignment is deferred and the position is brought into layout
     * first.
     */
    private void setSelection(int position, boolean smooth) {
        boolean changed = position != mSelectedPosition;
        mSelectedPosition = position;
        if (!isOwnLayoutManager()) {
            if (smooth) {
                super.smoothScrollToPosition(position);
            } else {
                super.scrollToPosition(position);
            }
            return;
        }
        View view = findSelectedView();
        if (view != null && !isComputingLayout()) {
            if (hasFocus() && !view.hasFocus()) {
                view.requestFocus();
            }
            scrollToView(view, smooth);
        } else {
            mPendingAlign = true;
            // The smooth scroller is used only for a position within the item count; a negative
            // position neither scrolls nor jumps.
            if (smooth && mScroller != null && position >= 0 && position < mLayoutManager.getItemCount()) {
                mScroller.setTargetPosition(position);
                mLayoutManager.startSmoothScroll(mScroller);
            } else if (position >= 0) {
                mLayoutManager.scrollToPosition(position);
            }
        }
        // An unchanged position is still scrolled to, but no listener is called.
        if (changed) {
            if (view != null && !isComputingLayout()) {
                dispatchChildSelected();
            } else {
                mPendingDispatch = true;
            }
        }
    }

    private View findSelectedView() {
        LayoutManager lm = getLayoutManager();
        // Null when no manager is set, the selection is NO_POSITION, or the position is not laid
        // out.
        return lm == null || mSelectedPosition == NO_POSITION ? null : lm.findViewByPosition(mSelectedPosition);
    }

    private void dispatchChildSelected() {
        // Transforms run first so listeners see the children already restyled for the new
        // selection.
        applyTransforms();
        View view = findSelectedView();
        ViewHolder vh = view == null ? null : getChildViewHolder(view);
        if (mChildSelectedListener != null) {
            mChildSelectedListener.onChildSelected(this, view, mSelectedPosition,
                    vh == null ? NO_ID : vh.getItemId());
        }
        // Runs from last to first, so a listener that removes itself during its call does not
        // cause the next one to be skipped.
        for (int i = mChildViewHolderSelectedListeners.size() - 1; i >= 0; i--) {
            mChildViewHolderSelectedListeners.get(i).onChildViewHolderSelected(this, vh, mSelectedPosition, 0, true);
        }
    }

    /**
     * Called when scrolling becomes idle, whether or not the selection changed.
     */
    private void dispatchChildSelectedAndPositioned() {
        View view = findSelectedView();
        ViewHolder vh = view == null ? null : getChildViewHolder(view);
        for (int i = mChildViewHolderSelectedListeners.size() - 1; i >= 0; i--) {
            mChildViewHolderSelectedListeners.get(i).onChildViewHolderSelectedAndPositioned(this, vh, mSelectedPosition, 0);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (!isOwnLayoutManager() || mDisableLayoutManagerFocus) {
            return;
        }
        // A child with no adapter position leaves the selection unchanged.
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return;
        }
        boolean changed = position != mSelectedPosition;
        mSelectedPosition = position;
        // During a layout, or with one pending, scrolling and dispatch wait for mAfterLayout; the
        // |= keeps flags already set by earlier changes.
        if (isComputingLayout() || isLayoutRequested()) {
            mPendingAlign |= changed;
            mPendingDispatch |= changed;
            return;
        }
        if (mFocusScrollStrategy == FOCUS_SCROLL_ALIGNED) {
            scrollToView(child, true);
        }
        if (changed) {
            dispatchChildSelected();
        }
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Focus entering the grid goes to the selected child first, falling back to the default
        // search if that child refuses it.
        if (isOwnLayoutManager() && !mDisableLayoutManagerFocus) {
            View view = findSelectedView();
            if (view != null && view.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Focus coming from outside the grid lands on the selected child.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (isOwnLayoutManager() && !mDisableLayoutManagerFocus && !hasFocus()) {
            View view = findSelectedView();
            if (view != null && view.getVisibility() == View.VISIBLE) {
                int count = views.size();
                view.addFocusables(views, direction, focusableMode);
                // If the selected child adds no focusables, the default adds the focusables of
                // every child.
                if (views.size() > count) {
                    return;
                }
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }

    /**
     * Stops requestChildFocus, onRequestFocusInDescendants and addFocusables from linking focus
     * and selection.
     */
    public void setDisableLayoutManagerFocus(boolean disable) {
        mDisableLayoutManagerFocus = disable;
    }

    // ---- alignment ----

    private int keyLine() {
        boolean horizontal = isHorizontal();
        int size = horizontal ? getWidth() : getHeight();
        int paddingLow = horizontal ? getPaddingLeft() : getPaddingTop();
        int paddingHigh = horizontal ? getPaddingRight() : getPaddingBottom();
        // A non-negative offset counts from the low padding edge, a negative one from the high
        // edge. The percent part is added in both cases: height 1000, paddings 50, offset 0 and 50
        // percent give 50 + 450 = 500; offset -100 with percent disabled gives 1000 - 50 - 100 =
        // 850.
        int keyLine = mWindowAlignmentOffset >= 0 ? paddingLow + mWindowAlignmentOffset
                : size - paddingHigh + mWindowAlignmentOffset;
        if (mWindowAlignmentOffsetPercent != WINDOW_ALIGN_OFFSET_PERCENT_DISABLED) {
            keyLine += (int) ((size - paddingLow - paddingHigh) * mWindowAlignmentOffsetPercent / 100);
        }
        return keyLine;
    }

    /**
     * A point in the grid's coordinates: the child's left or top, plus the alignment view's place
     * inside it, plus the item offset and percent. For a child at top 200 whose alignment view
     * sits 20 down and is 100 high, 50 percent gives 200 + 20 + 50 = 270. An id not found inside
     * the child aligns the whole child.
     */
    private int itemAlignPoint(View view) {
        boolean horizontal = isHorizontal();
        View alignView = view;
        if (mItemAlignmentViewId != View.NO_ID) {
            View found = view.findViewById(mItemAlignmentViewId);
            if (found != null) {
                alignView = found;
            }
        }
        int start = horizontal ? view.getLeft() : view.getTop();
        if (alignView != view) {
            Rect rect = new Rect();
            alignView.getDrawingRect(rect);
            // offsetDescendantRectToMyCoords turns the alignment view's own rect into the child's
            // coordinates.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).offsetDescendantRectToMyCoords(alignView, rect);
            }
            start += horizontal ? rect.left : rect.top;
        }
        int size = horizontal ? alignView.getWidth() : alignView.getHeight();
        int point = start + mItemAlignmentOffset;
        if (mItemAlignmentOffsetPercent != ITEM_ALIGN_OFFSET_PERCENT_DISABLED) {
            point += (int) (size * mItemAlignmentOffsetPercent / 100);
        }
        return point;
    }

    /**
     * How far the content must scroll to bring view to the alignment line, kept within the
     * content's edges as the window alignment asks.
     */
    private int alignDelta(View view) {
        boolean horizontal = isHorizontal();
        int delta = itemAlignPoint(view) - keyLine();
        int offset = horizontal ? computeHorizontalScrollOffset() : computeVerticalScrollOffset();
        int range = horizontal ? computeHorizontalScrollRange() : computeVerticalScrollRange();
        int extent = horizontal ? computeHorizontalScrollExtent() : computeVerticalScrollExtent();
        // Positive delta scrolls forward. HIGH_EDGE caps it at the room left, range - extent -
        // offset: delta 300 with range 5000, extent 1000 and offset 3900 becomes 100. LOW_EDGE
        // caps a backward delta at -offset. Without the flag, the delta is not clamped.
        if (delta > 0 && (mWindowAlignment & WINDOW_ALIGN_HIGH_EDGE) != 0) {
            delta = Math.max(0, Math.min(delta, range - extent - offset));
        }
        if (delta < 0 && (mWindowAlignment & WINDOW_ALIGN_LOW_EDGE) != 0) {
            delta = Math.min(0, Math.max(delta, -offset));
        }
        return delta;
    }

    private void scrollToView(View view, boolean smooth) {
        if (!mScrollEnabled) {
            return;
        }
        // An idle smooth scroller takes over by target position; a running one is not restarted,
        // and the code falls through to smoothScrollBy.
        if (smooth && mScroller != null && !mScroller.isRunning()) {
            int position = getChildAdapterPosition(view);
            if (position != NO_POSITION) {
                mScroller.setTargetPosition(position);
                mLayoutManager.startSmoothScroll(mScroller);
                return;
            }
        }
        int delta = alignDelta(view);
        // Zero means the child already sits on the key line, or clamping left no room to scroll.
        if (delta == 0) {
            return;
        }
        int dx = isHorizontal() ? delta : 0;
        int dy = isHorizontal() ? 0 : delta;
        if (smooth) {
            smoothScrollBy(dx, dy);
        } else {
            scrollBy(dx, dy);
        }
    }

    /**
     * Read only by requestChildFocus.
     */
    public void setFocusScrollStrategy(int scrollStrategy) {
        mFocusScrollStrategy = scrollStrategy;
    }

    public int getFocusScrollStrategy() {
        return mFocusScrollStrategy;
    }

    public void setWindowAlignment(int windowAlignment) {
        mWindowAlignment = windowAlignment;
        requestLayout();
    }

    public int getWindowAlignment() {
        return mWindowAlignment;
    }

    public void setWindowAlignmentOffset(int offset) {
        mWindowAlignmentOffset = offset;
        requestLayout();
    }

    public int getWindowAlignmentOffset() {
        return mWindowAlignmentOffset;
    }

    public void setWindowAlignmentOffsetPercent(float offsetPercent) {
        // Rejects values outside 0 to 100 other than the disabled sentinel, before any state
        // changes.
        if ((offsetPercent < 0 || offsetPercent > 100) && offsetPercent != WINDOW_ALIGN_OFFSET_PERCENT_DISABLED) {
            throw new IllegalArgumentException();
        }
        mWindowAlignmentOffsetPercent = offsetPercent;
        requestLayout();
    }

    public float getWindowAlignmentOffsetPercent() {
        return mWindowAlignmentOffsetPercent;
    }

    public void setItemAlignmentOffset(int offset) {
        mItemAlignmentOffset = offset;
        requestLayout();
    }

    public int getItemAlignmentOffset() {
        return mItemAlignmentOffset;
    }

    public void setItemAlignmentOffsetPercent(float offsetPercent) {
        if ((offsetPercent < 0 || offsetPercent > 100) && offsetPercent != ITEM_ALIGN_OFFSET_PERCENT_DISABLED) {
            throw new IllegalArgumentException();
        }
        mItemAlignmentOffsetPercent = offsetPercent;
        requestLayout();
    }

    public float getItemAlignmentOffsetPercent() {
        return mItemAlignmentOffsetPercent;
    }

    /**
     * No layout is requested; the new id is used at the next alignment or transform pass.
     */
    public void setItemAlignmentViewId(int viewId) {
        mItemAlignmentViewId = viewId;
    }

    public int getItemAlignmentViewId() {
        return mItemAlignmentViewId;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    // ---- spacing ----

    /**
     * Spaces the children: the primary spacing between items along the scrolling direction, the
     * secondary between the rows (columns) across it.
     */
    private class SpacingDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (!isOwnLayoutManager()) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (position == NO_POSITION) {
                return;
            }
            int spans = mLayoutManager.getSpanCount();
            boolean horizontal = isHorizontal();
            if (position / spans > 0) {
                if (horizontal) {
                    outRect.left = mHorizontalSpacing;
                } else {
                    outRect.top = mVerticalSpacing;
                }
            }
            if (position % spans > 0) {
                if (horizontal) {
                    outRect.top = mVerticalSpacing;
                } else {
                    outRect.left = mHorizontalSpacing;
                }
            }
        }
    }

    public void setItemMargin(int margin) {
        setItemSpacing(margin);
    }

    public void setItemSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        mVerticalSpacing = spacing;
        // Marks the item decorations dirty and requests a layout so the offsets are recomputed.
        invalidateItemDecorations();
    }

    public void setVerticalMargin(int margin) {
        setVerticalSpacing(margin);
    }

    public int getVerticalMargin() {
        return mVerticalSpacing;
    }

    public void setHorizontalMargin(int margin) {
        setHorizontalSpacing(margin);
    }

    public int getHorizontalMargin() {
        return mHorizontalSpacing;
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        invalidateItemDecorations();
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        invalidateItemDecorations();
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    /**
     * The size of the items across the scrolling direction: the row height when one is set,
     * else that of the first child.
     */
    public int getItemHeight() {
        if (mLayoutManager.getRowHeight() > 0) {
            return mLayoutManager.getRowHeight();
        }
        View child = getChildAt(0);
        // With no row height and no children this is 0.
        return child == null ? 0 : (isHorizontal() ? child.getHeight() : child.getWidth());
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        mLayoutManager.setExtraLayoutSpace(extraLayoutSpace);
    }

    public int getExtraLayoutSpace() {
        return mLayoutManager.getExtraLayoutSpace();
    }

    // ---- listeners ----

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        mChildSelectedListener = listener;
    }

    public void setOnChildLaidOutListener(OnChildLaidOutListener listener) {
        mChildLaidOutListener = listener;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        // Replaces every listener added so far with this one, or with none for null.
        mChildViewHolderSelectedListeners.clear();
        if (listener != null) {
            mChildViewHolderSelectedListeners.add(listener);
        }
    }

    public void addOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListeners.add(listener);
    }

    public void removeOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListeners.remove(listener);
    }

    public boolean addOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        return mOnVisibleItemsChangedListeners.add(listener);
    }

    public boolean removeOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener) {
        return mOnVisibleItemsChangedListeners.remove(listener);
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
    }

    public void setOnUnhandledKeyListener(OnUnhandledKeyListener listener) {
        mOnUnhandledKeyListener = listener;
    }

    public OnUnhandledKeyListener getOnUnhandledKeyListener() {
        return mOnUnhandledKeyListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The intercept listener sees the event before the children; the unhandled listener sees
        // it only when neither took it.
        if (mOnKeyInterceptListener != null && mOnKeyInterceptListener.onInterceptKeyEvent(event)) {
            return true;
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        return mOnUnhandledKeyListener != null && mOnUnhandledKeyListener.onUnhandledKey(event);
    }

    // ---- layout and scroll ----

    /**
     * New holders come with a new adapter, so the selection is reported again once they are laid
     * out.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        mPendingDispatch = true;
        // Alignment is also queued, so the new adapter's selection is scrolled into place after
        // layout.
        mPendingAlign = true;
    }

    void onLayoutCompleted() {
        int itemCount = getLayoutManager() == null ? 0 : getLayoutManager().getItemCount();
        // Clamps the selection once items exist: NO_POSITION becomes 0 and a position past the end
        // becomes the last item, so selection 12 with 8 items becomes 7. An empty adapter leaves
        // it as it is.
        if (itemCount > 0 && (mSelectedPosition == NO_POSITION || mSelectedPosition >= itemCount)) {
            mSelectedPosition = mSelectedPosition == NO_POSITION ? 0 : itemCount - 1;
            mPendingAlign = true;
            mPendingDispatch = true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position == NO_POSITION) {
                continue;
            }
            // Each laid-out child's holder receives its adapter position before the laid-out
            // listener is called.
            ItemLayoutPositionFacet.applyPosition(getChildViewHolder(child), position);
            if (mChildLaidOutListener != null) {
                ViewHolder vh = getChildViewHolder(child);
                mChildLaidOutListener.onChildLaidOut(this, child, position, vh.getItemId());
            }
        }
        applyTransforms();
        notifyVisibleItems();
        if (mPendingAlign || mPendingDispatch) {
            // Removing first keeps at most one mAfterLayout waiting when layouts follow each
            // other.
            removeCallbacks(mAfterLayout);
            post(mAfterLayout);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Runs on each scroll step, so transforms and the visible range follow the motion.
        applyTransforms();
        notifyVisibleItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            dispatchChildSelectedAndPositioned();
        }
    }

    private void notifyVisibleItems() {
        // With no listeners the stored range is not updated, so the first listener hears of the
        // next range that differs from the last one reported.
        if (!(getLayoutManager() instanceof LinearLayoutManager) || mOnVisibleItemsChangedListeners.isEmpty()) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        if (first != mFirstVisiblePosition || last != mLastVisiblePosition) {
            mFirstVisiblePosition = first;
            mLastVisiblePosition = last;
            // A copy is iterated so listeners may add or remove listeners during their call.
            for (OnVisibleItemsChangedListener listener : new ArrayList<>(mOnVisibleItemsChangedListeners)) {
                listener.onVisibleItemsChanged(first, last);
            }
        }
    }

    public void setLayoutTransform(LayoutTransform layoutTransform) {
        if (mLayoutTransform != null) {
            // The old transform is detached so its changes no longer restyle this grid.
            mLayoutTransform.setChangeListener(null);
        }
        mLayoutTransform = layoutTransform;
        if (mLayoutTransform != null) {
            mLayoutTransform.setChangeListener(mTransformChangeListener);
            applyTransforms();
        }
    }

    public LayoutTransform getLayoutTransform() {
        return mLayoutTransform;
    }

    /**
     * Restyles every child through the layout transform. A child's offset is its distance from
     * the selected child in items: positive before it, negative after it.
     */
    public void applyTransforms() {
        LayoutTransform transform = mLayoutTransform;
        if (transform == null || getChildCount() == 0) {
            return;
        }
        boolean horizontal = isHorizontal();
        View selected = findSelectedView();
        int reference = selected != null ? itemAlignPoint(selected) : keyLine();
        // Called once per pass before any child is transformed.
        transform.init();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position == NO_POSITION) {
                continue;
            }
            int step = (horizontal ? child.getWidth() + mHorizontalSpacing : child.getHeight() + mVerticalSpacing);
            // A zero-sized child with no spacing gets offset 0 instead of dividing by zero.
            float relOffset = step == 0 ? 0 : (reference - itemAlignPoint(child)) / (float) step;
            transform.transformItemView(child, Math.abs(relOffset), relOffset, position);
        }
    }

    public void setScroller(RecyclerView.SmoothScroller scroller) {
        mScroller = scroller;
    }

    public RecyclerView.SmoothScroller getScroller() {
        return mScroller;
    }

    // ---- misc ----

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return mScrollEnabled;
    }

    public void setLayoutEnabled(boolean layoutEnabled) {
        // Suppressing layout also stops RecyclerView from scrolling until it is re-enabled.
        suppressLayout(!layoutEnabled);
    }

    public void setAnimateChildLayout(boolean animateChildLayout) {
        // Passing true does not restore an item animator that was removed.
        if (!animateChildLayout) {
            setItemAnimator(null);
        }
    }

    public void setChildrenVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    public void setHasOverlappingRendering(boolean hasOverlapping) {
        mHasOverlappingRendering = hasOverlapping;
    }

    @Override
    public boolean hasOverlappingRendering() {
        return mHasOverlappingRendering;
    }

    /**
     * Draws the selected child last, above its neighbours.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Children after the selected one move up by one and the selected child is drawn last.
        // With 5 children and the selected at index 1, draw steps 0 to 4 give children 0, 2, 3, 4,
        // 1.
        View selected = findSelectedView();
        int selectedIndex = selected == null ? -1 : indexOfChild(selected);
        if (selectedIndex < 0) {
            return i;
        }
        if (i < selectedIndex) {
            return i;
        } else if (i < childCount - 1) {
            return i + 1;
        }
        return selectedIndex;
    }

    @Override
    public void scrollToPosition(int position) {
        // Routed through setSelection, so scroll calls also change the selection and notify
        // listeners.
        if (isOwnLayoutManager()) {
            setSelection(position, false);
        } else {
            super.scrollToPosition(position);
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (isOwnLayoutManager()) {
            setSelection(position, true);
        } else {
            super.smoothScrollToPosition(position);
        }
    }
}
