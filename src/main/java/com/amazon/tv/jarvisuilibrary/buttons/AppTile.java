/*
 * A focusable TV tile built in code: a frame that holds one full-size image and a notification dot
 * pinned to its top-right corner, where the dot is inflated only when first needed. The tile is
 * laid out at its unfocused size. Focus and selection are shown by animating scale and elevation,
 * with each scale factor taken as the ratio of the focused or selected size to the unfocused one.
 * Callers drive these states themselves through setHighlight, clearHighlight and
 * scaleAppForSelected. The same focused ratios feed the click press and release animators, and
 * both focus searches hand the platform's choice to FocusHelper.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.ViewUtil;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.util.FocusHelper;

public class AppTile extends FrameLayout {

    private ImageView mImageView;
    private ViewStub mNotifStub;
    /**
     * Null until showNotification first inflates the stub; after that the same view is reused and
     * only its visibility changes.
     */
    private View mNotifView;

    /**
     * Pixel sizes read from dimens are kept as floats so the ratios below are float divisions,
     * e.g. 220f / 200f gives a scale of 1.1 rather than an integer 1.
     */
    private float mFocusedHeight;
    private float mFocusedWidth;
    private float mSelectedHeight;
    private float mSelectedWidth;
    private float mUnfocusedHeight;
    private float mUnfocusedWidth;

    private int mFocusedZ;

    public AppTile(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mFocusedHeight = context.getResources().getDimensionPixelSize(R.dimen.app_tile_focused_height);
        mFocusedWidth = context.getResources().getDimensionPixelSize(R.dimen.app_tile_focused_width);
        mSelectedHeight = context.getResources().getDimensionPixelSize(R.dimen.app_tile_selected_height);
        mSelectedWidth = context.getResources().getDimensionPixelSize(R.dimen.app_tile_selected_width);
        mUnfocusedHeight = context.getResources().getDimensionPixelSize(R.dimen.app_tile_unfocused_height);
        mUnfocusedWidth = context.getResources().getDimensionPixelSize(R.dimen.app_tile_unfocused_width);
        mFocusedZ = context.getResources().getDimensionPixelSize(R.dimen.app_tile_focused_z);

        // The tile is always measured at the unfocused size; the larger states come from scale
        // transforms, so highlighting does not change the layout of neighbouring views.
        setLayoutParams(new ViewGroup.LayoutParams((int) mUnfocusedWidth, (int) mUnfocusedHeight));
        setFocusable(true);
        // Lets the notification dot, placed with negative margins, draw past the tile's top-right
        // edge instead of being cut off.
        setClipChildren(false);

        // Rounds the outline of the frame layout to the image corner radius
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read on every outline request, so the rounded rectangle always
                // matches the current view size, and the shadow cast under a raised translationZ
                // follows it.
                float radius = context.getResources().getDimension(R.dimen.image_corner_radius);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });

        mImageView = new ImageView(context);
        ViewUtil.roundViewCorner(context, mImageView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(layoutParams);
        addView(mImageView);

        mNotifStub = new ViewStub(context);
        FrameLayout.LayoutParams notifStubLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative half-size margins centre the dot on the corner: a 16 px dot gets topMargin 16 /
        // -2 = -8, so half of it sits outside the tile, while an odd 15 px truncates to -7.
        notifStubLayoutParams.gravity = Gravity.TOP | Gravity.END;
        notifStubLayoutParams.topMargin =
                context.getResources().getDimensionPixelSize(R.dimen.notification_dot_height) / -2;
        notifStubLayoutParams.rightMargin =
                context.getResources().getDimensionPixelSize(R.dimen.notification_dot_width) / -2;
        mNotifStub.setLayoutParams(notifStubLayoutParams);
        // Nothing is inflated yet; the layout is inflated only by the first showNotification.
        mNotifStub.setLayoutResource(R.layout.app_tile_notification);
        addView(mNotifStub);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void clearHighlight() {
        // No duration or interpolator is set here, so the view's single shared animator reuses
        // whichever was last set by setHighlight or scaleAppForSelected. The animation starts on
        // its own on the next frame.
        animate().translationZ(0).scaleX(1).scaleY(1);
        this.invalidate();
    }

    public void setHighlight() {
        animate().translationZ(mFocusedZ)
                 .scaleX(mFocusedWidth / mUnfocusedWidth)
                 .scaleY(mFocusedHeight / mUnfocusedHeight)
                 .setDuration(100)
                 .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType
                         .BORDER_STARTUP_ANIMATION));
        this.invalidate();
    }

    public void scaleAppForSelected() {
        // Only scale changes here, so translationZ keeps whatever setHighlight or clearHighlight
        // last set. This 533 ms duration also becomes the one that clearHighlight later reuses.
        animate().scaleX(mSelectedWidth / mUnfocusedWidth)
                 .scaleY(mSelectedHeight / mUnfocusedHeight)
                 .setDuration(533)
                 .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType
                         .BORDER_STARTUP_ANIMATION));
        this.invalidate();
    }

    public void showNotification() {
        if (mNotifView == null) {
            mNotifView = mNotifStub.inflate();
        }
        mNotifView.setVisibility(VISIBLE);
    }

    public void clearNotification() {
        if (mNotifView != null) {
            // The dot is hidden with INVISIBLE rather than removed, so the inflated view stays
            // ready for the next showNotification; a call before any show does nothing.
            mNotifView.setVisibility(INVISIBLE);
        }
    }

    public boolean isShowingNotification() {
        // False until the dot has been inflated at least once, and false again after
        // clearNotification.
        return mNotifView != null && mNotifView.getVisibility() == VISIBLE;
    }

    public ObjectAnimator createClickPressAnimation() {
        // Passes the same focused scale ratios that setHighlight animates to; the shape of the
        // press animation is left to ViewUtil.
        return ViewUtil.createPressAnimation(this, mFocusedWidth / mUnfocusedWidth, mFocusedHeight /
                mUnfocusedHeight);
    }

    public ObjectAnimator createClickReleaseAnimation() {
        return ViewUtil.createReleaseAnimation(this, mFocusedWidth / mUnfocusedWidth, mFocusedHeight /
                mUnfocusedHeight);
    }

    /**
     * Override focus search so we can implement the ability to override
     * default focus order.
     *
     * @param direction see {@link View#FOCUS_LEFT} etc
     */
    @Override
    public View focusSearch(int direction) {
        // super.focusSearch runs first, so FocusHelper receives the default candidate along with
        // this view and the direction, and its result is what gets returned.
        return FocusHelper.focusSearchHonoringOverrides(this, direction, super.focusSearch(direction));
    }

    /**
     * Override focus search so we can implement the ability to override
     * default focus order.
     *
     * @param focused see {@link View#focusSearch(View, int)}
     * @param direction see {@link View#FOCUS_LEFT} etc
     */
    @Override
    public View focusSearch(View focused, int direction) {
        return FocusHelper.focusSearchHonoringOverrides(this, direction, super.focusSearch(focused,
                direction));
    }
}
