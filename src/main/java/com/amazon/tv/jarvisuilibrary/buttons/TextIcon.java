/*
 * Builds a focusable tile from three children: a circular background, a circular icon over it, and
 * a caption placed below the tile's bottom edge, all laid out by one ConstraintSet in init.
 * Callers drive the look through setHighlight and clearHighlight, which switch between two
 * prebuilt animator sets. The mIsHighlighted flag, a delayed Runnable and the animators' listeners
 * together decide when colors, caption visibility and elevation change. Repeated calls in the same
 * state either do nothing or only reshow the caption.
 */
package com.amazon.tv.jarvisuilibrary.buttons;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.amazon.tv.jarvisuilibrary.R;
import com.amazon.tv.jarvisuilibrary.ViewUtil;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.util.FocusHelper;

/**
 * Component for displaying an icon, text.
 *
 * <p>
 * This component will display an icon and text below the icon to explain the function of the icon.
 */
public class TextIcon extends ConstraintLayout {

    /**
     * Each set is built once in init and restarted on every highlight change. Their listeners, not
     * setHighlight or clearHighlight, apply the colors, caption visibility and elevation.
     */
    private final AnimatorSet focusAnimatorSet = new AnimatorSet();
    private final AnimatorSet unfocusAnimatorSet = new AnimatorSet();

    private ImageView mBackgroundIcon;
    private ImageView mIcon;
    private TextView mTextView;
    private int mIconId;
    private int mBgIconId;
    private int mTextId;
    private int mHeight;
    private int mWidth;
    private int mBgHeight;
    private int mBgWidth;
    /**
     * These sizes are used only to form the focus scale ratios; the icon view itself is laid out
     * at match-parent.
     */
    private float mIconUnfocusedHeight;
    private float mIconUnfocusedWidth;
    private float mIconFocusedHeight;
    private float mIconFocusedWidth;
    private int mSelectedBackgroundColor;
    private int mUnselectedBackgroundColor;
    private int mSelectedIconTint;
    private int mUnselectedIconTint;
    private int mTextColor;
    /**
     * Elevation is applied when the focus animation ends and reset to zero as soon as the unfocus
     * animation starts.
     */
    private int mFocusedZ;
    /**
     * Tracks the requested state, not the animation state: it becomes true before the delayed
     * focus animation has even started.
     */
    private boolean mIsHighlighted;


    /**
     * Posted by setHighlight with a delay and removed by clearHighlight, so a highlight cleared
     * within that delay never starts its animation.
     */
    private final Runnable onFocusRunnable =
            new Runnable() {
                @Override
                public void run() {
                    focusAnimatorSet.start();
                }
            };

    public TextIcon(Context context) {
        super(context);
        // With null attributes the styled lookup finds no icon source, so the icon starts without
        // a drawable.
        init(context, null);
    }

    public TextIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mHeight = context.getResources().getDimensionPixelSize(R.dimen.text_icon_height);
        mWidth = context.getResources().getDimensionPixelSize(R.dimen.text_icon_width);
        mBgHeight = context.getResources().getDimensionPixelSize(R.dimen.text_icon_bg_height);
        mBgWidth = context.getResources().getDimensionPixelSize(R.dimen.text_icon_bg_width);
        mIconFocusedHeight =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.text_icon_focused_height);
        mIconFocusedWidth =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.text_icon_focused_width);
        mIconUnfocusedHeight =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.text_icon_unfocused_height);
        mIconUnfocusedWidth =
                context.getResources()
                        .getDimensionPixelSize(R.dimen.text_icon_unfocused_width);
        mFocusedZ = context.getResources().getDimensionPixelSize(R.dimen.app_tile_focused_z);

        // The constraints below attach to this view's id, so it must have one; an id already set
        // is kept.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        // The children need ids because ConstraintSet identifies views by id when cloning and
        // connecting.
        mIconId = View.generateViewId();
        mBgIconId = View.generateViewId();
        mTextId = View.generateViewId();
        mUnselectedBackgroundColor = 0x00000000; // Transparent
        mSelectedBackgroundColor = context.getResources().getColor(R.color.gray_500);
        mUnselectedIconTint = context.getResources().getColor(R.color.gray_200);
        mSelectedIconTint = context.getResources().getColor(R.color.lightest_gray);
        mTextColor = context.getResources().getColor(R.color.lightest_gray);

        setLayoutParams(new LayoutParams(mWidth, mHeight));
        setFocusable(true);
        // The caption is constrained below this view's bottom edge, outside its bounds, so
        // children must not be clipped for it to show.
        setClipChildren(false);

        // Create background icon
        mBackgroundIcon = new ImageView(context);
        LayoutParams bgIconLayoutParams = new LayoutParams(mBgWidth, mBgHeight);
        mBackgroundIcon.setLayoutParams(bgIconLayoutParams);
        mBackgroundIcon.setBackgroundColor(mUnselectedBackgroundColor);
        // Starts at 1.08, the value the unfocus animation returns to, so the first focus cycle
        // begins from the resting scale.
        mBackgroundIcon.setScaleX(1.08f);
        mBackgroundIcon.setScaleY(1.08f);
        ViewUtil.setCircleView(getContext(), mBackgroundIcon);
        mBackgroundIcon.setId(mBgIconId);
        addView(mBackgroundIcon);

        // Create icon
        mIcon = new ImageView(context);
        // The icon fills the tile and sits over the background, held by the same four constraints.
        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        int iconPadvert =
                context.getResources().getDimensionPixelSize(R.dimen.text_icon_padding);
        int iconPadHorz =
                context.getResources().getDimensionPixelSize(R.dimen.text_icon_horizontal_padding);
        // Horizontal padding adds both dimensions, while vertical padding uses only the first. For
        // example, 10px plus an extra 4px gives 14px left and right and 10px top and bottom.
        mIcon.setPadding(
                iconPadvert + iconPadHorz,
                iconPadvert,
                iconPadvert + iconPadHorz,
                iconPadvert);
        mIcon.setLayoutParams(iconLayoutParams);
        mIcon.setBackgroundColor(mUnselectedBackgroundColor);
        ViewUtil.setCircleView(getContext(), mIcon);
        // The initial tint and transparent background match what the unfocus end listener
        // restores.
        mIcon.setColorFilter(mUnselectedIconTint);
        mIcon.setId(mIconId);
        // Only the icon source is read from attrs, and the array is recycled right after the
        // drawable is taken.
        TypedArray iconAttributes =
                context.obtainStyledAttributes(
                        attrs,
                        R.styleable.Icon,
                        0,
                        0);
        mIcon.setImageDrawable(iconAttributes.getDrawable(R.styleable.Icon_src));
        iconAttributes.recycle();
        addView(mIcon);

        // Create text view
        mTextView = new TextView(context);
        LayoutParams textLayoutParams =
                new LayoutParams(
                        context.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.text_icon_text_width),
                        LayoutParams.WRAP_CONTENT);
        mTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.text_icon_text_size));
        mTextView.setLayoutParams(textLayoutParams);
        mTextView.setGravity(Gravity.CENTER);
        // The caption stays hidden until the focus animation's start listener shows it.
        mTextView.setVisibility(View.INVISIBLE);
        mTextView.setId(mTextId);
        Typeface font =
                Typeface.create(
                        getContext()
                                .getResources()
                                .getString(R.string.amazon_ember_display_medium),
                        Typeface.NORMAL);
        mTextView.setTypeface(font);
        mTextView.setTextColor(mTextColor);
        addView(mTextView);

        // Apply constraints with text view below icon
        ConstraintSet constSet = new ConstraintSet();
        constSet.clone(this);
        // The background and icon are each pinned on all four sides to the tile, which centers
        // them at their own sizes.
        constSet.connect(mBackgroundIcon.getId(), ConstraintSet.TOP, getId(), ConstraintSet.TOP);
        constSet.connect(mBackgroundIcon.getId(), ConstraintSet.BOTTOM, getId(),
                ConstraintSet.BOTTOM);
        constSet.connect(mBackgroundIcon.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constSet.connect(mBackgroundIcon.getId(), ConstraintSet.END, getId(),
                ConstraintSet.END);
        constSet.connect(mIcon.getId(), ConstraintSet.TOP, getId(), ConstraintSet.TOP);
        constSet.connect(mIcon.getId(), ConstraintSet.BOTTOM, getId(),
                ConstraintSet.BOTTOM);
        constSet.connect(mIcon.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constSet.connect(mIcon.getId(), ConstraintSet.END, getId(),
                ConstraintSet.END);
        // The caption's top attaches to the tile's bottom plus a margin, which places it outside
        // the tile's bounds.
        constSet.connect(
                mTextView.getId(),
                ConstraintSet.TOP,
                getId(),
                ConstraintSet.BOTTOM,
                context.getResources().getDimensionPixelSize(R.dimen.text_icon_text_margin_top));
        constSet.connect(mTextView.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constSet.connect(mTextView.getId(), ConstraintSet.END, getId(), ConstraintSet.END);
        // This must run after all three addView calls, since only children present in the layout
        // receive the constraints.
        constSet.applyTo(this);

        // Both sets use linear easing for the icon and deceleration for the background.
        final Interpolator linearInterpolator =
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR);
        final Interpolator decelerateInterpolator =
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE_1);

        setUpFocusAnimation(linearInterpolator, decelerateInterpolator);

        setUpUnfocusAnimation(linearInterpolator, decelerateInterpolator);
    }

    /**
     * The icon's scale target is the ratio of focused to unfocused size. With 120px focused and
     * 100px unfocused widths, for example, SCALE_X animates to 1.2.
     */
    private void setUpFocusAnimation(Interpolator linearInterpolator,
                                     Interpolator decelerateInterpolator) {
        // Create ObjectAnimator for focus animation
        ObjectAnimator focusedIconAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mIcon,
                        PropertyValuesHolder.ofFloat(
                                View.SCALE_X,
                                mIconFocusedWidth / mIconUnfocusedWidth),
                        PropertyValuesHolder.ofFloat(
                                View.SCALE_Y,
                                mIconFocusedHeight / mIconUnfocusedHeight));
        focusedIconAnimator.setDuration(166);
        focusedIconAnimator.setInterpolator(linearInterpolator);
        // The background grows from its resting 1.08 to 1.2 over 233ms, longer than the icon's
        // 166ms, so the set finishes when this animator does.
        ObjectAnimator focusedBackgroundAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mBackgroundIcon,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f));
        focusedBackgroundAnimator.setInterpolator(decelerateInterpolator);
        focusedBackgroundAnimator.setDuration(233);
        focusAnimatorSet.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Colors and caption switch at the start, so the tile looks selected while
                        // it is still growing.
                        mTextView.setVisibility(View.VISIBLE);
                        mBackgroundIcon.setBackgroundColor(mSelectedBackgroundColor);
                        mIcon.setColorFilter(mSelectedIconTint);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Elevation is raised only after both scale animations finish.
                        setTranslationZ(mFocusedZ);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
        focusAnimatorSet.playTogether(focusedIconAnimator, focusedBackgroundAnimator);
    }

    /**
     * Returns the icon to scale 1.0 and the background to 1.08, undoing the focus set; both
     * animators take 66ms.
     */
    private void setUpUnfocusAnimation(Interpolator linearInterpolator,
                                       Interpolator decelerateInterpolator) {
        // Create ObjectAnimator for unfocus animation
        ObjectAnimator unfocusedIconAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mIcon,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f));
        unfocusedIconAnimator.setDuration(66);
        unfocusedIconAnimator.setInterpolator(linearInterpolator);
        ObjectAnimator unfocusedBackgroundAnimator =
                ObjectAnimator.ofPropertyValuesHolder(
                        mBackgroundIcon,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.08f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.08f));
        unfocusedBackgroundAnimator.setInterpolator(decelerateInterpolator);
        unfocusedBackgroundAnimator.setDuration(66);
        unfocusAnimatorSet.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Elevation drops immediately, before the tile shrinks.
                        setTranslationZ(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Colors and caption reset only at the end, so the tile keeps its selected
                        // look while shrinking.
                        mBackgroundIcon.setBackgroundColor(mUnselectedBackgroundColor);
                        mIcon.setColorFilter(mUnselectedIconTint);
                        mTextView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
        unfocusAnimatorSet.playTogether(unfocusedIconAnimator, unfocusedBackgroundAnimator);
    }

    public void clearHighlight() {
        // Guarded so repeated calls do not restart the unfocus animation.
        if (mIsHighlighted) {
            // This cancels a focus animation still waiting on its delay. Ending the focus set then
            // jumps any running focus animation to its final state before unfocus starts, and the
            // unfocus start listener resets elevation to zero afterwards.
            removeCallbacks(onFocusRunnable);
            focusAnimatorSet.end();
            mIsHighlighted = false;
            unfocusAnimatorSet.start();
        }
    }

    @Override
    public View focusSearch(int direction) {
        // The platform's choice is passed through FocusHelper with this view as the source.
        View nextFocus = super.focusSearch(direction);
        return FocusHelper.focusSearchHonoringOverrides(this, direction, nextFocus);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The overload taking a focused view is routed the same way, so both search paths honor
        // FocusHelper's result.
        View nextFocus = super.focusSearch(focused, direction);
        return FocusHelper.focusSearchHonoringOverrides(this, direction, nextFocus);
    }

    /**
     * Returns the live child. A color filter set through it is overwritten by the next focus or
     * unfocus listener.
     */
    public ImageView getIcon() {
        return mIcon;
    }

    /**
     * Returns the live caption, whose visibility the animation listeners reset on each highlight
     * change.
     */
    public TextView getTextView() {
        return mTextView;
    }

    public void setHighlight() {
        if (!mIsHighlighted) {
            // Ending a running unfocus animation first runs its end listener, which resets colors
            // and hides the caption. The focus start listener then applies the selected look from
            // that settled state.
            unfocusAnimatorSet.end();
            mIsHighlighted = true;
            // The focus animation waits 66ms, the length of the unfocus animation; clearHighlight
            // removes this post if it is called first.
            postDelayed(onFocusRunnable, 66);
        } else {
            // When already highlighted, only the caption is reshown, in case a caller hid it
            // through setTextVisibility.
            setTextVisibility(true);
        }
    }

    /**
     * Set the drawable for the icon
     *
     * @param drawable Drawable to display
     */
    public void setIconDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    /**
     * Set the text
     *
     * @param textString Text string to display.
     */
    public void setText(String textString) {
        // The text can be set at any time, but it shows only while highlighted or after
        // setTextVisibility(true).
        mTextView.setText(textString);
    }

    /**
     * Set the visibility of the text
     *
     * @param isVisible True if visible
     */
    public void setTextVisibility(boolean isVisible) {
        // Hiding uses INVISIBLE rather than GONE, so the caption keeps its space in the layout.
        mTextView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
