package com.amazon.tv.launcher.featuredrotator.ui

import android.widget.ImageView
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.amazon.tv.launcher.common.ui.LocalFRAnimationConfig
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import kotlin.math.min

// Logo image of a carousel slot: loaded into an Android view and faded / moved by the
// expand, slot and video play state transitions.
@Composable
private fun LogoImage(
    modifier: Modifier = Modifier,
    slotIndex: Int,
    uiConstants: FRUiConstants,
    carouselState: CarouselState,
    item: FeaturedRotatorMetadata.Item,
    expandTransition: Transition<*>,
    slotTransition: Transition<*>,
    videoPlayStateTransition: Transition<VideoPlayState>,
    externalLogoImageXOffset: State<Dp>,
    externalLogoImageAlpha: State<Float>,
    interactionHandler: (ViewInteraction) -> Unit,
    isGlobalFR: Boolean,
    isBurton: Boolean,
) {
    val context = LocalContext.current
    val imageLoader = LocalImageLoader.current
    val lifecycleObservable = LocalSceneNodeLifecycleObservable.current

    val animationConstants = LocalFRAnimationConfig.current

    // These are delegated states, so the graphicsLayer block reads their current values each time
    // it runs.
    val liveVideoLogoAlphaAnim by liveLogoAnimatedAlpha(expandTransition, animationConstants)
    val logoImageAlphaAfterSlotAnim by slotLogoImageAlpha(slotTransition, isBurton)
    val logoImageAlphaAfterExpandAnim by
        frExpandAlpha(expandTransition, animationConstants, isBurton)
    val logoImageOffsetYAnimated by
        logoYOffset(expandTransition, animationConstants, uiConstants, isBurton)
    val logoImageOffsetXAnimated by slotLogoImageXOffset(slotTransition, isBurton)

    // Keying on the logo source makes a new source discard this view, so onRelease clears the old
    // image and the factory loads the new one.
    key(item.logoImage) {
        // Height is fixed at 130dp, and the 2.4615386 aspect ratio makes the width 320dp.
        AndroidView(
            factory = { ctx ->
                return@AndroidView ImageView(ctx).apply {
                    // Reported before the load starts, so every loaded logo is paired with the
                    // ImageUnloaded sent from onRelease.
                    interactionHandler(ViewInteraction.ImagePreparedForLoading(item, ImageType.LOGO))
                    imageLoader.with(context)
                        .load(item.logoImage)
                        .listener(imageLoadingListener(interactionHandler, item, interactionHandler))
                        .usingLifecycleObservable(lifecycleObservable)
                        .cacheStrategy(getCacheStrategy(item, isGlobalFR))
                        .into(this)
                }
            },
            modifier = modifier
                .requiredHeight(130.dp)
                .aspectRatio(2.4615386f, true)
                .graphicsLayer {
                    // ModulateAlpha multiplies each draw call by the alpha instead of fading an
                    // offscreen copy of the layer.
                    compositingStrategy = CompositingStrategy.ModulateAlpha
                    alpha = when {
                        // a live video streaming in the focused slot uses its own alpha animation
                        videoPlayStateTransition.targetState.isLiveVideoStreaming &&
                                carouselState.currentCarouselWindow.focusedSlot == slotIndex -> liveVideoLogoAlphaAnim
                        // calculate two animations (regular FR and external trigger) together,
                        // then limit the result by the expand animation with the min function.
                        else -> {
                            // External alpha 0.7 gives a reduction of 0.3; a slot alpha of 0.2
                            // then becomes -0.1, clamped to 0, and the expand alpha can only lower
                            // the result further.
                            val externalAlphaReduction = 1f - externalLogoImageAlpha.value
                            min(
                                (logoImageAlphaAfterSlotAnim - externalAlphaReduction)
                                    .coerceAtLeast(0f),
                                logoImageAlphaAfterExpandAnim
                            )
                        }
                    }
                    // translation: apply & overlay all translations back to back.
                    //  - translation x: fixed start offset + animated shift of slot + external offset
                    //  - translation y: animated offset of the expand animation
                    translationX = (52.dp +
                            logoImageOffsetXAnimated +
                            externalLogoImageXOffset.value).toPx()
                    // Converted inside the layer block, so the layer's own density turns these dp
                    // offsets into pixels.
                    translationY = logoImageOffsetYAnimated.toPx()
                },
            onRelease = {
                // the image is cleared from the image loader when the view is released
                imageLoader.clear(it)
                interactionHandler(ViewInteraction.ImageUnloaded(item, ImageType.LOGO))
            },
        )
    }
}
