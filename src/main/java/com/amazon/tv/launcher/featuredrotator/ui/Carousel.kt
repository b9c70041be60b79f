/*
 * Draws the featured rotator carousel in Compose: three slots, each with a background image and a
 * logo loaded into Android views through the image loader, with a video layer and scrims above
 * them. `Carousel` is the entry point. It recalculates the slot window when the item list changes,
 * builds one slot-state transition per slot, then composes the item group, the video view and one
 * scrim variant. The expand, video play state and navigation location transitions are shared by
 * all these parts and drive every offset, alpha and scale, combined with the external states
 * passed in. Most animated values are read inside `graphicsLayer`, `offset` or draw lambdas, so
 * frame updates reach the layer or draw phase. Image loading, rotation completion and window focus
 * are reported through the shared interaction handler.
 */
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
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.amazon.tv.launcher.navigation.NavigationController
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
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState
import kotlin.math.min
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.derivedStateOf
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import android.widget.ImageView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.DpSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalWindowInfo
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy

// Lays out and animates the background image of a featured rotator item.
@Composable
private fun BoxScope.BackgroundImage(
    modifier: Modifier = Modifier,
    item: FeaturedRotatorMetadata.Item,
    uiConstants: FRUiConstants,
    maxBackgroundHeightDp: Int,
    backgroundStartXDp: Dp,
    slotTransition: Transition<SlotState>,
    expandTransition: Transition<ExpandState>,
    externalBgImageAlpha: State<Float>,
    externalBgImageXOffset: State<Dp>,
    externalBgImageScale: State<Float>,
    interactionHandler: (ViewInteraction) -> Unit,
    isGlobalFR: Boolean,
    isBurton: Boolean,
) {
    // The full-screen render type changes five things together: the Y and X expand offset
    // animations, a fixed -286dp shift, a 675dp height and a 16:9 ratio instead of 8:3.
    val isFullScreenLayout = item.itemRenderType == FeaturedItem.ItemRenderType.FULL__SCREEN
    val imageLoader = LocalImageLoader.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    val config = LocalFRAnimationConfig.current
    // These delegated animation values are read only inside the `graphicsLayer` block below, so
    // the State reads happen when the layer is updated rather than in this composable's body.
    val slotImageAlpha by slotTransition.slotBgImageAlpha(isBurton)
    val backgroundXOffsetForSlot by slotTransition.slotBgImageXOffset(isBurton)
    val slotImageScale by slotTransition.slotBgImageScale(isBurton)
    val expandOverlayAlpha by expandTransition.frExpandAlpha(config, isBurton)
    val backgroundScale by expandTransition.backgroundScale(config, isBurton)
    // The Y and X expand offsets come from separate animation definitions for full-screen and
    // regular items; only the regular ones depend on the Burton flag.
    val backgroundYOffset by if (isFullScreenLayout)
        expandTransition.backgroundYOffsetFS(config, uiConstants)
    else
        expandTransition.backgroundYOffset(config, uiConstants, isBurton)
    val backgroundXOffsetForExpand by if (isFullScreenLayout)
        expandTransition.bgImageExpandXOffsetFS(config, uiConstants)
    else
        expandTransition.bgImageExpandXOffset(isBurton)

    // Compute xOffset for the background image
    var xOffset: Float = 0.0f
    // Full-screen art is 1200dp wide (675 × 16/9), so it is pushed 286dp further left; regular art
    // gets no extra shift.
    if (isFullScreenLayout) {
        xOffset = -286.0f
    } else {
        xOffset = 0.0f
    }
    // Example: with `maxBackgroundHeightDp` = 405, a regular image is 405dp high and 1080dp wide
    // (405 × 8/3); a full-screen one is always 675dp × 1200dp.
    val backgroundHeight = if (isFullScreenLayout) 675.dp else
        maxBackgroundHeightDp.dp
    // Conditionally set the aspect ratio
    val aspectRatio = if (isFullScreenLayout) 16f / 9f else 8f / 3f
    // Keying on the URL makes a new image URL discard the old Android view, running `onRelease`
    // for it and `factory` for a new one, so each view only ever loads a single URL.
    key(item.backgroundImageUrl) {
        val bgModifier = modifier
            .requiredHeight(backgroundHeight)
            .aspectRatio(aspectRatio, matchHeightConstraintsFirst = true)
            .align(Alignment.TopEnd)
            .graphicsLayer {
                // ModulateAlpha applies the alpha to each draw call instead of rendering into an
                // offscreen buffer first.
                compositingStrategy =
                    CompositingStrategy.ModulateAlpha
                // The external alpha acts as a reduction: its complement is subtracted from the
                // slot alpha, then the expand alpha caps the result. Example: slot 1.0, external
                // 0.6, expand 0.8 gives min(1.0 − 0.4, 0.8) = 0.6; negative results are raised to
                // 0.
                val externalDeltaAlpha = 1f - externalBgImageAlpha.value
                val totalAlpha = minOf(slotImageAlpha - externalDeltaAlpha, expandOverlayAlpha).coerceAtLeast(0f)
                alpha = totalAlpha
                // The X translation sums the start offset (-96dp from the item group), the slot
                // shift, the full-screen shift, the expand shift and the external shift. Example:
                // a full-screen item with zero animated shifts sits at -96 − 286 = -382dp.
                val baseX = backgroundStartXDp + backgroundXOffsetForSlot + xOffset.dp
                translationX = (baseX + backgroundXOffsetForExpand + externalBgImageXOffset.value).toPx()
                translationY = backgroundYOffset.toPx()
                // The three scales multiply, so 0.9 from expand and 1.1 from the slot give 0.99 on
                // both axes.
                val slotScaling = backgroundScale * slotImageScale * externalBgImageScale.value
                scaleY = slotScaling
                scaleX = slotScaling
                // Only the non-Burton layout moves the scaling pivot; the Burton layout keeps the
                // default centre pivot.
                if (!isBurton) transformOrigin = CarouselConstants.BACKGROUND_TRANSFORM_ORIGIN
            }
        // `factory` runs once for each created view, so the prepared event and the load request
        // are issued once per image view, not on every recomposition.
        AndroidView(factory = { context: Context ->
            HeightScaledImageView(context).also {
                // The prepared event is sent before the load starts, so the handler has seen it
                // before the listener can report a load result.
                interactionHandler(
                    ViewInteraction.ImagePreparedForLoading(
                        item,
                        ImageType.BACKGROUND
                    )
                )
                // The URL is passed through the YUV-encoded image style. The request is bound to
                // the scene node lifecycle observable and uses the cache strategy picked by
                // `getCacheStrategy`.
                imageLoader
                    .with(context)
                    .load(MsaImageStyle.withYuvEncoding(item.backgroundImageUrl))
                    .listener(BackgroundImageLoadingListener(interactionHandler, item, interactionHandler))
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

/**
 * Bottom scrim of the carousel: a vertical gradient from the animated scrim
 * color into a solid end color, shifted down by the animated scrim offset.
 * The offset is capped at [maxBackgroundHeightDp] minus 70dp.
 *
 * @param isFullScreenImage when `true`, the scrim is drawn at 50% opacity
 *   outside of streaming, and a streaming target ends in
 *   [BurtonColors.SUPER_DARK] instead of the FR background color.
 */
@Composable
fun BottomScrim(
    animationConfig: FRAnimationConfig,
    expandTransition: Transition<ExpandState>,
    maxBackgroundHeightDp: Int,
    videoPlayStateTransition: Transition<VideoPlayState>,
    zIndex: Float,
    isFullScreenImage: Boolean,
) {
    // Full-screen images only get a half-strength scrim.
    val impactScaleAlphaForImage = animateFloatAsState(
        targetValue = if (isFullScreenImage) 0.5f else 1f,
        animationSpec = tween(durationMillis = 100, delayMillis = 300)
    )

    // Color, streaming alpha and Y offset are kept as State objects and read only in the layer and
    // draw lambdas, so their animation frames trigger no recomposition here.
    val scrimColor = expandTransition.bottomScrimColor(animationConfig)
    val baseScrimBackgroundAlpha =
        expandTransition.jarvisScrimAlphaIfStreaming(animationConfig)
    val bottomScrimYOffset =
        expandTransition.bottomScrimOffset(animationConfig)
    // The scrim may move down at most to 70dp above the bottom of the background, e.g. 405 − 70 =
    // 335dp.
    val fmtMaxHeight =
        maxBackgroundHeightDp - 70

    // The box is a fixed 347dp tall band; the gradient stops below are fractions of that height.
    Box(
        modifier = Modifier
            .height(347.dp)
            .fillMaxWidth()
            .zIndex(zIndex)
            .graphicsLayer(
                remember<GraphicsLayerScope.() -> Unit>(fmtMaxHeight, bottomScrimYOffset) {
                    {
                        // Example: with a 335dp cap and an animated offset of 400dp, the scrim is
                        // translated by 335dp in pixels.
                        translationY = min(fmtMaxHeight.dp.toPx(), bottomScrimYOffset.value.toPx())
                    }
                }
            )
            .drawBehind(
                remember<DrawScope.() -> Unit>(
                    scrimColor,
                    videoPlayStateTransition,
                    baseScrimBackgroundAlpha,
                    impactScaleAlphaForImage,
                    isFullScreenImage
                ) {
                    {
                        // The alpha choice tests both ends of the video transition, while the end
                        // color tests only the target state. When video streams in either state,
                        // the streaming alpha from the expand transition is used; otherwise the
                        // half or full image alpha is used.
                        val brushColor = scrimColor.value
                        val sharedTargetVideoPlayState =
                            videoPlayStateTransition.targetState

                        val scrimAlpha = if (isVideoStreaming(videoPlayStateTransition)) {
                            baseScrimBackgroundAlpha.value
                        } else {
                            impactScaleAlphaForImage.value
                        }

                        // When the target state is not streaming, the end stops are the scrim
                        // color at full opacity, because each end stop is copied again with alpha
                        // 1.
                        val endColor = if (sharedTargetVideoPlayState.isVideoStreaming) {
                            if (isFullScreenImage) BurtonColors.SUPER_DARK
                            else FRComponentConstants.BACKGROUND_COLOR
                        } else brushColor.copy(alpha = 0.4f)
                        // The first 18.9% of the band (about 66dp of 347dp) ramps the scrim color
                        // from 0 to 0.8 alpha. At 19% it jumps to the opaque end color and stays
                        // there to the bottom.
                        val gradientScrim = arrayOf(
                            0f to brushColor.copy(alpha = 0f),
                            0.044f to brushColor.copy(alpha = 0.05f),
                            0.066f to brushColor.copy(alpha = 0.1f),
                            0.088f to brushColor.copy(alpha = 0.20f),
                            0.11f to brushColor.copy(alpha = 0.30f),
                            0.189f to brushColor.copy(alpha = 0.80f),
                            0.19f to endColor.copy(alpha = 1f),
                            1f to endColor.copy(alpha = 1f)
                        )

                        // The gradient spans the whole rect, and the chosen scrim alpha scales the
                        // entire drawing.
                        drawRect(
                            brush = Brush.verticalGradient(*gradientScrim),
                            alpha = scrimAlpha
                        )
                    }
                }
            )
    )
}

/**
 * Burton variant of the bottom scrim: a 192dp band shifted down by the
 * Burton scrim offset. Its alpha is [scrimAlphaAnimatable] reduced by
 * `1 - externalScrimAlpha`, never below zero.
 *
 * @param isCraft selects the craft variant of the drawn scrim.
 * @param zIndex zIndex for the scrim container.
 */
@Composable
fun BottomScrimBurton(
    expandTransition: Transition<ExpandState>,
    externalScrimAlpha: State<Float>,
    scrimAlphaAnimatable: Animatable<Float, AnimationVector1D>,
    isCraft: Boolean = false,
    zIndex: Float,
) {
    // The Y offset is read only in the layer lambda, so the band moves without recomposing the
    // column.
    val bottomScrimOffset by expandTransition.burtonBottomScrimYOffset()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Example: an animatable value of 1.0 with an external alpha of 0.3 gives 1.0 −
                // 0.7 = 0.3; values below 0 are clamped to 0.
                compositingStrategy = CompositingStrategy.ModulateAlpha
                val effective = (1f - externalScrimAlpha.value)
                alpha = (scrimAlphaAnimatable.value - effective).coerceAtLeast(0f)
                translationY = bottomScrimOffset.toPx()
            }
            .zIndex(zIndex),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(192.dp)
                .fillMaxWidth()
                .drawWithCache(
                    remember(isCraft) {
                        {
                            // `remember(isCraft)` keeps the cache-building lambda stable, so
                            // `drawWithCache` only builds a new drawer when the craft flag
                            // changes.
                            onDrawBehind(
                                BottomScrimBurtonDrawer(isCraft)
                            )
                        }
                    }
                )
        )
    }
}

/**
 * Jarvis Two bottom scrim: a 96dp gradient band fades from transparent into the animated scrim
 * color at the animated edge alpha. A 297dp solid black band sits directly below it, and the whole
 * column slides with the Jarvis Two scrim offset.
 */
@Composable
fun BottomScrimJarvisTwo(
    animationConfig: FRAnimationConfig,
    expandTransition: Transition<ExpandState>,
    videoPlayStateTransition: Transition<VideoPlayState>,
    zIndex: Float
) {
    val bottomScrimOffsetValue = expandTransition.bottomScrimOffsetJarvisTwo(animationConfig)
    val bottomScrimColorValue = expandTransition.bottomScrimColor(animationConfig)
    val scrimAlphaValue = expandTransition.jarvisScrimAlphaIfStreaming(animationConfig)
    val bottomScrimEdgeAlpha = expandTransition.bottomScrimEdgeColorAlpha(animationConfig)
    Column(
        modifier =
            Modifier.zIndex(zIndex).fillMaxWidth().graphicsLayer {
                // The offset and alpha are read inside the layer block, so their animations update
                // only the layer.
                translationY = bottomScrimOffsetValue.value.toPx()
                // While video is streaming in either the current or the target state, the column
                // uses the expand-driven streaming alpha; otherwise it is fully opaque.
                alpha =
                    if (isVideoStreaming(videoPlayStateTransition)) {
                        scrimAlphaValue.value
                    } else {
                        1.0f
                    }
            },
        Arrangement.Top,
        Alignment.Start
    ) {
        // The gradient goes from the color at 0 alpha at the top to the color at the edge alpha at
        // the bottom of the 96dp band.
        Box(
            Modifier.height(96.dp).fillMaxWidth().drawBehind {
                this.drawJarvisTwoBottomScrim(bottomScrimColorValue.value, bottomScrimEdgeAlpha.value)
            }
        )
        Box(
            Modifier.height(297.dp)
                .fillMaxWidth()
                .drawBehind { drawRect(Color.Black) }
        )
    }
}
/**
 * Composes the Burton top and bottom scrims and drives their shared alpha from the expand and
 * video play targets. Both scrims read the same Animatable, so they always fade together.
 */
@Composable
private fun BurtonScrimGroup(
    expandTransition: Transition<ExpandState>,
    videoPlayStateTransition: Transition<VideoPlayState>,
    externalScrimAlpha: State<Float>,
    isCraft: Boolean
) {
    // The Animatable starts fully visible and is kept across recompositions; only the effect below
    // animates it.
    val scrimAlphaAnimatable = remember { Animatable(1.0f) }

    // Scrim alpha and its timing follow the expand and video play targets.
    LaunchedEffect(
        expandTransition.targetState,
        videoPlayStateTransition.targetState
    ) {
        val targetState = expandTransition.targetState
        val videoPlayState = videoPlayStateTransition.targetState
        // Traced by case, the alpha is 0 in two cases: streaming with a FULL_SCREEN target, or not
        // streaming with a HIDDEN target. Every other combination gives 1, including a HIDDEN
        // target while streaming.
        val targetScrimAlpha = when {
            !videoPlayState.isVideoStreaming || targetState != ExpandState.FULL_SCREEN -> {
                when {
                    videoPlayState.isVideoStreaming && targetState != ExpandState.FULL_SCREEN ->
                        1.0f
                    targetState == ExpandState.FULL_SCREEN ->
                        1.0f
                    targetState == ExpandState.SHORT ->
                        1.0f
                    targetState != ExpandState.HIDDEN ->
                        1.0f
                    else ->
                        0.0f
                }
            }
            else -> 0.0f
        }
        // When the video transition is still moving, a FULL_SCREEN target without streaming fades
        // in 17ms after a 233ms delay. A streaming FULL_SCREEN target snaps after 250ms, and
        // anything else snaps at once.
        val animationSpec: AnimationSpec<Float> =
            if (videoPlayStateTransition.currentState != videoPlayStateTransition.targetState) {
                if (!videoPlayState.isVideoStreaming || targetState != ExpandState.FULL_SCREEN) {
                    when {
                        targetState == ExpandState.FULL_SCREEN -> tween(17, 233, JarvisEasing.LINEAR)
                        else -> snap()
                    }
                } else {
                    snap(250)
                }
            } else {
                when {
                    // When the video transition is settled: a settled expand transition snaps at
                    // once. Streaming into FULL_SCREEN or SHORT fades over 249ms, and streaming
                    // into HIDDEN fades over 150ms after 83ms. HIDDEN without streaming snaps
                    // after 233ms; everything else snaps after 166ms.
                    expandTransition.currentState == targetState -> snap()
                    videoPlayState.isVideoStreaming &&
                        (targetState == ExpandState.FULL_SCREEN ||
                            targetState == ExpandState.SHORT) ->
                        tween(249, 0, JarvisEasing.LINEAR)
                    videoPlayState.isVideoStreaming && targetState == ExpandState.HIDDEN ->
                        tween(150, 83, JarvisEasing.LINEAR)
                    targetState == ExpandState.HIDDEN -> snap(233)
                    else -> snap(166)
                }
            }
        // A change to either target key restarts the effect, which cancels an unfinished
        // `animateTo` and continues from the current value.
        scrimAlphaAnimatable.animateTo(targetScrimAlpha, animationSpec)
    }
    // Both scrims get zIndex 2, above the item group and the video boxes that share their parent.
    TopScrimBurton(
        expandTransition,
        externalScrimAlpha,
        scrimAlphaAnimatable,
        isCraft,
        2.0f
    )
    BottomScrimBurton(
        expandTransition,
        externalScrimAlpha,
        scrimAlphaAnimatable,
        isCraft,
        2.0f
    )
}

/**
 * Entry composable of the carousel. It holds drawing back while the slot window is recalculated
 * for a new item list, animates the carousel state to the selected item, and then stacks the item
 * group, the video view and the scrims. The scrim set depends on the flags: Burton scrims, Jarvis
 * Two scrim, or the default bottom and full-screen scrims.
 */
@Composable
fun Carousel(
    modifier: Modifier = Modifier,
    items: ImmutableList<FeaturedRotatorMetadata.Item>,
    maxBackgroundHeightDp: Int,
    carouselState: CarouselState,
    selectedItemProvider: () -> SelectedItem,
    hasFocusState: State<Boolean>,
    shouldVideoBePausedProvider: () -> Boolean,
    voiceViewSpeechState: State<Boolean>,
    alexaInteractingState: State<Boolean>,
    shouldPauseWhenAlexaInteracting: () -> Boolean,
    expandTransition: Transition<ExpandState>,
    navLocationTransition: Transition<NavigationController.Location>,
    animationConfig: FRAnimationConfig,
    interactionHandler: (ViewInteraction) -> Unit,
    videoPlayStateTransition: Transition<VideoPlayState>,
    isGlobalFR: Boolean,
    uiConstants: FRUiConstants,
    externalLogoImageXOffset: State<Dp>,
    externalLogoImageAlpha: State<Float>,
    isBurton: State<Boolean>,
    isCraft: Boolean = false,
) {
    // This remember state updates synchronously with items.
    val remembvedItems = remember { mutableStateOf(items) }
    // Comparing against the remembered list flags a change in the same composition in which the
    // new list arrives.
    val hasItemsChanged = remembvedItems.value != items
    // Set while the carousel window is recalculated for new items; nothing is drawn meanwhile.
    var isCalculatingWindow by remember { mutableStateOf(false) }
    // The flag is rewritten on every composition, so it is true only for a composition whose items
    // differ from the remembered ones, or until the effect below clears it.
    isCalculatingWindow = hasItemsChanged
    if (hasItemsChanged) remembvedItems.value = items

    val selectedItem = selectedItemProvider.invoke()
    // The effect restarts for each new selected item. It waits for `animateTo` to move the
    // carousel to that item within the given list, then allows drawing again.
    LaunchedEffect(selectedItem) {
        carouselState.animateTo(selectedItem, items)

        isCalculatingWindow = false
    }

    val isFullScreenImage =
        FeaturedItem.ItemRenderType.FULL__SCREEN == selectedItem.item?.itemRenderType

    // The navigation-driven background values are created before the early return, so these calls
    // are made on every composition, including the ones that draw nothing.
    val bgImageOffsetX = navLocationTransition.externalBgImageXOffset()
    val bgImageAlpha = navLocationTransition.externalBgImageAlpha()
    val bgImageScale = navLocationTransition.externalBgImageScale()

    // While the window is being recalculated, nothing below is composed, so no slot shows an item
    // under a stale window.
    if (isCalculatingWindow) {
        return
    }
    BoxWithConstraints(modifier = modifier) {
        val currentWindow = carouselState.currentCarouselWindow
        // Exactly three slot transitions are built, one per slot index; `CarouselItemGroup`
        // indexes this list by slot, so the counts must match.
        val slotStateTransitions =
            List(3) { carouselSlotStateTransition(carouselState.getSlotState(it).value) }
        WindowFocusListener(interactionHandler)
        // Background images use zIndex 1 and logos zIndex 3 inside the group's own box. zIndex
        // only orders siblings, so the scrims at 2 still draw above the whole group.
        CarouselItemGroup(
            items = items,
            currentWindow = currentWindow,
            carouselState = carouselState,
            maxBackgroundHeightDp = maxBackgroundHeightDp,
            expandTransition = expandTransition,
            hasFocusState = hasFocusState,
            interactionHandler = interactionHandler,
            videoPlayStateTransition = videoPlayStateTransition,
            externalLogoImageXOffset = externalLogoImageXOffset,
            externalLogoImageAlpha = externalLogoImageAlpha,
            externalBgImageXOffset = bgImageOffsetX,
            externalBgImageAlpha = bgImageAlpha,
            externalBgImageScale = bgImageScale,
            selectedItemProvider = selectedItemProvider,
            isGlobalFR = isGlobalFR,
            slotTransitions = slotStateTransitions,
            uiConstants = uiConstants,
            isBurton = isBurton,
        )
        // video view

        // Remembered so the provider is only re-created when selectedItemProvider changes
        val currentSelectedItemID = remember(selectedItemProvider) {
            {
                // The lambda reads the provider on each call, so the video view always sees the
                // current selection; remembering it keeps the lambda the same across
                // recompositions.
                selectedItemProvider.invoke().item
            }
        }

        VideoView(
            screenWidth = this.maxWidth,
            animationConfig = animationConfig,
            uiConstants = uiConstants,
            videoPlayStateTransition = videoPlayStateTransition,
            expandTransition = expandTransition,
            selectedItemProvider = currentSelectedItemID,
            interactionHandler = interactionHandler,
            shouldVideoBePausedProvider = shouldVideoBePausedProvider,
            voiceViewSpeechState = voiceViewSpeechState,
            alexaInteractingState = alexaInteractingState,
            shouldPauseWhenAlexaInteracting = shouldPauseWhenAlexaInteracting,
            isCraft = isCraft,
            isBurton = isBurton.value,
        )

        // scrim
        if (isBurton.value) {
            // Exactly one scrim branch runs. The Burton flag wins over the Jarvis Two setting, and
            // only the default branch adds the full-screen scrim.
            BurtonScrimGroup(
                expandTransition,
                videoPlayStateTransition,
                navLocationTransition.scrimAlpha(),
                isCraft,
            )
        } else if (animationConfig.isJarvisTwoEnabled) {
            BottomScrimJarvisTwo(
                animationConfig,
                expandTransition,
                videoPlayStateTransition,
                2f,
            )
        } else {
            BottomScrim(
                animationConfig,
                expandTransition,
                maxBackgroundHeightDp,
                videoPlayStateTransition,
                2f,
                isFullScreenImage,
            )
            FullScreenScrim(
                animationConfig,
                expandTransition,
                maxBackgroundHeightDp,
                videoPlayStateTransition,
                2f,
            )
        }
    }
}

/**
 * Represents a single carousel item composition.
 */
@Composable
fun BoxScope.CarouselItem(
    slotIndex: Int,
    item: FeaturedRotatorMetadata.Item?,
    uiConstants: FRUiConstants,
    carouselState: CarouselState,
    maxBackgroundHeightDp: Int,
    expandTransition: Transition<ExpandState>,
    hasFocusState: State<Boolean>,
    backgroundStartXDp: Dp,
    interactionHandler: (ViewInteraction) -> Unit,
    videoPlayStateTransition: Transition<VideoPlayState>,
    externalLogoImageXOffset: State<Dp>,
    externalLogoImageAlpha: State<Float>,
    externalBgImageAlpha: State<Float>,
    externalBgImageScale: State<Float>,
    externalBgImageXOffset: State<Dp>,
    selectedItemProvider: () -> SelectedItem,
    isGlobalFR: Boolean,
    itemCount: Int,
    slotStateTransition: Transition<SlotState>,
    isBurton: Boolean,
    backgroundZIndex: Float,
    logoZIndex: Float,
) {
    // A slot whose index has no item composes nothing, e.g. when the list holds fewer than three
    // items.
    val currentItem = item ?: return

    // Reading the slot state through the delegate makes this composable recompose when the slot
    // state changes, which also restarts the rotation effect below.
    val slotState by carouselState.getSlotState(slotIndex)

    // The derived state is rebuilt when the item, focus, expand target or item count changes.
    // Inside it, the window, the slot transition and the selected item are re-read, so the images
    // are composed only when the window allows this slot.
    val shouldCompose by
        remember(currentItem, hasFocusState.value, expandTransition.targetState, itemCount) {
            derivedStateOf {
                carouselState.currentCarouselWindow.shouldComposeItemImage(
                    slotIndex,
                    hasFocusState.value,
                    expandTransition.targetState,
                    slotStateTransition.currentState != slotStateTransition.targetState,
                    selectedItemProvider(),
                    itemCount,
                )
            }
        }

    // When `shouldCompose` turns false, both Android views leave composition and their `onRelease`
    // unloads the images.
    if (shouldCompose) {
        LaunchedEffect(currentItem, slotState) {
            // Hidden or outgoing slots don't report a completed rotation
            if (slotState.isHiddenOrOutgoing) return@LaunchedEffect

            // Wait for the incoming animation to finish before reporting the rotation as complete
            when {
                (slotState as? SlotState.Incoming)?.isAutoRotate == true -> delay(666L)

                (slotState as? SlotState.Incoming)?.isAutoRotate == false -> {
                    // Waiting times: 666ms for an auto rotation, 566ms for a manual rotation that
                    // was playing video, 333ms for other manual rotations, and none for other
                    // visible slot states. A slot state change during the wait cancels the effect,
                    // so no completion is reported.
                    if ((slotState as? SlotState.Incoming)?.wasPlayingVideo == true) {
                        delay(566L)
                    } else {
                        delay(333L)
                    }
                }
            }
            interactionHandler(
                ViewInteraction.RotationCompleted
            )
        }

        // The background is composed before the logo; with zIndex 1 and 3 the logo always draws
        // above it.
        BackgroundImage(
            Modifier.zIndex(backgroundZIndex),
            currentItem,
            uiConstants,
            maxBackgroundHeightDp,
            backgroundStartXDp,
            slotStateTransition,
            expandTransition,
            externalBgImageAlpha,
            externalBgImageXOffset,
            externalBgImageScale,
            interactionHandler,
            isGlobalFR,
            isBurton,
        )

        LogoImage(
            Modifier.zIndex(logoZIndex),
            slotIndex,
            uiConstants,
            carouselState,
            currentItem,
            expandTransition,
            slotStateTransition,
            videoPlayStateTransition,
            externalLogoImageXOffset,
            externalLogoImageAlpha,
            interactionHandler,
            isGlobalFR,
            isBurton,
        )
    }
}

/**
 * Maps each of the three slots to an item through the current window and composes one
 * `CarouselItem` per slot. All slots sit in one box whose alpha follows the video play and expand
 * transitions.
 */
@Composable
private fun BoxWithConstraintsScope.CarouselItemGroup(
  items: ImmutableList<FeaturedRotatorMetadata.Item>,
  currentWindow: CarouselState.CarouselWindow,
  carouselState: CarouselState,
  maxBackgroundHeightDp: Int,
  expandTransition: Transition<ExpandState>,
  hasFocusState: State<Boolean>,
  interactionHandler: (ViewInteraction) -> Unit,
  videoPlayStateTransition: Transition<VideoPlayState>,
  externalLogoImageXOffset: State<Dp>,
  externalLogoImageAlpha: State<Float>,
  externalBgImageXOffset: State<Dp>,
  externalBgImageAlpha: State<Float>,
  externalBgImageScale: State<Float>,
  selectedItemProvider: () -> SelectedItem,
  isGlobalFR: Boolean,
  slotTransitions: List<Transition<SlotState>>,
  uiConstants: FRUiConstants,
  isBurton: State<Boolean>,
) {
  // The group alpha is read inside the layer block, so fading the whole carousel touches no item
  // composables.
  val carouselGroupAlpha = videoPlayStateTransition.carouselGroupAlpha(expandTransition)

  Box(
    modifier = Modifier.graphicsLayer { alpha = carouselGroupAlpha.value },
    contentAlignment = Alignment.TopStart,
  ) {
    // One carousel item per visible slot
    repeat(3) { slotIndex ->
      val itemIndex = currentWindow.slotsToItemIndex[slotIndex].toInt()
      // `getOrNull` turns an index outside the list into a null item, which `CarouselItem` skips.
      val item = items.getOrNull(itemIndex)

      // Every slot uses the same -96dp background start; slots differ only in their slot
      // transition and the item they show.
      CarouselItem(
        slotIndex = slotIndex,
        item = item,
        uiConstants = uiConstants,
        carouselState = carouselState,
        maxBackgroundHeightDp = maxBackgroundHeightDp,
        expandTransition = expandTransition,
        hasFocusState = hasFocusState,
        backgroundStartXDp = -96.dp,
        interactionHandler = interactionHandler,
        videoPlayStateTransition = videoPlayStateTransition,
        externalLogoImageXOffset = externalLogoImageXOffset,
        externalLogoImageAlpha = externalLogoImageAlpha,
        externalBgImageAlpha = externalBgImageAlpha,
        externalBgImageScale = externalBgImageScale,
        externalBgImageXOffset = externalBgImageXOffset,
        selectedItemProvider = selectedItemProvider,
        isGlobalFR = isGlobalFR,
        itemCount = items.size,
        slotStateTransition = slotTransitions[slotIndex],
        isBurton = isBurton.value,
        backgroundZIndex = 1f,
        logoZIndex = 3f,
      )
    }
  }
}

/**
 * Black band from 20dp above the bottom of the background down to 540dp. Example: with 405dp, it
 * is 155dp tall (540 − 405 + 20) and starts at 385dp. Its alpha follows the expand transition.
 */
@Composable
fun FullScreenScrim(
  animationConfig: FRAnimationConfig,
  expandTransition: Transition<ExpandState>,
  maxBackgroundHeightDp: Int,
  videoPlayStateTransition: Transition<VideoPlayState>,
  zIndex: Float,
) {
  val scrimAlpha = expandTransition.fullScreenScrimAlpha(animationConfig)

  Box(
    modifier = Modifier
      .height((540 - maxBackgroundHeightDp + 20).dp)
      .fillMaxWidth()
      .zIndex(zIndex)
      .offset(y = maxBackgroundHeightDp.dp - 20.dp)
      .drawWithCache {
        onDrawBehind {
          // Nothing is drawn while the video play transition is running. The alpha is read at draw
          // time, so its animation only redraws.
          if (!videoPlayStateTransition.isRunning) {
            drawRect(color = Color.Black, alpha = scrimAlpha.value)
          }
        }
      },
  )
}

// Logo image of a carousel slot: loaded into an Android view and faded / moved by the
// expand, slot and video play state transitions.
@Composable
private fun LogoImage(
    modifier: Modifier = Modifier,
    slotIndex: Int,
    uiConstants: FRUiConstants,
    carouselState: CarouselState,
    item: FeaturedRotatorMetadata.Item,
    expandTransition: Transition<ExpandState>,
    slotTransition: Transition<SlotState>,
    videoPlayStateTransition: Transition<VideoPlayState>,
    externalLogoImageXOffset: State<Dp>,
    externalLogoImageAlpha: State<Float>,
    interactionHandler: (ViewInteraction) -> Unit,
    isGlobalFR: Boolean,
    isBurton: Boolean,
) {
    // The composition context, not the view factory's `ctx`, is passed to the image loader.
    val context = LocalContext.current
    val imageLoader = LocalImageLoader.current
    val lifecycleObservable = LocalSceneNodeLifecycleObservable.current

    val animationConstants = LocalFRAnimationConfig.current

    // Five animations feed the logo layer: a live-video alpha, slot and expand alphas, an expand Y
    // offset and a slot X offset.
    val liveVideoLogoAlphaAnim by expandTransition.liveLogoAnimatedAlpha(animationConstants)
    val logoImageAlphaAfterSlotAnim by slotTransition.slotLogoImageAlpha(isBurton)
    val logoImageAlphaAfterExpandAnim by
        expandTransition.frExpandAlpha(animationConstants, isBurton)
    val logoImageOffsetYAnimated by
        expandTransition.logoYOffset(animationConstants, uiConstants, isBurton)
    val logoImageOffsetXAnimated by slotTransition.slotLogoImageXOffset(isBurton)

    // Keying on the logo image makes a new logo discard the old view and its loaded image before a
    // new view is created.
    key(item.logoImage) {
        AndroidView(
            factory = { ctx ->
                return@AndroidView ImageView(ctx).apply {
                    interactionHandler(ViewInteraction.ImagePreparedForLoading(item, ImageType.LOGO))
                    // The prepared event is sent first. The load uses the same lifecycle
                    // observable and cache strategy as the background, but the logo is loaded
                    // without the YUV style.
                    imageLoader.with(context)
                        .load(item.logoImage)
                        .listener(LogoImageLoadingListener(interactionHandler, item, interactionHandler))
                        .usingLifecycleObservable(lifecycleObservable)
                        .cacheStrategy(getCacheStrategy(item, isGlobalFR))
                        .into(this)
                }
            },
            modifier = modifier
                .requiredHeight(130.dp)
                .aspectRatio(2.4615386f, true)
                .graphicsLayer {
                    compositingStrategy = CompositingStrategy.ModulateAlpha
                    // At 130dp high and a 2.4615386 ratio, the logo box is 320dp wide. For a live
                    // stream in the focused slot, only the live alpha applies. Otherwise, e.g.
                    // slot 1.0, external 0.7, expand 0.5 gives min(0.7, 0.5) = 0.5.
                    alpha = when {
                        // a live video streaming in the focused slot uses its own alpha animation
                        videoPlayStateTransition.targetState.isLiveVideoStreaming &&
                                carouselState.currentCarouselWindow.focusedSlot == slotIndex -> liveVideoLogoAlphaAnim
                        // calculate two animations (regular FR and external trigger) together,
                        // then limit the result by the expand animation with the min function.
                        else -> {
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

/**
 * Burton top scrim: a 150dp band moved by the Burton top scrim Y offset and faded by the shared
 * scrim Animatable reduced by the external alpha.
 */
@Composable
fun TopScrimBurton(
    expandTransition: Transition<ExpandState>,
    externalScrimAlpha: State<Float>,
    scrimAlphaAnimatable: Animatable<Float, AnimationVector1D>,
    isCraft: Boolean,
    zIndex: Float,
) {
    // The offset lambda reads the Y offset during layout, so the animation moves the band without
    // recomposing it.
    val scrimYOffset by expandTransition.burtonTopScrimYOffset()
    val scrimModifier =
        Modifier
            .height(150.dp)
            .fillMaxWidth()
            .zIndex(zIndex)
            .offset { IntOffset(x = 0, y = scrimYOffset.roundToPx()) }
            .graphicsLayer {
                // Example: Animatable 0.8 and external alpha 0.9 give 0.8 − 0.1 = 0.7; values
                // below 0 are clamped to 0.
                compositingStrategy = CompositingStrategy.ModulateAlpha
                // The external alpha dims the scrim: its complement is subtracted from the animated alpha.
                val darkness = 1f - externalScrimAlpha.value
                alpha = (scrimAlphaAnimatable.value - darkness).coerceAtLeast(0f)
            }

    // `drawWithCache` builds the drawer once and keeps it until the size changes or a state read
    // inside the cache block changes.
    Box(
        scrimModifier.drawWithCache {
            val topBehind = TopScrimBurtonDrawer(isCraft = isCraft)
            onDrawBehind(topBehind)
        },
    )
}

/**
 * Full-size container for video content, filled with the super dark color for craft and the FR
 * background color otherwise.
 */
@Composable
fun VideoBox(
    modifier: Modifier,
    isCraft: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    val bgColor =
        when {
            isCraft -> BurtonColors.SUPER_DARK
            else -> FRComponentConstants.BACKGROUND_COLOR
        }
    Box(
        modifier =
            modifier
                .background(bgColor)
                .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}

/**
 * Composes the video layer only while the lifecycle is at least RESUMED and either end of the
 * video play transition is Playable or LivePlayable. A live state fills the screen width at 540dp
 * with an animated bottom clip and Y offset. A regular playable state shows a scaled preview moved
 * down by the UI constant offset.
 */
@Composable
fun VideoView(
    screenWidth: Dp,
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    videoPlayStateTransition: Transition<VideoPlayState>,
    expandTransition: Transition<ExpandState>,
    selectedItemProvider: () -> FeaturedRotatorMetadata.Item?,
    interactionHandler: (ViewInteraction) -> Unit,
    shouldVideoBePausedProvider: () -> Boolean,
    voiceViewSpeechState: State<Boolean>,
    alexaInteractingState: State<Boolean>,
    shouldPauseWhenAlexaInteracting: () -> Boolean,
    isCraft: Boolean = false,
    isBurton: Boolean = false
) {
    // The derived state reads both ends of the video transition, so this composable only
    // recomposes when the composable-or-not answer changes.
    val shouldComposeState = remember {
        derivedStateOf { shouldComposeVideoView(videoPlayStateTransition) }
    }

    val lifeCycleOwner = LocalLifecycleOwner.current

    // Leaving RESUMED removes the whole video subtree on the next recomposition, even if the play
    // state still asks for video.
    if (lifeCycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
        shouldComposeState.value
    ) {
        // Example: with a 960dp screen width and a video scale of 0.5, the preview is 480dp ×
        // 270dp (0.5 × 540).
        val videoWidth = screenWidth * animationConfig.videoScale
        val videoSize = DpSize(
            width = videoWidth,
            height = (animationConfig.videoScale * 540).dp
        )

        // While moving towards Stopped, keep showing the state being left.
        val cachedVideoPlayState =
            if (
                videoPlayStateTransition.currentState !is VideoPlayState.Stopped &&
                videoPlayStateTransition.targetState is VideoPlayState.Stopped
            ) videoPlayStateTransition.currentState else videoPlayStateTransition.targetState

        // Box and overlay alphas are State objects read in layer lambdas or passed on, so their
        // frames do not recompose this composable.
        val videoBoxAlpha = videoPlayStateTransition.videoBoxAlpha(
            expandTransition
        )
        val videoPreviewOverlayAlpha = videoPlayStateTransition.videoPreviewOverlayAlpha(
            expandTransition
        )

        // The live and regular branches each match their own state type; other states, such as
        // Stopped, compose nothing.
        when (val targetPlayState = cachedVideoPlayState) {
            is VideoPlayState.LivePlayable -> {
                // The bottom clip, Y offset and box alpha are read in the layer and offset
                // lambdas, so the live box animates without recomposition.
                val liveVideoBottomClip = expandTransition.videoBottomClip(
                    isBurton,
                    animationConfig,
                    uiConstants
                )
                // The live video is always full screen width and 540dp tall; the video scale
                // applies only to the regular preview.
                val liveVideoSize = DpSize(screenWidth, 540.dp)
                val liveVideoYOffset = expandTransition.liveVideoYOffset(
                    isBurton
                )
                VideoBox(
                    Modifier
                        .zIndex(0f)
                        .offset { IntOffset(0, liveVideoYOffset.value.roundToPx()) }
                        .graphicsLayer {
                            clip = true
                            shape = VideoBottomClipShape(liveVideoBottomClip.value)
                            alpha = videoBoxAlpha.value
                            compositingStrategy = CompositingStrategy.ModulateAlpha
                        },
                    isCraft
                ) {
                    Box(
                        modifier = Modifier
                            .size(liveVideoSize)
                            .align(alignment = Alignment.TopCenter)
                            .focusable(enabled = false)
                    ) {
                        // The live preview receives the volume limit and stream data from the play
                        // state that is kept on screen, so a move to Stopped does not drop them
                        // mid-transition.
                        LiveVideoPreview(
                            selectedItemProvider,
                            videoPlayStateTransition,
                            targetPlayState.maxVolume,
                            targetPlayState.liveStreamPreviewData,
                            expandTransition,
                            interactionHandler,
                            shouldVideoBePausedProvider,
                            animationConfig,
                            videoPreviewOverlayAlpha,
                            screenWidth,
                            isBurton,
                            isCraft
                        )
                    }
                }
            }

            else -> {}
        }

        when (val targetPlayState = cachedVideoPlayState) {
            is VideoPlayState.Playable -> {
                VideoBox(
                    Modifier
                        .zIndex(0f)
                        .graphicsLayer {
                            alpha = videoBoxAlpha.value
                            compositingStrategy = CompositingStrategy.ModulateAlpha
                        },
                    isCraft
                ) {
                    // The preview is centered at the top of the box by `videoModifier` and then
                    // shifted down by the configured offset. It plays the cached URL and volume of
                    // the kept play state.
                    VideoPreview(
                        videoModifier(videoSize)
                            .offset(y = uiConstants.videoPreviewYOffsetDp.dp),
                        videoPlayStateTransition,
                        selectedItemProvider,
                        targetPlayState.maxVolume,
                        interactionHandler,
                        shouldVideoBePausedProvider,
                        videoPreviewOverlayAlpha,
                        voiceViewSpeechState,
                        alexaInteractingState,
                        shouldPauseWhenAlexaInteracting,
                        targetPlayState.cachedUrl,
                        isBurton,
                        isCraft
                    )
                }
            }

            else -> {}
        }
    }
}

/**
 * Reports every change of the window focus to the view interaction handler.
 */
@Composable
fun WindowFocusListener(viewInteractionHandler: (ViewInteraction) -> Unit) {
    // The effect also runs at first composition, so the initial focus value is reported as well as
    // every later change.
    val windowInfo = LocalWindowInfo.current
    LaunchedEffect(windowInfo.isWindowFocused) {
        viewInteractionHandler(ViewInteraction.WindowFocusChanged(windowInfo.isWindowFocused))
    }
}

/**
 * Back plate gradient: 90% opaque at the top, fully opaque from 15% of the height down. The flag
 * picks super dark instead of the FR background color.
 */
internal fun DrawScope.drawBackPlate(scrollIndicatorStyle: Boolean = false) {
    if (scrollIndicatorStyle) {
        drawRect(
            brush = Brush.verticalGradient(
                0.0f to BurtonColors.SUPER_DARK.copy(alpha = 0.9f),
                0.15f to BurtonColors.SUPER_DARK,
                1.0f to BurtonColors.SUPER_DARK,
            ),
        )
    } else {
        drawRect(
            brush = Brush.verticalGradient(
                0.0f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 0.9f),
                0.15f to FRComponentConstants.BACKGROUND_COLOR,
                1.0f to FRComponentConstants.BACKGROUND_COLOR,
            ),
        )
    }
}

/**
 * Vertical gradient from the color at 0 alpha at the top to the color at `scrimAlpha` at the
 * bottom of the draw area.
 */
private fun DrawScope.drawJarvisTwoBottomScrim(color: Color, scrimAlpha: Float) {
    drawRect(
        brush = Brush.verticalGradient(
            0.0f to color.copy(alpha = 0.0f),
            1.0f to color.copy(alpha = scrimAlpha),
        ),
    )
}

/**
 * Only item index 0 with the flag set gets the slot-zero cache key; every other item uses the
 * shared prefetch key.
 */
private fun getCacheStrategy(item: FeaturedRotatorMetadata.Item, isHxHTablet: Boolean): ImmediateCacheStrategy {
    val uuid = if (isHxHTablet && item.index == 0) {
        "compose-featured-rotator-slot-zero"
    } else {
        "compose-featured-rotator-prefetch"
    }
    return ImmediateCacheStrategy(uuid)
}

/**
 * True while the transition is streaming at either end, so a scrim keeps its streaming look for
 * the whole move into or out of streaming.
 */
internal fun isVideoStreaming(transition: Transition<VideoPlayState>): Boolean {
    return transition.targetState.isVideoStreaming ||
        transition.currentState.isVideoStreaming
}

/**
 * A video view stays composed while either end of the transition is playable, so it survives the
 * whole move into or out of a playable state.
 */
private fun shouldComposeVideoView(transition: Transition<VideoPlayState>): Boolean {
    return shouldComposeVideoView(transition.currentState) ||
        shouldComposeVideoView(transition.targetState)
}

/**
 * Only Playable and LivePlayable count; every other state composes no video view.
 */
private fun shouldComposeVideoView(state: VideoPlayState): Boolean {
    return state is VideoPlayState.Playable || state is VideoPlayState.LivePlayable
}

/**
 * The box is sized to the video, centered at the top of its parent and made non-focusable, so it
 * never takes D-pad focus.
 */
fun BoxScope.videoModifier(size: DpSize): Modifier {
    return Modifier.size(size).align(Alignment.TopCenter).focusable(false)
}
