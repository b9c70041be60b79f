/*
 * Renders a rotating featured-items hero: the public composable collects the view model's flows
 * into state, works out the current item list and whether it is empty, and passes carousel,
 * indicator and hint slots to a private base layout. The base owns the full-size focusable
 * container and sends focus and key events back through onViewInteraction as ViewInteraction
 * values. The base also places the call-to-action button, whose offsets and alpha come from the
 * expand transition and the external logo transition. State flows down into the slots, and user
 * input flows back up through the view model, so the view model is both the source of data and the
 * sink for interactions.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import android.graphics.Typeface
import android.view.accessibility.AccessibilityEvent
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.SecondaryTextButton
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.util.CarouselIndicator
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import com.amazon.tv.launcher.navigation.NavigationController
import kotlinx.coroutines.flow.collectLatest

/**
 * Compose UI for the Featured Rotator, driven by [FeaturedRotatorViewModel].
 */
@Composable
fun FeaturedRotatorComponent(
    viewModel: FeaturedRotatorViewModel,
    modifier: Modifier = Modifier,
    parentTransition: Transition<ExpandState>? = null,
    autoFocus: Boolean = false,
    updateMetricsAnalytics: () -> Unit,
    generationId: Int = 0,
    focusRequester: FocusRequester = remember { FocusRequester() },
    navLocationTransition: Transition<NavigationController.Location> =
        updateTransition(NavigationController.Location.ACTIVE, label = "NavLocationTransition"),
    isTextTab: Boolean = false,
    isCraft: Boolean = false,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so these
    // values stay frozen while the host is stopped; remoteSettingsState below uses plain
    // collectAsState, which keeps collecting regardless of lifecycle.
    val uiDataState = viewModel.uiData.collectAsStateWithLifecycle()
    val animationConfigState = viewModel.animationConfig.collectAsStateWithLifecycle()
    val uiConstantsState = viewModel.uiConstants.collectAsStateWithLifecycle()
    val expandStateState = viewModel.expandState.collectAsStateWithLifecycle()
    // A transition from the caller takes precedence; otherwise one is built locally from the
    // collected expand state, and the arrow alpha and every slot animate off whichever transition
    // is chosen here.
    val transition = parentTransition ?: frExpandTransition(expandStateState.value)
    val selectedItemState = viewModel.selectedItem.collectAsStateWithLifecycle()
    val isBurtonState = viewModel.isBurton.collectAsStateWithLifecycle()
    val remoteSettingsState = viewModel.remoteSettingsState.collectAsState()

    // Keyed on the view model instance, so the notice is sent on first composition and again
    // whenever a different view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.onViewInteraction(ViewInteraction.ViewModelChanged)
    }

    // Null unless the UI data is Success; recomputed only when the collected UI data object
    // changes.
    val metadata = remember(uiDataState.value) { (uiDataState.value as? FRState.Success)?.featuredRotatorMetadata }
    val numChildren = metadata?.items?.size ?: 0
    // Holds the last list recorded by the effect below; starting empty makes the first non-empty
    // list count as a change.
    val previousMetadataList = remember { mutableStateOf<List<FeaturedRotatorMetadata.Item>>(emptyList()) }
    // Keyed on both lists, so a new state object is created whenever either list changes, and that
    // new object re-keys the effect below; the comparison is structural list equality, so an equal
    // list with a new identity is not a change.
    val isMetadataChanged = remember(metadata?.items, previousMetadataList.value) {
        mutableStateOf(metadata?.items != previousMetadataList.value)
    }
    // Empty when the data is not Success or the items are null or empty; for example, Success with
    // zero items still counts as empty.
    val isEmpty = remember(uiDataState.value, metadata) { uiDataState.value !is FRState.Success || metadata?.items.isNullOrEmpty() }
    // When a change is seen, the current list is copied into previousMetadataList, and that
    // re-keys isMetadataChanged to false on the next composition; null items leave the recorded
    // list untouched.
    LaunchedEffect(isMetadataChanged) {
        if (isMetadataChanged.value) {
            metadata?.items?.let { currentMetadataList ->
                previousMetadataList.value = currentMetadataList
            }
        }
    }
    // Runs on first composition and again each time isTextTab flips.
    LaunchedEffect(isTextTab) {
        viewModel.onViewInteraction(ViewInteraction.TabTypeChanged(isTextTab))
    }
    // SideEffect runs after every successful composition, so the analytics callback can fire more
    // than once while isMetadataChanged stays true, until the effect above clears it.
    SideEffect {
        if (isMetadataChanged.value) {
            updateMetricsAnalytics()
        }
    }

    val hasFocusState = viewModel.hasFocus.collectAsStateWithLifecycle()
    // Remembered without a key, so it keeps the item count from its first composition even when
    // numChildren later changes.
    val carouselState = remember { CarouselState(0, numChildren) }

    // Both are State objects passed down unread, so their values are read inside graphicsLayer
    // blocks further down rather than here.
    val externalLogoImageXOffsetValue = navLocationTransition.externalLogoImageXOffset()
    val externalLogoImageAlphaValue = navLocationTransition.externalLogoImageAlpha()

    // Alpha of the lower hint arrow, driven by the expand transition
    val downArrowAlpha by transition.downArrowAlpha(animationConfigState.value)

    // Each slot lambda rechecks isEmpty and metadata, so with no items only the base container and
    // the button are composed.
    FeaturedRotatorBase(
        viewModel = viewModel,
        expandState = expandStateState.value,
        focusRequester = focusRequester,
        expandTransition = transition,
        animationConfig = animationConfigState.value,
        uiConstants = uiConstantsState.value,
        selectedItem = selectedItemState,
        isBurton = isBurtonState,
        hasFocusState = hasFocusState,
        externalLogoImageXOffset = externalLogoImageXOffsetValue,
        externalLogoImageAlpha = externalLogoImageAlphaValue,
        isEmpty = isEmpty,
        modifier = modifier,
        isCraft = isCraft,
        paginationDot = {
            if (!isEmpty && metadata != null) {
                // A remote setting picks between the Compose dot indicator and the Lottie-backed
                // indicator view.
                if (remoteSettingsState.value.enableComposePaginationDots.value) {
                    CarouselIndicator(
                        carouselState,
                        numChildren,
                        hasFocusState,
                        isBurtonState,
                        modifier = Modifier.offset(y = 50.dp),
                    )
                } else {
                    // The flag is false only when the recorded list is empty and a change is
                    // pending, which is the first load; in every other case it is true.
                    LottieIndicatorComposeView(
                        metadata = metadata,
                        isMetadataChanged = !(previousMetadataList.value.isNullOrEmpty() && isMetadataChanged.value),
                        carouselSelectionProvider = { selectedItemState.value },
                    )
                }
            }
        },
        contentBefore = {
            if (!isEmpty && metadata != null) {
                // Collected inside the slot, so these flows are observed only while there are
                // items to show.
                val videoPlayState = viewModel.videoPlayState.collectAsStateWithLifecycle()
                val shouldVideoBePaused = viewModel.shouldVideoBePaused.collectAsStateWithLifecycle()
                val voiceViewSpeechState = viewModel.voiceViewSpeechState.collectAsStateWithLifecycle()
                val alexaInteractingState = viewModel.alexaInteractingState.collectAsStateWithLifecycle()
                val videoPlayTransition = frVideoPlayStateTransition(videoPlayState.value)
                // Providers and State objects are passed instead of plain values, so the carousel
                // reads selection, focus and pause state itself rather than recomposing this slot.
                Carousel(
                    modifier = Modifier.align(Alignment.TopStart).fillMaxSize(),
                    items = metadata.items,
                    maxBackgroundHeightDp = uiConstantsState.value.maxFeaturedImageHeightDp,
                    carouselState = carouselState,
                    selectedItemProvider = { selectedItemState.value },
                    hasFocusState = hasFocusState,
                    shouldVideoBePausedProvider = { shouldVideoBePaused.value },
                    voiceViewSpeechState = voiceViewSpeechState,
                    alexaInteractingState = alexaInteractingState,
                    shouldPauseWhenAlexaInteracting = { viewModel.shouldPauseWhenAlexaInteracting() },
                    expandTransition = transition,
                    navLocationTransition = navLocationTransition,
                    animationConfig = animationConfigState.value,
                    interactionHandler = viewModel::onViewInteraction,
                    videoPlayStateTransition = videoPlayTransition,
                    isGlobalFR = with(ContextualFeaturedRotatorUtil) { metadata.isGlobalFR() },
                    uiConstants = uiConstantsState.value,
                    externalLogoImageXOffset = externalLogoImageXOffsetValue,
                    externalLogoImageAlpha = externalLogoImageAlphaValue,
                    isBurton = isBurtonState,
                    isCraft = isCraft,
                )
            }
        },
        contentAfter = {
            if (!isEmpty && metadata != null) {
                // Focus and expand state are passed as lambdas, so UpHint reads them when it needs
                // them.
                UpHint(
                    animationConfig = animationConfigState.value,
                    isFocusedProvider = { hasFocusState.value },
                    expandStateProvider = { expandStateState.value },
                )

                // Lower hint arrow at the bottom of the hero, shown only without nav bar peek and Jarvis two
                if (!animationConfigState.value.isNavBarPeekEnabled && !animationConfigState.value.isJarvisTwoEnabled) {
                    // downArrowAlpha is a delegated property, so reading it inside the layer block
                    // updates the layer's alpha without recomposing the image.
                    Image(
                        painter = painterResource(R.drawable.ic_nav_icon_down_hint_jarvis),
                        contentDescription = null,
                        modifier =
                        Modifier.align(Alignment.BottomCenter)
                            .offset(y = (-22).dp)
                            .width(100.dp)
                            .graphicsLayer {
                                alpha = downArrowAlpha
                            },
                        contentScale = ContentScale.Fit,
                    )
                }
                // The lifecycle and the view are captured in composition because the
                // LaunchedEffect block below cannot read composition locals.
                val lifecycle = LocalLifecycleOwner.current.lifecycle
                val view = LocalView.current

                // Keyed on Unit, so it runs once each time this slot enters composition; it is
                // cancelled when the items become empty and restarts when they return.
                LaunchedEffect(Unit) {
                    viewModel.setIsSimplifiedD11n()
                    viewModel.checkIfLearnForCrossPromotionWasShownBefore()
                    viewModel.checkIfLearnForPauseWasShownBefore()

                    // Observe only while the component is at least STARTED
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // The emitted value is ignored; each emission only triggers a new read of
                        // the view's lifecycle, and collectLatest drops unfinished handling when a
                        // newer emission arrives.
                        viewModel.activityStateTransitioning
                            .collectLatest {
                                // The lifecycle comes from the view tree owner, which can differ
                                // from the composition's lifecycle owner; with no owner found, the
                                // view counts as not resumed.
                                val resumed =
                                    view.findViewTreeLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED)
                                        ?: false
                                viewModel.setViewForegroundState(resumed)
                            }
                    }
                }
            }
        },
    )

    // Requests focus for each new generation when autoFocus is set
    LaunchedEffect(generationId) {
        // Keyed only on generationId, so toggling autoFocus with the same id does not rerun this.
        if (autoFocus) {
            viewModel.onViewInteraction(ViewInteraction.InvokingAutofocus)
            focusRequester.requestFocus()
        }
    }
}

/**
 * Box draws its children in order, so contentBefore sits behind the button and contentAfter sits
 * above it.
 */
@Composable
private fun FeaturedRotatorBase(
    viewModel: FeaturedRotatorViewModel,
    expandState: ExpandState,
    focusRequester: FocusRequester,
    expandTransition: Transition<ExpandState>,
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    selectedItem: State<SelectedItem>,
    isBurton: State<Boolean>,
    hasFocusState: State<Boolean>,
    externalLogoImageXOffset: State<Dp>,
    externalLogoImageAlpha: State<Float>,
    isEmpty: Boolean = true,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
    paginationDot: @Composable BoxScope.() -> Unit = {},
    contentBefore: @Composable BoxScope.() -> Unit = {},
    contentAfter: @Composable BoxScope.() -> Unit = {},
) {
    val view = LocalView.current
    // The x offset can be null and is treated as 0 dp below; all three values are States read
    // inside the layer block.
    val learnMoreYOffset = expandTransition.learnMoreYOffset(animationConfig, uiConstants, isBurton.value)
    val learnMoreXOffset = expandTransition.learnMoreXOffset(animationConfig, uiConstants, isBurton.value)
    val learnMoreAlpha = expandTransition.frExpandAlpha(animationConfig, isBurton.value)

    // Focus and key events are forwarded from the outer container, so any focused child inside it
    // still reports through these handlers.
    Box(
        modifier = drawContainerBackground(
            modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .focusRequester(focusRequester)
                .onFocusChanged { viewModel.onViewInteraction(ViewInteraction.FocusChanged(it.hasFocus)) }
                .onKeyEvent { viewModel.onViewInteraction(ViewInteraction.KeyEventInput(it.nativeKeyEvent)) },
            isBurton.value,
            expandState,
            isCraft,
        ).then(
            if (isEmpty) {
                // The test tag tells tests whether the empty or the populated variant is shown.
                Modifier.semantics { testTag = "Featured-Rotator-Empty" }
            } else {
                Modifier.semantics { testTag = "Featured-Rotator" }
            },
        ),
    ) {
        contentBefore()
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(x = 52.dp)
                .graphicsLayer {
                    // ModulateAlpha applies the alpha to each draw operation instead of using an
                    // offscreen buffer.
                    compositingStrategy = CompositingStrategy.ModulateAlpha
                    translationY = learnMoreYOffset.value.toPx()
                    // Adds the transition offset and the logo offset before converting to pixels;
                    // for example, 10 dp plus −4 dp gives 6 dp.
                    translationX = ((learnMoreXOffset?.value ?: 0.dp) + externalLogoImageXOffset.value).toPx()
                    // Fade the button out together with the external logo image
                    val logoFade = 1f - externalLogoImageAlpha.value
                    // For example, learnMoreAlpha 1 with logo alpha 0.7 gives 1 − 0.3 = 0.7;
                    // learnMoreAlpha 0.2 with the same logo gives −0.1, which is clamped to 0.
                    alpha = (learnMoreAlpha.value - logoFade).coerceAtLeast(0f)
                },
        ) {
            val item = selectedItem.value.item
            // Remembered once with the first item's index, so the first item is never announced;
            // only later index changes trigger an announcement.
            val announcedIndex = remember { mutableIntStateOf(item?.index ?: 0) }
            // When empty the button gets blank text; otherwise it uses the item's CTA text, or the
            // resource string when that is null.
            val ctaText = if (isEmpty) {
                ""
            } else {
                item?.ctaText ?: stringResource(R.string.featured_rotator_learn_more)
            }
            val learnMoreModifier = if (!isEmpty) {
                Modifier.semantics {
                    testTag = "Featured-Rotator-LearnMore"
                    role = Role.Button
                    // Presents the button as a cell in a single-row collection, placed at the
                    // selected item's column.
                    collectionItemInfo = CollectionItemInfo(0, 1, item?.index ?: 0, 1)
                    contentDescription = item?.contentDescription ?: ""
                }
            } else {
                Modifier
            }
            LearnMore(
                modifier = learnMoreModifier.focusable(enabled = true),
                ctaText = ctaText,
                hasFocusProvider = { hasFocusState.value },
                onClick = if (isEmpty) {
                    {}
                } else {
                    { viewModel.onViewInteraction(ViewInteraction.ClickEvent) }
                },
            )
            // Announce the change when the selected item moves
            if (!isEmpty && item != null && announcedIndex.intValue != item.index) {
                announcedIndex.intValue = item.index
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            }
            paginationDot()
        }
        contentAfter()
    }
}

/**
 * LearnMore button in Compose.
 */
@Composable
fun LearnMore(modifier: Modifier, ctaText: String, hasFocusProvider: () -> Boolean, onClick: () -> Unit) {
    // The text provider returns a fixed string captured at composition.
    SecondaryTextButton(modifier = modifier, onClick = onClick, textProvider = { ctaText }, hasFocusProvider = hasFocusProvider)
}

@Composable
fun BoxScope.UpHint(
    animationConfig: FRAnimationConfig,
    isFocusedProvider: () -> Boolean,
    expandStateProvider: () -> ExpandState,
) {
    // The provider is called during composition here, so a change in focus recomposes UpHint and
    // picks a new transition target.
    val transition = frHasFocusTransition(isFocusedProvider())
    val alphaAnimationBlock = transition.upHintAlpha(animationConfig)
    // A null alpha means the hint is not composed at all.
    if (alphaAnimationBlock != null) {
        Column(
            modifier =
            Modifier.align(Alignment.TopCenter).graphicsLayer {
                // Full-screen or unfocused forces alpha to 0 regardless of the animation; the
                // providers are read again at layer time, so these cases apply without
                // recomposition.
                alpha = when {
                    expandStateProvider() == ExpandState.FULL_SCREEN -> 0f
                    !isFocusedProvider() -> 0f
                    else -> alphaAnimationBlock.value
                }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_nav_icon_up_hint_jarvis),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
            // The typeface is looked up by the family name held in the string resource.
            val typeface = Typeface.create(stringResource(R.string.custom_font), Typeface.NORMAL)
            val burtonFontFamily = FontFamily(typeface)
            val textStyle =
                LocalTextStyle.current.copy(
                    shadow = Shadow(
                        color = Color(0x80000000),
                        offset = Offset(2f, 4f),
                        blurRadius = 4f,
                    ),
                )
            Text(
                text = stringResource(R.string.featured_rotator_last_played_tray_hint),
                modifier = Modifier.padding(start = 2.dp, end = 4.dp),
                color = colorResource(R.color.fire_font_color_gray_15),
                fontFamily = burtonFontFamily,
                style = textStyle,
            )
        }
    }
}

/**
 * Draws the container background when not in Burton mode; the container is hidden while [ExpandState.HIDDEN].
 */
private fun drawContainerBackground(
    modifier: Modifier,
    isBurton: Boolean,
    animState: ExpandState,
    isCraft: Boolean,
): Modifier =
    if (!isBurton) {
        // drawBehind paints the rectangle under the content; craft mode uses the darker color.
        modifier
            .drawBehind {
                if (animState != ExpandState.HIDDEN) {
                    drawRect(
                        color = if (isCraft) BurtonColors.SUPER_DARK else FRComponentConstants.BACKGROUND_COLOR,
                    )
                }
            }.graphicsLayer {
                // HIDDEN also sets the layer alpha to 0, so the children are hidden as well, not
                // just the rectangle.
                alpha = when (animState) {
                    ExpandState.HIDDEN -> 0f
                    else -> 1f
                }
            }
    } else {
        // In Burton mode the modifier is returned unchanged, so there is no background and HIDDEN
        // does not fade the contents.
        modifier
    }
