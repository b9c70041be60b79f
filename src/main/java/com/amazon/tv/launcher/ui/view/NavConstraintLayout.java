/*
 * Draws two spotlight bitmaps in onDraw for a top navigation ConstraintLayout and remembers which
 * child to refocus when focus comes back in from above or below. init builds the bitmaps, paints
 * and three ValueAnimators whose update listeners write a spotlight x position or spotlight 2's
 * alpha and post a redraw. playSpotlight works out start and end x values from the newly focused
 * view and starts the animators, onDraw paints both bitmaps at the animated positions, and
 * clearSpotlight hides them. focusSearch, requestChildFocus and onRequestFocusInDescendants share
 * mLastFocusedView, so a vertical entry restores the remembered view. setSystraceMarker must be
 * called before the first draw, which uses the marker.
 */
package com.amazon.tv.launcher.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.jarvisuilibrary.ViewUtil;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.SystraceMarker;

import java.lang.reflect.Method;

/**
 * View which holds the top navigation
 *
 * <p>This ConstraintLayout class has spotlights to guide user and makes remembering of the last
 * focused item so when user navigates back, the last focused item is considered as the focused item
 * of ConstraintLayout.
 */
public class NavConstraintLayout extends ConstraintLayout {

    private static final String TAG = NavConstraintLayout.class.getSimpleName();
    /**
     * Fraction of the distance from 960 that getSpotlight2XWithOffset adds to spotlight 2's x.
     */
    private final float SPOTLIGHT_HOR_BOUND_OFFSET_PERCENT = 0.05f;
    /**
     * Cleared after the first onDraw, so the systrace marker is emitted only once.
     */
    private boolean isFirstDraw = true;
    /**
     * Child to restore on vertical entry; written by focusSearch on up or down moves and by
     * requestChildFocus, and cleared by reset.
     */
    private View mLastFocusedView;
    private int mSpotlightRadiusPX;
    /**
     * Spotlight x values are relative to this layout's left edge in window coordinates and are
     * rewritten by the translation animators' update listeners.
     */
    private int mSpotlight1X;
    private int mSpotlight1Y;
    private Paint mSpotlight1Paint;
    private int mSpotlight2X;
    private int mSpotlight2Y;
    private Paint mSpotlight2Paint;
    private int mSecondarySpotlightRadiusPX;
    /**
     * Half the width difference between the two bitmaps, added to spotlight 1's x to place
     * spotlight 2; for example, widths of 400 and 200 give 100.
     */
    private int spotlight1and2WidthDiff;
    private ValueAnimator mSpotlight1TransAnimator;
    private ValueAnimator mSpotlight2AlphaAnimator;
    private ValueAnimator mSpotlight2TransAnimator;
    /**
     * When true, focusSearch returns the current view, so focus cannot move; toggled by
     * disableFocusSearch and enableFocusSearch.
     */
    private boolean mIsFocusSearchDisabled;
    private Bitmap mSpotlight1Bitmap;
    private Bitmap mSpotlight2Bitmap;
    private RemoteSettings mRemoteSettings;
    private SystraceMarker mSystraceMarker;

    public NavConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Reads the system property through reflection on android.os.SystemProperties and parses a
     * nonempty value as milliseconds. A missing or empty value, or any exception including a
     * non-numeric value, falls through to the remote setting, which therefore must already be
     * loaded.
     */
    private int getSpotlight1Duration() {
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            get.setAccessible(true);
            value = (String) get.invoke(null, "navbar.spotlight.duration");
            if (value != null && !value.isEmpty() && value != "") {
                Log.i(TAG, "Getting navbar.spotlight.duration from system: " + value);
                return Integer.parseInt(value);
            } else {
                Log.i(TAG, "navbar.spotlight.duration is not set in system");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception trying to fetch navbar.spotlight.duration");
            UnhandledException.onException(TAG, e);
        }

        Log.i(TAG, "Getting value from Arcus: " 
            + mRemoteSettings.getNAVBAR_SPOTLIGHT_ANIMATION_DURATION().getValue());
        return mRemoteSettings.getNAVBAR_SPOTLIGHT_ANIMATION_DURATION().getValue();
    }

    /**
     * Pushes x 5% further away from 960: 1160 gives a diff of 200, an offset of 10 and a result of
     * 1170; 760 gives 750; 960 is unchanged.
     */
    private int getSpotlight2XWithOffset(int x) {
        int diff = x - 960;
        int offset = Math.round((float) diff * SPOTLIGHT_HOR_BOUND_OFFSET_PERCENT);
        return x + offset;
    }

    private void init() {

        int spotlight1InnerColor = getResources().getColor(2131100056);
        int spotlight1OuterColor = getResources().getColor(2131100057);
        int spotlight2InnerColor = getResources().getColor(2131100052);
        int spotlight2OuterColor = getResources().getColor(2131100053);
        mSpotlightRadiusPX = getResources().getDimensionPixelSize(2131166226);
        mSecondarySpotlightRadiusPX = getResources().
                getDimensionPixelSize(2131166225);
        mSpotlight1Bitmap =
                ViewUtil.createHalfCircleSpotlightBitmap(mSpotlightRadiusPX,
                        spotlight1InnerColor,
                        spotlight1OuterColor);
        mSpotlight2Bitmap = ViewUtil.createCircularSpotlightBitmap(mSecondarySpotlightRadiusPX,
                mSecondarySpotlightRadiusPX,
                spotlight2InnerColor,
                spotlight2OuterColor);
        spotlight1and2WidthDiff = (mSpotlight1Bitmap.getWidth() - mSpotlight2Bitmap.getWidth()) / 2;
        mSpotlight1Y = 0;
        mSpotlight2Y = 15;
        // Fades spotlight 2 from transparent to opaque over 200 ms each time playSpotlight starts
        // it.
        mSpotlight2AlphaAnimator = ValueAnimator.ofInt(0, 255);
        mSpotlight2AlphaAnimator.setDuration(200).setInterpolator(
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        mSpotlight2AlphaAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mSpotlight2Paint.setAlpha((Integer) animation.getAnimatedValue());
                        postInvalidateOnAnimation();
                    }
                }
        );

        // Must come before getSpotlight1Duration, whose fallback reads mRemoteSettings.
        setRemoteSettings();
        // Created without values; playSpotlight sets the start and end x before each start.
        mSpotlight1TransAnimator = new ValueAnimator();
        mSpotlight1TransAnimator.setDuration(getSpotlight1Duration())
                .setInterpolator(
                        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        mSpotlight1TransAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mSpotlight1X = (Integer) animation.getAnimatedValue();
                        postInvalidateOnAnimation();
                    }
                }
        );

        mSpotlight2TransAnimator = new ValueAnimator();
        mSpotlight2TransAnimator.setDuration(200) // spotlight2 shouldn't take longer than 200 ms
                .setInterpolator(
                        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        mSpotlight2TransAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mSpotlight2X = (Integer) animation.getAnimatedValue();
                        postInvalidateOnAnimation();
                    }
                }
        );

        // The listeners above read mSpotlight2Paint only while an animator runs, so creating the
        // paints last still comes before any use.
        mSpotlight1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSpotlight2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Clears spotlight rendering in the NavBar
     */
    public void clearSpotlight() {
        mSpotlight1TransAnimator.cancel();
        mSpotlight2AlphaAnimator.cancel();
        // Zero alpha hides the bitmaps while onDraw keeps drawing them; playSpotlight sets alpha
        // back to 255.
        mSpotlight1Paint.setAlpha(0);
        mSpotlight2Paint.setAlpha(0);
        invalidate();
    }

    /**
     * Disables focus search for the duration in between child views animation.
     * An example of this a scene flow transition from the NavBar to the MyTV
     * where the first focusable child in the tree that will be arbitrarily
     * granted focus is not necessarily the intended view.
     */
    public void disableFocusSearch() {
        mIsFocusSearchDisabled = true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Restores the focus search behavior
     * as the default when the animation completes.
     */
    public void enableFocusSearch() {
        mIsFocusSearchDisabled = false;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Up and down moves record the view being left, so onRequestFocusInDescendants can return
        // to it later.
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            mLastFocusedView = focused;
        }

        if (mIsFocusSearchDisabled) {
            // Returning the current view keeps focus in place while a transition runs.
            return focused;
        } else {
            return super.focusSearch(focused, direction);
        }
    }

    public View getLastFocusedView() {
        return mLastFocusedView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mSystraceMarker must have been set before this first draw.
        if (isFirstDraw) {
            mSystraceMarker.traceMarkNavBar();
            isFirstDraw = false;
        }
        // Each bitmap's left edge is placed mSpotlightRadiusPX to the left of its animated x; the
        // vertical offsets are fixed at 0 and 15.
        canvas.drawBitmap(mSpotlight1Bitmap, mSpotlight1X - mSpotlightRadiusPX, mSpotlight1Y,
                mSpotlight1Paint);
        canvas.drawBitmap(mSpotlight2Bitmap, mSpotlight2X - mSpotlightRadiusPX, mSpotlight2Y,
                mSpotlight2Paint);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Entering from above or below goes to the remembered view; other directions, or no
        // remembered view, use the default search.
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            if (mLastFocusedView != null) {
                return mLastFocusedView.requestFocus();
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Plays spotlight animation from the focused item
     *
     * @param direction Direction of navigation
     * @param focused   newly focused view
     */
    public void playSpotlight(int direction, View focused) {
        int fromSpot1X, toSpot1X;
        int fromSpot2X, toSpot2X;
        int spot1StartX;
        int spot2StartX;
        int focusedWidth;
        // A null focused view anchors both spotlights at window x 0 with zero width.
        if (focused != null) {
            int[] focusedItemLocation = new int[2];
            focused.getLocationInWindow(focusedItemLocation);
            spot1StartX = focusedItemLocation[0];
            spot2StartX = focusedItemLocation[0];
            focusedWidth = focused.getMeasuredWidth();
        } else {
            spot1StartX = 0;
            spot2StartX = 0;
            focusedWidth = 0;
        }
        int[] startLocation = new int[2];
        getLocationInWindow(startLocation);
        // Converts window x into this layout's coordinates.
        fromSpot1X = spot1StartX - startLocation[0];
        toSpot1X = fromSpot1X;
        fromSpot2X = spot2StartX - startLocation[0];
        toSpot2X = fromSpot2X;
        // Take a focused view at window x 300, this layout at 100 and a width of 200, giving a
        // base of 200. FOCUS_RIGHT slides spotlight 1 from 240 (20%) to 300 (centre), FOCUS_LEFT
        // from 360 (80%) to 300, and -1 stays at 300. Spotlight 2 follows spotlight 1, shifted by
        // the width difference and then the offset.
        switch (direction) {
            case View.FOCUS_RIGHT:
                fromSpot1X += (int) (0.2f * focusedWidth);
                toSpot1X += (int) (0.5f * focusedWidth);
                fromSpot2X = getSpotlight2XWithOffset(fromSpot1X + spotlight1and2WidthDiff);
                toSpot2X = getSpotlight2XWithOffset(toSpot1X + spotlight1and2WidthDiff);
                break;
            case View.FOCUS_LEFT:
                fromSpot1X += (int) (0.8f * focusedWidth);
                toSpot1X += (int) (0.5f * focusedWidth);
                fromSpot2X = getSpotlight2XWithOffset(fromSpot1X + spotlight1and2WidthDiff);
                toSpot2X = getSpotlight2XWithOffset(toSpot1X + spotlight1and2WidthDiff);
                break;
            case -1:
                fromSpot1X += (int) (0.5f * focusedWidth);
                toSpot1X += (int) (0.5f * focusedWidth);
                fromSpot2X = getSpotlight2XWithOffset(fromSpot1X + spotlight1and2WidthDiff);
                toSpot2X = getSpotlight2XWithOffset(toSpot1X + spotlight1and2WidthDiff);
                break;
            // Any other direction, such as up or down, leaves both spotlights still at the focused
            // view's left edge, with no width shift or offset for spotlight 2.
            default:
        }
        mSpotlight1TransAnimator.setIntValues(fromSpot1X, toSpot1X);
        mSpotlight1TransAnimator.start();
        mSpotlight2TransAnimator.setIntValues(fromSpot2X, toSpot2X);
        mSpotlight2TransAnimator.start();
        // Full alpha undoes clearSpotlight; the alpha animator then restarts spotlight 2 from 0,
        // so only spotlight 1 appears at once.
        mSpotlight1Paint.setAlpha(255);
        mSpotlight2Paint.setAlpha(255);
        mSpotlight2AlphaAnimator.start();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Stores the direct child that holds focus, not the focused descendant, replacing what
        // focusSearch recorded.
        mLastFocusedView = child;
    }

    public void reset() {
        mLastFocusedView = null;
    }

    public void setLastFocusedView(View lastFocusedView) {
        mLastFocusedView = lastFocusedView;
    }

    public void setRemoteSettings() {
        mRemoteSettings = Dependencies.get().getRemoteSettings();
    }

    public void setSystraceMarker(SystraceMarker systraceMarker) {
        mSystraceMarker = systraceMarker;
    }
}
