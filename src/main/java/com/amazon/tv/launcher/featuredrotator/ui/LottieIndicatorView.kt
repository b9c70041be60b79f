/*
 * Shows the rotator's pagination dots as a Lottie animation that plays when the selection changes.
 * Three raw animations are loaded into a cache keyed by resource id when the view is built.
 * playPaginationAnimation picks one from the selection's direction and input kind, and
 * setPageCount resets the dots when the page count changes. A play request runs as a coroutine on
 * the main dispatcher, and each new request cancels the one still pending.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem
import com.amazon.tv.util.Utils

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LottieIndicatorView constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val lottieView: LottieAnimationView
    /**
     * Filled asynchronously. Until a load finishes, its lookup misses, and callers must fall back
     * to loading by resource id.
     */
    private val effectsCache = ConcurrentHashMap<Int, LottieComposition>()
    private var animationJob: Job? = null
    /**
     * Starts at -1 so that the first setPageCount call with a real count passes the equality
     * guard.
     */
    private var pageCount: Int = -1
    /**
     * Suppresses the animation for the very first selection, which is shown at startup without a
     * transition.
     */
    private var hasInitiallyLoaded = false

    init {
        View.inflate(context, R.layout.rotate_pagination_indicators, this)

        lottieView = findViewById(R.id.lottie_indicator_dots)

        initEffectsCache()
    }

    private fun initEffectsCache() {
        val resourceIds = intArrayOf(
            R.raw.dots_white_animation_directional,
            R.raw.dots_white_animation_fade,
            R.raw.dots_white_animation_reverse_directional
        )
        // Each composition is stored only when its load completes, so an early play request may
        // find the cache empty.
        resourceIds.forEach { resourceId ->
            LottieCompositionFactory.fromRawRes(context, resourceId)
                .addListener { composition ->
                    effectsCache[resourceId] = composition
                }
        }
    }

    private fun playAnimationThreeDots(currentFocusView: SelectedItem) {
        // For right-to-left movement, manual input plays the reverse-directional dots and
        // auto-rotation plays the directional ones. All other moves play the fade.
        if (currentFocusView.isMovingContentRightToLeft)
            playAnimationWithResourceId(
                currentFocusView,
                R.raw.dots_white_animation_reverse_directional,
                R.raw.dots_white_animation_directional
            )
        else
            playAnimationWithResourceId(R.raw.dots_white_animation_fade)
    }

    private fun playAnimationWithResourceId(resId: Int) {
        // Cancelling first stops a running animation from carrying on under the newly set
        // composition.
        if (lottieView.isAnimating) lottieView.cancelAnimation()

        effectsCache[resId]?.let {
            lottieView.setComposition(it)
        } ?: run {
            // On a cache miss, Lottie loads the animation from its raw resource instead of using
            // the cached composition.
            lottieView.setAnimation(resId)
        }

        lottieView.renderMode = RenderMode.HARDWARE
        lottieView.enableMergePathsForKitKatAndAbove(true)
        lottieView.playAnimation()
    }

    private fun playAnimationWithResourceId(
        currentFocusView: SelectedItem,
        keyPress: Int,
        notKeyPress: Int
    ) {
        if (currentFocusView.isManualInput)
            playAnimationWithResourceId(keyPress)
        else
            playAnimationWithResourceId(notKeyPress)
    }

    private fun setPaginationDotsAnimation(animationResId: Int) {
        // Resetting the frame puts the dots back at the start before the composition is swapped.
        lottieView.frame = 0 // reset the lottie animation
        effectsCache[animationResId]?.let {
            lottieView.setComposition(it)
        } ?: run {
            LottieCompositionFactory.fromRawRes(context, animationResId)
                .addListener { result ->
                    lottieView.setComposition(result)
                    // The composition is cached here as well, so later lookups for this id hit
                    // even if the initial load never finished.
                    effectsCache[animationResId] = result
                }
        }
    }

    fun playPaginationAnimation(selectedItem: SelectedItem, metaDataChanged: Boolean) {
        // A request still waiting to run is dropped, so only the latest selection animates.
        animationJob?.cancel()
        animationJob = CoroutineScope(Dispatchers.Main).launch {
            // The first request with index 0 and unchanged metadata only marks the view as loaded.
            // A later index 0, or a first request with changed metadata, does animate.
            if (!hasInitiallyLoaded && selectedItem.index == 0 && !metaDataChanged) {
                hasInitiallyLoaded = true
                return@launch
            }

            // A negative index plays nothing and leaves hasInitiallyLoaded unchanged.
            if (selectedItem.index < 0) return@launch
            hasInitiallyLoaded = true
            playAnimationThreeDots(selectedItem)
        }
    }

    fun setPageCount(pageCount: Int, selectedItem: SelectedItem) {
        // Repeated calls with the same count do nothing, so the dots are not reset needlessly.
        if (this.pageCount == pageCount) return

        this.pageCount = pageCount
        setPaginationDotsAnimation(R.raw.dots_white_animation_directional)
    }

    companion object {
        private val TAG = Utils.safeTag(LottieIndicatorView::class.java.simpleName)
    }
}
