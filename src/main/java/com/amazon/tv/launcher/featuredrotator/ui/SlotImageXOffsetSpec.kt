/*
 * Picks the Dp animation spec for a slot image's horizontal offset from the target state of a
 * Transition segment. Incoming and outgoing targets get a tween whose duration and easing depend
 * on isAutoRotate. Any other target snaps at once with no delay.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.amazon.tv.launcher.common.ui.JarvisEasing

/**
 * Slot 图片水平偏移动画参数
 * 以目标状态为参数动画
 */
internal object SlotImageXOffsetSpec {
    /**
     * The invoke operator lets the object be called like a function with the segment. Only
     * targetState is read, so the previous state never changes the chosen spec.
     */
    @Composable
    operator fun invoke(segment: Transition.Segment<SlotState>): FiniteAnimationSpec<Dp> =
        when (segment.targetState) {
            /**
             * 滑入（自动轮播）：1000ms
             * 滑入（手动轮播）：800ms
             */
            is SlotState.Incoming ->
                if ((segment.targetState as SlotState.Incoming).isAutoRotate) {
                    tween(
                        durationMillis = 1000,
                        delayMillis = 0,
                        easing = JarvisEasing.ACCELERATE_DECELERATE
                    )
                } else {
                    // Manual rotation differs from auto only in duration and easing. Delay stays
                    // zero, so motion starts as soon as the target changes.
                    tween(
                        durationMillis = 800,
                        delayMillis = 0,
                        easing = JarvisEasing.DECELERATE
                    )
                }

            /**
             *  滑出（自动轮播）：1000ms
             *  滑出（手动轮播）：800ms
             */
            is SlotState.Outgoing ->
                if ((segment.targetState as SlotState.Outgoing).isAutoRotate) {
                    // This mirrors the incoming branch, so an incoming and an outgoing slot with
                    // the same isAutoRotate flag run for equal time with equal easing and move in
                    // step.
                    tween(
                        durationMillis = 1000,
                        delayMillis = 0,
                        easing = JarvisEasing.ACCELERATE_DECELERATE
                    )
                } else {
                    tween(
                        durationMillis = 800,
                        delayMillis = 0,
                        easing = JarvisEasing.DECELERATE
                    )
                }

            else -> snap(0)
        }
}
