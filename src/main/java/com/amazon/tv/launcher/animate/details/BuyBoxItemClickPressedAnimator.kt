/*
 * Shrinks a view to 94% of its size on both axes over 66 ms with a linear curve, as the pressed
 * state of a buy box item. The X and Y animators are played together in one AnimatorSet that
 * starts at once. An optional callback is told when the set starts, and onAnimationEnded is called
 * both when it finishes and when it is cancelled.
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

internal class BuyBoxItemClickPressedAnimator : AnimationCreator {
    override fun applyAnimation(view: View, callback: AnimationCreatorCallback?) {
        val animatorSet = AnimatorSet()
        val animationsList = mutableListOf<Animator>()

        // With a single target value, ofFloat animates from the view's current scale, so a press
        // that interrupts a running release continues from wherever the view is rather than
        // jumping.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, ANIMATION_PROPERTY_SCALE_X.value, 0.94f)
        scaleXAnimator.duration = ANIMATION_BUY_BOX_ITEM_PRESSED_ANIMATION_DURATION_MILLIS.toLong()
        scaleXAnimator.interpolator = InterpolatorFactory.create(LINEAR)

        val scaleYAnimator = ObjectAnimator.ofFloat(view, ANIMATION_PROPERTY_SCALE_Y.value, 0.94f)
        scaleYAnimator.duration = ANIMATION_BUY_BOX_ITEM_PRESSED_ANIMATION_DURATION_MILLIS.toLong()
        scaleYAnimator.interpolator = InterpolatorFactory.create(LINEAR)

        animationsList.add(scaleXAnimator)
        animationsList.add(scaleYAnimator)

        // playTogether starts both axes at the same moment; with equal durations and curves the
        // view keeps its aspect ratio throughout.
        animatorSet.playTogether(animationsList)

        // The listener is attached only when a callback is given; a cancel is reported through
        // onAnimationEnded as well, so the caller does not need to tell the two apart.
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

        // No reference to the set is kept, so this class gives the caller no way to cancel or
        // reverse it later.
        animatorSet.start()
    }

    companion object {
        //Animation Values
        private const val ANIMATION_BUY_BOX_ITEM_PRESSED_ANIMATION_DURATION_MILLIS = 66
    }
}
