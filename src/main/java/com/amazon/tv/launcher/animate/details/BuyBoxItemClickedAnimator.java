/*
 * Gives a clicked view a quick press effect by shrinking it to 94% on both axes and then bringing
 * it back to full size. Four ObjectAnimators start together in one AnimatorSet, and their start
 * delays split them into two phases. From 0 to 66 ms, scale X and Y move linearly from their
 * current values to 0.94. From 66 to 332 ms, they return to 1.0 along a path curve. The callback
 * parameter is not called here.
 */
package com.amazon.tv.launcher.animate.details;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a short scale-down and recover animation on a clicked buy box item.
 */

public class BuyBoxItemClickedAnimator implements AnimationCreator {

    private static final float SCALE_DOWN = 0.94f;
    private static final float SCALE_UP = 1.0f;
    /**
     * Animator durations are in milliseconds; recovery begins after OVERSHOOT_DURATION, so the
     * whole press takes 66 + 266 = 332 ms.
     */
    private static final long OVERSHOOT_DURATION = 66L;
    private static final long RECOVERY_DURATION = 266L;

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyAnimation(View view, final AnimationCreatorCallback AnimationCreatorCallback){

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();

        // Cubic curve with control points (0.17, 0.17) and (0.0, 1.0): it rises quickly and then
        // settles slowly toward full size.
        Interpolator defaultInterpolator =
                PathInterpolatorCompat.create(0.17f,
                        0.17f, 0.0f, 1.0f);

        // Only a target value is given, so the animation starts from whatever scale the view has
        // when it begins.
        ObjectAnimator scaleXDownAnim = ObjectAnimator
                .ofFloat(view,
                        AnimationProperty.ANIMATION_PROPERTY_SCALE_X.getValue(),
                        SCALE_DOWN);
        scaleXDownAnim.setStartDelay(0L);
        scaleXDownAnim.setDuration(OVERSHOOT_DURATION);
        scaleXDownAnim.setInterpolator(
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR));

        ObjectAnimator scaleYDownAnim = ObjectAnimator
                .ofFloat(view,
                        AnimationProperty.ANIMATION_PROPERTY_SCALE_Y.getValue(),
                        SCALE_DOWN);
        scaleYDownAnim.setStartDelay(0L);
        scaleYDownAnim.setDuration(OVERSHOOT_DURATION);
        scaleYDownAnim.setInterpolator(
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR));

        animatorList.add(scaleXDownAnim);
        animatorList.add(scaleYDownAnim);

        // Scale back up once the scale-down has finished
        ObjectAnimator scaleXUpAnim = ObjectAnimator
                .ofFloat(view,
                        AnimationProperty.ANIMATION_PROPERTY_SCALE_X.getValue(), SCALE_UP);
        // This delay alone keeps scale-up after scale-down; without it, both animators would drive
        // the same property at the same time.
        scaleXUpAnim.setStartDelay(OVERSHOOT_DURATION);
        scaleXUpAnim.setDuration(RECOVERY_DURATION);
        scaleXUpAnim.setInterpolator(defaultInterpolator);

        ObjectAnimator scaleYUpAnim = ObjectAnimator
                .ofFloat(view,
                        AnimationProperty.ANIMATION_PROPERTY_SCALE_Y.getValue(), SCALE_UP);
        scaleYUpAnim.setStartDelay(OVERSHOOT_DURATION);
        scaleYUpAnim.setDuration(RECOVERY_DURATION);
        scaleYUpAnim.setInterpolator(defaultInterpolator);

        animatorList.add(scaleXUpAnim);
        animatorList.add(scaleYUpAnim);

        // playTogether starts all four at once, so the phases come only from the start delays set
        // above.
        animatorSet.playTogether(animatorList);
        animatorSet.start();

    }
}
