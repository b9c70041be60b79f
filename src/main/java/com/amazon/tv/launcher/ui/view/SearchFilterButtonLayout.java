/*
 * Layout for a search filter button that runs a shimmer highlight across its label and counter
 * text while it is selected, focused and its window has focus. setupAndPlayAnimation attaches the
 * FocusedShimmerGradient to this view and composes the gradient onto each child GradientTextView's
 * own shader; stopAnimation stops it. The selection, focus, window-focus and measure callbacks
 * decide when to start or stop. draw keeps invalidating the text children so the composed shaders
 * repaint as the gradient moves.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.tv.launcher.R;
import com.amazon.tv.view.FocusedShimmerGradient;
import com.amazon.tv.view.GradientTextView;

public class SearchFilterButtonLayout extends LinearLayout {

    private static final float SHIMMER_ANGLE_DEGREES = 25f;
    private static final float SHIMMER_GLOW_WIDTH = 100f;
    private static final float SHIMMER_MAX_ALPHA = 64f;
    private static final float SHIMMER_AVERAGE_SPEED = 250f;

    /**
     * Reused for the counter's shader translation, so no new Matrix is allocated on each setup.
     */
    private final Matrix mMatrix = new Matrix();

    /**
     * Last measure specs seen; a change in either one reruns the shimmer setup with the new
     * layout.
     */
    private int mLastWidthMeasureSpec = 0;
    private int mLastHeightMeasureSpec = 0;

    public SearchFilterButtonLayout(Context context) {
        super(context);
        // A LinearLayout skips its own drawing by default; clearing the flag makes the overridden
        // draw run so it can invalidate the text children.
        setWillNotDraw(false);
    }

    public SearchFilterButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public SearchFilterButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setupAndPlayAnimation() {
        // All three conditions are required; otherwise the call does nothing, so every callback
        // can call it without checking first.
        if (isSelected() && hasWindowFocus() && isFocused()) {
            FocusedShimmerGradient shimmerGradient = FocusedShimmerGradient.getShimmerGradient();
            // A null gradient means no shimmer is available, and nothing is changed.
            if (shimmerGradient != null) {
                shimmerGradient.setupAndPlayAnimation(this, SHIMMER_ANGLE_DEGREES, SHIMMER_GLOW_WIDTH, SHIMMER_MAX_ALPHA, SHIMMER_AVERAGE_SPEED,
                        getScrollX(), getScrollY());
                GradientTextView searchFilterLabel = (GradientTextView)findViewById(R.id.filter_button_textview);
                if (searchFilterLabel != null && searchFilterLabel.getPaint().getShader() != null) {
                    // Adds the gradient on top of the label's existing shader instead of replacing
                    // it; a label with no shader is left alone.
                    ComposeShader composeShader =
                            new ComposeShader(searchFilterLabel.getPaint().getShader(),
                                    shimmerGradient.getGradient(), PorterDuff.Mode.ADD);
                    searchFilterLabel.setLayerType(View.LAYER_TYPE_SOFTWARE, searchFilterLabel.getPaint());
                    searchFilterLabel.getPaint().setShader(composeShader);
                }
                GradientTextView searchFilterCounter = (GradientTextView)findViewById(R.id.filter_counter_textview);
                if (searchFilterCounter != null && searchFilterCounter.getPaint().getShader() != null) {
                    ComposeShader composeShader =
                            new ComposeShader(searchFilterCounter.getPaint().getShader(),
                                    shimmerGradient.getGradient(), PorterDuff.Mode.ADD);
                    float textViewX = searchFilterCounter.getX();
                    // Shifts the gradient by the counter's x position so it lines up with the
                    // layout's coordinates; for example, a counter at x = 200 shows the gradient
                    // from 200 onward at its own left edge.
                    mMatrix.setTranslate(-textViewX, 0);
                    composeShader.setLocalMatrix(mMatrix);
                    searchFilterCounter.setLayerType(View.LAYER_TYPE_SOFTWARE, searchFilterCounter.getPaint());
                    searchFilterCounter.getPaint().setShader(composeShader);
                }
            }
        }
    }

    public void stopAnimation() {
        FocusedShimmerGradient shimmerGradient = FocusedShimmerGradient.getShimmerGradient();
        // The gradient is stopped only while it is attached to this view, so this button losing
        // state does not stop a shimmer running on another view.
        if (shimmerGradient != null && shimmerGradient.getAttachedView() == this) {
            shimmerGradient.stopAnimation();
        }
    }

    @Override
    public void setSelected(final boolean selected) {
        boolean wasSelected = isSelected();
        super.setSelected(selected);
        // Acts only on real transitions, so setting the same selection state twice neither
        // restarts nor stops the shimmer.
        if (!wasSelected && selected) {
            setupAndPlayAnimation();
        } else if (wasSelected && !selected) {
            stopAnimation();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus, or regaining it while unselected, stops the shimmer.
        if (hasWindowFocus && isSelected()) {
            setupAndPlayAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // setupAndPlayAnimation also checks isSelected, so gaining focus starts the shimmer only
        // when the view is selected too.
        if (gainFocus && hasWindowFocus()) {
            setupAndPlayAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reruns setup only when a spec differs from the previous call; repeated measures with
        // identical specs leave the running animation alone.
        if (widthMeasureSpec != mLastWidthMeasureSpec || heightMeasureSpec != mLastHeightMeasureSpec) {
            mLastWidthMeasureSpec = widthMeasureSpec;
            mLastHeightMeasureSpec = heightMeasureSpec;
            setupAndPlayAnimation();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Unlike setupAndPlayAnimation, this does not check isFocused, and it also requires
        // FocusedShimmerGradient.isEnabled(). Invalidating each shaded child after every draw of
        // this layout schedules another repaint, which keeps the shimmer moving.
        if (isSelected() && hasWindowFocus() && FocusedShimmerGradient.isEnabled()) {
            GradientTextView searchFilterLabel = (GradientTextView)findViewById(R.id.filter_button_textview);
            if (searchFilterLabel != null && searchFilterLabel.getPaint().getShader() != null) {
                searchFilterLabel.invalidate();
            }
            GradientTextView searchFilterCounter = (GradientTextView)findViewById(R.id.filter_counter_textview);
            if (searchFilterCounter != null && searchFilterCounter.getPaint().getShader() != null) {
                searchFilterCounter.invalidate();
            }
        }
    }
}
