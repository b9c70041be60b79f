/*
 * Base for per-item view transforms driven by a layout state whose distance-to-selected value runs
 * from SELECTED_TRANSFORM_VALUE (0) to UNSELECTED_TRANSFORM_VALUE (1), together with a parent
 * state that subclasses combine with it in transformItemView. Setters that change a state call
 * notifyListener so the single registered listener can run the transforms again. Enter and leave
 * events start an animation of the distance toward 0 or 1, and each animation frame writes the
 * animated value back into the state and notifies the listener.
 */
package com.amazon.tv.leanback.scrolling;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

public abstract class LayoutTransform<T extends LayoutState> {

    private static final String TAG = "LayoutTransform";

    public static final float SELECTED_TRANSFORM_VALUE = 0;
    public static final float UNSELECTED_TRANSFORM_VALUE = 1;

    public static final String VERTICAL_GRIDVIEW_LEAVE_EVENT = "VerticalGridViewLeave";
    public static final String VERTICAL_GRIDVIEW_ENTER_EVENT = "VerticalGridViewEnter";

    private static final int ENTER_GRID_VIEW_ANIMATION_MS = 250;

    public interface TransformChangeListener {
        void onTransformChange();
    }

    private final float VICINITY_MAX_FLOAT_DISTANCE = 0.007843138F;

    protected T mLayoutState;
    /**
     * Starts at distance 0 so that, until a parent state is set, the max() that subclasses take
     * with this value falls back to the layout state's own distance.
     */
    protected LayoutState mParentState = new LayoutState(0);
    protected float mMaxVerticalScaleFactor = 1;
    private TransformChangeListener mChangeListener;

    public LayoutTransform(T layoutState) {
        mLayoutState = layoutState;
    }

    public T getLayoutState() {
        return mLayoutState;
    }

    public LayoutState getParentLayoutState() {
        return mParentState;
    }

    public float getVerticalScaleFactor() {
        return mMaxVerticalScaleFactor;
    }

    public void handleEvent(String eventName) {
        if (VERTICAL_GRIDVIEW_ENTER_EVENT.equals(eventName)) {
            // Passes the current distance rather than a fixed value as the start, so the animation
            // begins from wherever the state is now.
            mEnterAnimator.animate(mLayoutState.getDistanceToSelected(), SELECTED_TRANSFORM_VALUE);
        } else if (VERTICAL_GRIDVIEW_LEAVE_EVENT.equals(eventName)) {
            mEnterAnimator.animate(mLayoutState.getDistanceToSelected(), UNSELECTED_TRANSFORM_VALUE);
        } else {
            Log.e(TAG, "Event not handled: " + eventName);
        }
    }

    public void init() {}

    public void notifyListener() {
        if (mChangeListener != null) {
            mChangeListener.onTransformChange();
        }
    }

    /**
     * Used instead of == because animated float distances may not land exactly on a target; for
     * example sameVicinity(0.005f, 0) is true and sameVicinity(0.01f, 0) is false.
     */
    protected boolean sameVicinity(float a, float b) {
        return Math.abs(a - b) < VICINITY_MAX_FLOAT_DISTANCE;
    }

    public void setChangeListener(final TransformChangeListener listener) {
        mChangeListener = listener;
    }

    public void setGridSelection(float currentGridSelection) {
        // Exact comparison skips the listener when the value is unchanged, so repeated calls with
        // the same selection cause no extra transform passes.
        if (mLayoutState.getDistanceToSelected() != currentGridSelection) {
            mLayoutState.setDistanceToSelected(currentGridSelection);
            notifyListener();
        }
    }

    public void setLayoutState(T layoutState) {
        mLayoutState = layoutState;
        notifyListener();
    }

    public void setParentLayoutState(LayoutState parentLayoutState) {
        mParentState = parentLayoutState;
        notifyListener();
    }

    public void setVerticalScaleFactor(float scaleY) {
        mMaxVerticalScaleFactor = scaleY;
    }

    public void transformItemView(View itemView, float absItemOffset, float relItemOffset, int position) {
        // An item counts as selected only when both the row's distance and the item's own offset
        // are within tolerance of 0; a row distance of 0.3 leaves every item unselected.
        boolean isSelected = sameVicinity(Math.abs(mLayoutState.getDistanceToSelected()), SELECTED_TRANSFORM_VALUE) && sameVicinity(Math.abs(relItemOffset), SELECTED_TRANSFORM_VALUE);
        itemView.setSelected(isSelected);
    }

    private final ValueAnimator.AnimatorUpdateListener mVerticalGridViewSelectionAnimator = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame overwrites the distance directly, bypassing setGridSelection's change
            // check, so the listener is notified on every frame.
            float value = (Float) animation.getAnimatedValue();
            mLayoutState.setDistanceToSelected(value);
            notifyListener();
        }
    };

    /**
     * Declared after the update listener because field initializers run in textual order; placed
     * earlier, it would be handed a null listener.
     */
    private final LayoutValueAnimator mEnterAnimator = new LayoutValueAnimator(SELECTED_TRANSFORM_VALUE, UNSELECTED_TRANSFORM_VALUE, ENTER_GRID_VIEW_ANIMATION_MS, mVerticalGridViewSelectionAnimator) {
    };
}
