package com.amazon.tv.launcher.featuredrotator.ui

import android.content.Context
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.amazon.tv.launcher.common.ui.HeightScaledImageView
import com.amazon.tv.launcher.common.ui.LocalFRAnimationConfig
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import com.amazon.tv.launcher.images.MsaImageStyle
import com.amazon.tv.mediabrowse.model.FeaturedItem

// Lays out and animates the background image of a featured rotator item.
@Composable
private fun BoxScope.BackgroundImage(
    modifier: Modifier = Modifier,
    item: FeaturedRotatorMetadata.Item,
    uiConstants: FRUiConstants,
    maxBackgroundHeightDp: Int,
    backgroundStartXDp: Float,
    slotTransition: Transition<*>,
    expandTransition: Transition<*>,
    externalBgImageAlpha: State<Float>,
    externalBgImageXOffset: State<Dp>,
    externalBgImageScale: State<Float>,
    interactionHandler: (ViewInteraction) -> Unit,
    isGlobalFR: Boolean,
    isBurton: Boolean,
) {
    val isFullScreenLayout = item.itemRenderType == FeaturedItem.ItemRenderType.FULL__SCREEN
    val imageLoader = LocalImageLoader.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    val config = LocalFRAnimationConfig.current
    val slotImageAlpha by slotBgImageAlpha(slotTransition, isBurton)
    val backgroundXOffsetForSlot by slotBgImageXOffset(slotTransition, isBurton)
    val slotImageScale by slotBgImageScale(slotTransition, isBurton)
    val expandOverlayAlpha by frExpandAlpha(expandTransition, config, isBurton)
    val backgroundScale by backgroundScale(expandTransition, config, isBurton)
    val backgroundYOffset by if (isFullScreenLayout)
        backgroundYOffsetFS(expandTransition, config, uiConstants)
    else
        backgroundYOffset(expandTransition, config, uiConstants, isBurton)
    val backgroundXOffsetForExpand by if (isFullScreenLayout)
        bgImageExpandXOffsetFS(expandTransition, config, uiConstants)
    else
        bgImageExpandXOffset(expandTransition, isBurton)

    // Compute xOffset for the background image
    var xOffset: Float = 0.0f
    if (isFullScreenLayout) {
        xOffset = -286.0f
    } else {
        xOffset = 0.0f
    }
    val backgroundHeight = if (isFullScreenLayout) 675.dp else
        maxBackgroundHeightDp.dp
    // Conditionally set the aspect ratio
    val aspectRatio = if (isFullScreenLayout) 16f / 9f else 8f / 3f
    // Keying on the image URL recreates the AndroidView when the URL changes, so the factory runs
    // again and loads the new image, and onRelease reports the old one as unloaded. Without it the
    // factory would run only once and the view would keep the first image.
    key(item.backgroundImageUrl) {
        // matchHeightConstraintsFirst derives width from the fixed height. Full screen is 675dp ×
        // 16/9 = 1200dp wide. Otherwise the width is maxBackgroundHeightDp × 8/3.
        val bgModifier = this@BackgroundImage.align(
            modifier
                .requiredHeight(backgroundHeight)
                .aspectRatio(aspectRatio, matchHeightConstraintsFirst = true),
            Alignment.TopEnd
        )
            .graphicsLayer {
                // ModulateAlpha applies alpha to each draw call instead of rendering to an
                // offscreen layer first.
                compositingStrategy =
                    CompositingStrategy.ModulateAlpha
                val externalDeltaAlpha = 1f - externalBgImageAlpha.value
                // The external alpha's shortfall from 1 is subtracted from the slot alpha, capped
                // by the expand alpha, and clamped because the subtraction can go negative. For
                // example, slot 0.8 and external 0.5 give 0.8 - 0.5 = 0.3, and with expand at 1
                // the result is 0.3.
                val totalAlpha = minOf(slotImageAlpha - externalDeltaAlpha, expandOverlayAlpha).coerceAtLeast(0f)
                alpha = totalAlpha
                // Offsets are summed in dp and converted to pixels once. Full screen shifts the
                // image a further 286dp left.
                val baseX = backgroundStartXDp.dp + backgroundXOffsetForSlot + xOffset.dp
                translationX = (baseX + backgroundXOffsetForExpand + externalBgImageXOffset.value).toPx()
                translationY = backgroundYOffset.toPx()
                // The three scales multiply, for example 1.1 × 0.9 × 1.0 = 0.99.
                val slotScaling = backgroundScale * slotImageScale * externalBgImageScale.value
                scaleY = slotScaling
                scaleX = slotScaling
                // For Burton, the default centre transform origin is kept.
                if (!isBurton) transformOrigin = CarouselConstants.BACKGROUND_TRANSFORM_ORIGIN
            }
        AndroidView(factory = { context: Context ->
            HeightScaledImageView(context).also {
                // Preparation is reported before the load request starts.
                interactionHandler(
                    ViewInteraction.ImagePreparedForLoading(
                        item,
                        ImageType.BACKGROUND
                    )
                )
                imageLoader
                    .with(context)
                    .load(MsaImageStyle.withYuvEncoding(item.backgroundImageUrl))
                    .listener(imageLoadingListener(interactionHandler, item, interactionHandler))
                    .usingLifecycleObservable(sceneNodeLifecycleObservable)
                    .cacheStrategy(getCacheStrategy(item, isGlobalFR))
                    .into(it)
            }
        }, modifier = bgModifier, onRelease = {
            interactionHandler(
                ViewInteraction.ImageUnloaded(
                    item,
                    ImageType.BACKGROUND
                )
            )
            imageLoader.clear(it)
        })
    }
}
