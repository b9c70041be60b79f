package com.amazon.venezia.launcher.shared.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import com.amazon.venezia.launcher.shared.R;

/**
 * A progress bar that can perform animated progress updates.
 */
public class AnimatedProgressBar extends ProgressBar
{
    /** the animator that actually animates the progress updates */
    private ValueAnimator progressAnimator;

    /**
     * Constructor used when this progress bar is created programatically.
     *
     * @param context The context the progress bar is running in.
     */
    public AnimatedProgressBar(Context context)
    {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a progress bar from
     * XML, uses the default styling.
     *
     * @param context The context the progress bar is running in.
     * @param attrs   The attributes of the XML tag that is inflating the progress bar.
     */
    public AnimatedProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Constructor that is called when inflating a progress bar from
     * XML, uses a supplied attribute set specific styling.
     *
     * @param context      The context the progress bar is running in.
     * @param attrs        The attributes of the XML tag that is inflating the progress bar.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a
     *                     style resource that supplies default values for the progress bar.
     */
    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Must be loaded before the init calls below, because all three use progressAnimator.
        // progressAnimator is still null while the superclass constructor runs, so overridden
        // methods reached from there must tolerate null.
        this.progressAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.progress_update_animator);

        // Runs after loading, so XML values override the inflated animator's interpolator and
        // duration.
        initAttributes(attrs);
        initDrawables();
        initAnimator();
    }

    private void cancelAnimation()
    {
        if (this.progressAnimator != null && this.progressAnimator.isRunning())
        {
            this.progressAnimator.cancel();
        }
    }

    private void initAnimator()
    {
        this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Values are ints, because setProgressWithAnimation() sets them with
                // setIntValues().
                AnimatedProgressBar.super.setProgress((int) animation.getAnimatedValue());
            }
        });
    }

    private void initAttributes(AttributeSet attrs)
    {
        // Programmatic construction passes null attrs and keeps the animator's resource defaults.
        if (attrs == null)
        {
            return;
        }

        TypedArray array = null;

        try
        {
            array = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedProgressBar);

            // Defaults to the linear interpolator when the attribute is absent. The > 0 check
            // skips a missing resource id of 0.
            int interpolatorResourceId = array.getResourceId(
                    R.styleable.AnimatedProgressBar_appstoreHorizontalProgressbarInterpolator,
                    android.R.anim.linear_interpolator);

            if (interpolatorResourceId > 0)
            {
                Interpolator interpolator = AnimationUtils.loadInterpolator(getContext(), interpolatorResourceId);

                if (interpolator != null)
                {
                    this.progressAnimator.setInterpolator(interpolator);
                }
            }

            // A duration of zero or less leaves the inflated duration unchanged.
            int duration = array.getInt(R.styleable.AnimatedProgressBar_appstoreHorizontalProgressbarDuration, 0);

            if (duration > 0)
            {
                this.progressAnimator.setDuration(duration);
            }
        }
        finally
        {
            // Recycled in finally so the TypedArray is released even if loading the interpolator
            // throws.
            if (array != null)
            {
                array.recycle();
            }
        }
    }

    private void initDrawables()
    {
        // Only fills in drawables the style did not supply.
        if (getProgressDrawable() == null)
        {
            setProgressDrawable(
                    getResources().getDrawable(
                            R.drawable.appstore_progress_horizontal, getContext().getTheme()));
        }

        if (getIndeterminateDrawable() == null)
        {
            setIndeterminateDrawable(
                    getResources().getDrawable(
                            R.drawable.appstore_progress_indeterminate_horizontal, getContext().getTheme()));
        }
    }

    /**
     * Returns the duration of the animator used for animated progress changes.
     *
     * @return The duration property of the progress animator, in milliseconds.
     */
    public long getProgressAnimatorDuration()
    {
        return this.progressAnimator.getDuration();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the animator from pushing progress into a view that is no longer attached.
        cancelAnimation();
    }

    /**
     * Changes the indeterminate state of this progress bar.
     *
     * @param indeterminate True to enable indeterminate mode, false to disable it.
     */
    @Override
    public synchronized void setIndeterminate(boolean indeterminate)
    {

        // when currently determinate, cancel any animation in progress
        // so that it doesn't keep running after the mode changes
        if (!isIndeterminate())
        {
            cancelAnimation();
        }
        super.setIndeterminate(indeterminate);
    }

    /**
     * Used to add a listener for the progress animations.
     *
     * @param listener The listener to add to the progress animation.
     */
    public void setProgressAnimationListener(Animator.AnimatorListener listener)
    {
        // Listeners accumulate: each call adds one more, and none are removed here.
        this.progressAnimator.addListener(listener);
    }

    /**
     * Used to set the duration of the animator used for animating progress bar changes.
     *
     * @param duration The duration of the animation, in milliseconds.
     */
    public void setProgressAnimatorDuration(long duration)
    {
        // Overrides any duration set from XML.
        this.progressAnimator.setDuration(duration);
    }

    /**
     * Used to set the interpolator for the animator used for animating progress bar changes.
     *
     * @param interpolator The interpolator used by the animator to adjust progress updates.
     */
    public void setProgressAnimatorInterpolator(TimeInterpolator interpolator)
    {
        this.progressAnimator.setInterpolator(interpolator);
    }

    /**
     * It updates the current progress and then starts the animation.
     *
     * @param progress The progress value to move to
     */
    public synchronized void setProgressWithAnimation(int progress)
    {
        // Animated updates are ignored in indeterminate mode.
        if (isIndeterminate())
        {
            return;
        }

        // cancel any current animation
        cancelAnimation();

        // Ensure we don't animate progress past the max progress
        progress = Math.max(0, Math.min(progress, getMax()));

        if (this.progressAnimator == null)
        {
            initAnimator();
        }

        // Plays once, starting from the current progress. For example, progress 40 with a request
        // of 150 and max 100 animates from 40 to 100.
        this.progressAnimator.setRepeatCount(0);
        this.progressAnimator.setIntValues(getProgress(), progress);
        this.progressAnimator.start();
    }

    /**
     * Switches an indeterminate progress bar back to determinate;
     * otherwise cancels any progress animation that may be active.
     */
    public synchronized void stopAnimation()
    {
        if (isIndeterminate())
        {
            setIndeterminate(false);
        }
        else
        {
            cancelAnimation();
        }
    }
}
