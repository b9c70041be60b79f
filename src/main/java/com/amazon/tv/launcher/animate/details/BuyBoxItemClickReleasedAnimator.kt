/*
 * Returns a view to its full size on both axes over 266 ms with a linear curve, undoing the 94%
 * shrink of the pressed animation. One AnimatorSet plays the X and Y scale animators together and
 * starts immediately. If a callback is given, it hears the start, and onAnimationEnded is called
 * on both finish and cancel.
 */
package com.amazon.tv.launcher.animate.details

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory.InterpolatorType.LINEAR
import com.amazon.tv.launcher.animate.details.AnimationProperty.ANIMATION_PROPERTY_SCALE_X
import com.amazon.tv.launcher.animate.details.AnimationProperty.ANIMATION_PROPERTY_SCALE_Y

internal class BuyBoxItemClickReleasedAnimator : AnimationCreator {

    override fun applyAnimation(view: View, callback: AnimationCreatorCallback?) {
        val animatorSet = AnimatorSet()
        val animationsList = mutableListOf<Animator>()
        // One interpolator instance is created here and shared by both axis animators.
        val interpolator = InterpolatorFactory.create(LINEAR)

        // With only an end value, the animation runs from the view's current scale to 1.0, so a
        // release during an unfinished press starts from the partly shrunk size.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, ANIMATION_PROPERTY_SCALE_X.value, 1.0f)
        scaleXAnimator.duration = ANIMATION_BUY_BOX_ITEM_RELEASED_ANIMATION_DURATION_MILLIS.toLong()
        scaleXAnimator.interpolator = interpolator

        val scaleYAnimator = ObjectAnimator.ofFloat(view, ANIMATION_PROPERTY_SCALE_Y.value, 1.0f)
        scaleYAnimator.duration = ANIMATION_BUY_BOX_ITEM_RELEASED_ANIMATION_DURATION_MILLIS.toLong()
        scaleYAnimator.interpolator = interpolator

        animationsList.add(scaleXAnimator)
        animationsList.add(scaleYAnimator)

        // Both axes run in parallel with the same duration, so X and Y stay equal at every frame.
        animatorSet.playTogether(animationsList)

        // Cancel is mapped to onAnimationEnded too, so any state the caller holds for a running
        // animation is cleared either way.
        callback?.let {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    callback.onAnimationStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    callback.onAnimationEnded()
                }

                override fun onAnimationCancel(animation: Animator) {
                    callback.onAnimationEnded()
                }
            })
        }

        // Started right away and not stored, so it can only be stopped through Android's animation
        // handling of the view.
        animatorSet.start()
    }

    companion object {
        //Animation Values
        private const val ANIMATION_BUY_BOX_ITEM_RELEASED_ANIMATION_DURATION_MILLIS = 266
    }
}
