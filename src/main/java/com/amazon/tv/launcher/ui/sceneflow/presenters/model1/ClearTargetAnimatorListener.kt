/*
 * When the animation ends, clears the animator's target and unregisters this listener, so it
 * cleans up after one run.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ClearTargetAnimatorListener(private val animator: Animator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animator.setTarget(null)
        animator.removeListener(this)
    }
}
