/*
 * A focusable icon, built in code or from XML, that stacks a tinted image, a notification dot at
 * the top-right and a badge at the bottom-right; the dot and badge are inflated only when first
 * needed. Its Shape decides whether the image gets circle or rounded-corner treatment and where
 * the dot sits: just inside the edge for a circle, centred on the corner otherwise. mIsHighlighted
 * records the focus state and drives the background and tint of both image and badge, unless a
 * static image exempts the main image. Scale and elevation animate as ratios of the focused or
 * selected size to the unfocused size.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.ViewUtil;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.util.FocusHelper;

public class Icon extends FrameLayout {

    /**
     * Read by ordinal from the Icon_shape XML attribute, so the constant order fixes the mapping:
     * 0 is CIRCLE and 1 is SQUARE.
     */
    public enum Shape {
        CIRCLE, SQUARE
    }

    private ImageView mImageView;
    /**
     * Null until getBadgeImageView first inflates mBadgeStub; setHighlight and clearHighlight
     * recolour the badge only once it exists.
     */
    private ImageView mBadgeImageView;
    private ViewStub mBadgeStub;
    private ViewStub mNotifStub;
    private View mNotifView;
    private Shape mShape;

    private float mFocusedHeight;
    private float mFocusedWidth;
    private float mSelectedHeight;
    private float mSelectedWidth;
    private float mUnfocusedHeight;
    private float mUnfocusedWidth;
    /**
     * When true, highlight changes leave the main image's background and tint alone; the badge is
     * still recoloured.
     */
    private boolean mHasStaticImage = false;
    /**
     * Remembered so that a badge inflated later picks up the colours for the current state.
     */
    private boolean mIsHighlighted;
    /**
     * Read only by init; setEnablePadding updates it when it applies new padding.
     */
    private boolean mEnablePadding = true;

    /**
     * The unselected background is 0, a fully transparent ARGB colour, so an unhighlighted icon
     * shows no fill behind its drawable.
     */
    private int mUnselectedBackgroundColor;
    private int mSelectedBackgroundColor;
    private int mUnselectedIconTint;
    private int mSelectedIconTint;

    private int mFocusedZ;

    public Icon(Context context) {
        super(context);
        init(context, null);
    }

    public Icon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mFocusedHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_focused_height);
        mFocusedWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_focused_width);
        mSelectedHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_selected_height);
        mSelectedWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_selected_width);
        mUnfocusedHeight = context.getResources().getDimensionPixelSize(R.dimen.icon_unfocused_height);
        mUnfocusedWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_unfocused_width);
        // Elevation reuses the app tile's focused z dimen.
        mFocusedZ = context.getResources().getDimensionPixelSize(R.dimen.app_tile_focused_z);

        setLayoutParams(new ViewGroup.LayoutParams((int) mUnfocusedWidth, (int) mUnfocusedHeight));
        setFocusable(true);
        setClipChildren(false);

        //Set appropriate highlighted/unhighlighted background and tint colors for icons
        mUnselectedBackgroundColor = 0;
        mSelectedBackgroundColor = context.getResources().getColor(R.color.darkest_gray);

        mUnselectedIconTint = context.getResources().getColor(R.color.gray_200);
        mSelectedIconTint = context.getResources().getColor(R.color.lightest_gray);

        mImageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                         ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(layoutParams);
        // mHasStaticImage still holds its initial false at this point, so this always runs during
        // construction; setHasStaticImage(true) later clears it.
        if (!mHasStaticImage) {
            mImageView.setBackgroundColor(mUnselectedBackgroundColor);
        }
        // Clips drawing to the view's outline, which gives the image its shaped look once an
        // outline is in place.
        mImageView.setClipToOutline(true);
        enablePadding(mEnablePadding);
        mImageView.setColorFilter(mUnselectedIconTint);

        // For the code-only constructor attrs is null, so no XML values are read; src then comes
        // back null and the shape falls back to the CIRCLE default.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.Icon, 0, 0);
        Drawable imageViewDrawable = styledAttributes.getDrawable(R.styleable.Icon_src);
        mImageView.setImageDrawable(imageViewDrawable);
        // The attribute value is used as an index into Shape.values(), so a value outside 0..1
        // would throw. setShape also stores mShape, and the dot placement below reads it.
        setShape(Shape.values()[styledAttributes.getInt(R.styleable.Icon_shape, Shape.CIRCLE.ordinal())]);
        styledAttributes.recycle();

        // Added before the stubs, so in the frame's child order the dot and badge draw above the
        // image.
        addView(mImageView);

        mNotifStub = new ViewStub(context);
        FrameLayout.LayoutParams notifStubLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        notifStubLayoutParams.gravity = Gravity.TOP | Gravity.END;
        if (mShape == Shape.CIRCLE) {
            notifStubLayoutParams.topMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.notification_dot_height) / 8;
            notifStubLayoutParams.rightMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.notification_dot_width) / 8;
        } else {
            // A divisor of -2 centres the dot on the corner, matching what setShape does for
            // SQUARE.
            notifStubLayoutParams.topMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.notification_dot_height) / -2;
            notifStubLayoutParams.rightMargin =
                    context.getResources().getDimensionPixelSize(R.dimen.notification_dot_width) / -2;
        }

        mNotifStub.setLayoutParams(notifStubLayoutParams);
        mNotifStub.setLayoutResource(R.layout.app_tile_notification);
        addView(mNotifStub);

        mBadgeStub = new ViewStub(context);
        FrameLayout.LayoutParams badgeStubLayoutParams =
                new FrameLayout.LayoutParams(
                        context.getResources().getDimensionPixelSize(R.dimen.icon_badge_width),
                        context.getResources().getDimensionPixelSize(R.dimen.icon_badge_height));
        badgeStubLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        badgeStubLayoutParams.bottomMargin =
                context.getResources().getDimensionPixelOffset(R.dimen.icon_badge_margin_bottom);
        badgeStubLayoutParams.rightMargin =
                context.getResources().getDimensionPixelOffset(R.dimen.icon_badge_margin_right);
        mBadgeStub.setLayoutParams(badgeStubLayoutParams);
        mBadgeStub.setLayoutResource(R.layout.icon_badge);
        // Kept GONE so the badge takes up no space and draws nothing until it is inflated.
        mBadgeStub.setVisibility(View.GONE);
        addView(mBadgeStub);
    }

    /**
     * Enable padding around the icon asset. The padding size is R.dimen.icon_padding.
     * @param enablePadding true to enable padding, false to disable padding
     */
    public void enablePadding(boolean enablePadding){
        if (enablePadding){
            // Padding insets the drawable inside the image view, while the background colour still
            // fills the full bounds.
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.icon_padding);
            mImageView.setPadding(padding, padding, padding, padding);
        } else {
            mImageView.setPadding(0,0,0,0);
        }
    }

    protected ImageView getBadgeImageView() {
        // The first call inflates the stub, which swaps the stub in the frame for the badge view
        // with the stub's size, gravity and margins. The badge is then coloured to match the
        // current highlight state.
        if (mBadgeImageView == null) {
            mBadgeImageView = (ImageView) mBadgeStub.inflate();
            ViewUtil.setCircleView(getContext(), mBadgeImageView);
            if (mIsHighlighted) {
                mBadgeImageView.setBackgroundColor(mSelectedBackgroundColor);
                mBadgeImageView.setColorFilter(mSelectedIconTint);
            } else {
                mBadgeImageView.setBackgroundColor(mUnselectedBackgroundColor);
                mBadgeImageView.setColorFilter(mUnselectedIconTint);
            }
        }
        return mBadgeImageView;
    }

    public void showBadge() {
        // Does nothing until getBadgeImageView or setBadge has inflated the badge.
        if (mBadgeImageView != null) {
            mBadgeImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stub inflates once; later calls show the cached dot again.
     */
    public void showNotification() {
        if (mNotifView == null) {
            mNotifView = mNotifStub.inflate();
        }
        mNotifView.setVisibility(VISIBLE);
    }

    public void clearNotification() {
        if (mNotifView != null) {
            // INVISIBLE keeps the inflated dot for reuse; before any showNotification this call
            // does nothing.
            mNotifView.setVisibility(INVISIBLE);
        }
    }

    public void setBadge(int resId) {
        // The first call creates the badge view on demand; later calls only swap the image
        // resource.
        getBadgeImageView().setImageResource(resId);
        showBadge();
    }

    public Shape getShape() {
        return mShape;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setHasStaticImage(boolean hasStaticImage) {
        mHasStaticImage = hasStaticImage;

        if (hasStaticImage) {
            // If Icon has a static image set then we shouldn't change its background color or tint.
            mImageView.setBackgroundColor(0);
            mImageView.setColorFilter(null);
        } else {
            // Switching back restores the colours for the state that mIsHighlighted records, so
            // this works correctly while the icon has focus.
            int backgroundColor = mIsHighlighted ? mSelectedBackgroundColor : mUnselectedBackgroundColor;
            int iconTint = mIsHighlighted ? mSelectedIconTint : mUnselectedIconTint;

            mImageView.setBackgroundColor(backgroundColor);
            mImageView.setColorFilter(iconTint);
        }

    }

    public void setUnselectedBackgroundColor(int unselectedBackgroundColor) {
        mUnselectedBackgroundColor = unselectedBackgroundColor;
        // Applied to the image at once and remembered for clearHighlight and for a badge inflated
        // later.
        mImageView.setBackgroundColor(unselectedBackgroundColor);
    }

    public void setHighlight() {
        mIsHighlighted = true;
        // Elevation is set at once rather than animated; only the scale below animates over 100
        // ms.
        setTranslationZ(mFocusedZ);
        if (!mHasStaticImage) {
            mImageView.setBackgroundColor(mSelectedBackgroundColor);
            mImageView.setColorFilter(mSelectedIconTint);
        }
        if (mBadgeImageView != null) {
            mBadgeImageView.setBackgroundColor(mSelectedBackgroundColor);
            mBadgeImageView.setColorFilter(mSelectedIconTint);
        }
        // Scale on each axis is the focused size over the unfocused size, e.g. 120 / 100 = 1.2.
        // start() begins the animation now rather than on the next frame.
        animate().scaleX(mFocusedWidth / mUnfocusedWidth)
                 .scaleY(mFocusedHeight / mUnfocusedHeight)
                 .setDuration(100)
                 .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType
                         .BORDER_STARTUP_ANIMATION))
                 .start();
    }

    public void clearHighlight() {
        mIsHighlighted = false;
        setTranslationZ(0);

        if (!mHasStaticImage) {
            mImageView.setBackgroundColor(mUnselectedBackgroundColor);
            mImageView.setColorFilter(mUnselectedIconTint);
        }

        if (mBadgeImageView != null) {
            mBadgeImageView.setBackgroundColor(mUnselectedBackgroundColor);
            mBadgeImageView.setColorFilter(mUnselectedIconTint);
        }

        // No duration is given, so the shared view animator reuses the last one set: 100 ms after
        // setHighlight or 533 ms after scaleIconForSelected.
        animate().scaleX(1).scaleY(1).start();
    }

    public void scaleIconForSelected() {
        // Only scale changes here; elevation and colours stay as the current highlight state left
        // them.
        animate().scaleX(mSelectedWidth / mUnfocusedWidth)
                 .scaleY(mSelectedHeight / mUnfocusedHeight)
                 .setDuration(533)
                 .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType
                         .BORDER_STARTUP_ANIMATION));
        this.invalidate();
    }

    public void setShape(Shape shape) {
        mShape = shape;
        // A null shape is treated as CIRCLE and mShape is set to CIRCLE, so getShape never returns
        // null once init has run.
        if (shape == null || shape == Shape.CIRCLE) {
            ViewUtil.setCircleView(getContext(), mImageView);
            mShape = Shape.CIRCLE;

            // Move the notification dot inward, as init does for a circle.
            if (mNotifStub != null) {
                FrameLayout.LayoutParams notifStubLayoutParams =
                        (FrameLayout.LayoutParams) mNotifStub.getLayoutParams();
                notifStubLayoutParams.topMargin =
                        getContext().getResources().getDimensionPixelSize(R.dimen.notification_dot_height) / 8;
                notifStubLayoutParams.rightMargin =
                        getContext().getResources().getDimensionPixelSize(R.dimen.notification_dot_width) / 8;
            }
        }
        else {
            ViewUtil.roundViewCorner(getContext(), mImageView);

            // If we enable rounded icons, change the notification dot position so that it's
            // centered on the corner. During init the stub does not exist yet; init sets it up.
            if (mNotifStub != null) {
                FrameLayout.LayoutParams notifStubLayoutParams =
                        (FrameLayout.LayoutParams) mNotifStub.getLayoutParams();
                notifStubLayoutParams.topMargin =
                        getContext().getResources().getDimensionPixelSize(R.dimen.notification_dot_height) / -2;
                notifStubLayoutParams.rightMargin =
                        getContext().getResources().getDimensionPixelSize(R.dimen.notification_dot_width) / -2;
            }
        }
        // Redraws so that the new clip shape shows.
        invalidate();
    }

    public ObjectAnimator createClickPressAnimation() {
        return ViewUtil.createPressAnimation(this, mFocusedWidth / mUnfocusedWidth, mFocusedHeight /
                mUnfocusedHeight);
    }

    public ObjectAnimator createClickReleaseAnimation() {
        return ViewUtil.createReleaseAnimation(this, mFocusedWidth / mUnfocusedWidth, mFocusedHeight /
                mUnfocusedHeight);
    }

    public void setEnablePadding(boolean enablePadding) {
        // Records the flag as well as applying the padding, unlike a direct call to enablePadding.
        this.mEnablePadding = enablePadding;
        enablePadding(enablePadding);
    }

    /**
     * Override focus search so we can implement the ability to override
     * default focus order.
     *
     * @param direction see {@link View#FOCUS_LEFT} etc
     */
    @Override
    public View focusSearch(int direction) {
        // The platform's default candidate is computed first and passed to FocusHelper along with
        // this view and the direction.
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
