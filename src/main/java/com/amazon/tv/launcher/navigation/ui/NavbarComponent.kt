/*
 * Builds the top navigation bar in Compose. Navbar lays out a menu icon, a focus group of tabs and
 * a branding logo in one row, and animates them from a NavBarAnimatedState transition. Tab hands
 * each tab to TextTab or IconTab, which share iconBackgroundColor and iconColor to turn focus,
 * selection, slide-out and bar focus into colors. Focusing a tab sends a NavigationRequest, and
 * the selected tab takes focus when the navigation generation changes. Analytics appear and
 * disappear events follow destination changes and pause and resume, and an accessibility path
 * delays a tab's reported focus until it has settled.
 */
package com.amazon.tv.launcher.navigation.ui

import android.graphics.Typeface
import android.view.KeyEvent
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.common.ui.LocalAndroidAccessibilityManager
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.common.ui.stateChanged
import com.amazon.tv.launcher.grid.ui.isVisibleInWindow
import com.amazon.tv.launcher.navigation.NavigationController
import com.amazon.tv.launcher.navigation.NavigationController.NavigationInteraction
import com.amazon.tv.launcher.navigation.NavigationController.NavigationInteraction.NavigationRequest
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.navigation.metrics.NavBarMetricalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Various component styles for NavBar
 */
object NavbarComponent {

    /**
     * This is the shared text style for text tabs: a named regular typeface at 14 sp, centered.
     */
    val NormalStyle = TextStyle.Default
        .copy(
            fontFamily = FontFamily(Typeface.create("amazon_ember_display_regular", Typeface.NORMAL)),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    /**
     * This is the corner radius of the rounded highlight drawn behind icon tabs, text tabs and the
     * menu icon.
     */
    val CornerRadius = 8.dp
    /**
     * This is the height of the whole bar row and of the inner tab row.
     */
    val CONTENT_HUB_HEIGHT = 67.dp
    /**
     * This is the square size of an icon tab and the height of text tabs and the menu icon. It is
     * also the downward offset that places hover text below an icon.
     */
    val ICON_HEIGHT: Dp = 32.dp
    /**
     * This is the unscaled icon size; focus or selection scales it by 1.25, to 20 dp.
     */
    val NAVBAR_ICON_SIZE: Dp = 16.dp
    /**
     * This is the padding at each end of the bar.
     */
    val CONTENT_PADDING: Dp = 52.dp
}

/**
 * A fixed 32 dp square tab that draws its highlight behind itself and holds the scaled icon. When
 * it is focused and the tab asks for text on hover, its label appears below the square. A caller
 * may pass an interaction source to observe focus from outside; otherwise one is remembered here.
 */
@Composable
fun IconTab(
  tab: NavigationModel.Tab.Icon,
  selected: Boolean,
  modifier: Modifier = Modifier,
  slideOut: Boolean = false,
  isNavbarFocused: Boolean = true,
  mutableInteractionSource: MutableInteractionSource? = null,
) {
  val interactionSource = mutableInteractionSource ?: remember { MutableInteractionSource() }
  val isFocused by interactionSource.collectIsFocusedAsState()

  // Clipping is off so the hover label, laid out unbounded and offset below the box, can draw
  // outside the 32 dp square.
  Box(
    modifier
      .requiredSize(NavbarComponent.ICON_HEIGHT)
      .drawBehind {
        // The highlight color depends on state: transparent during slide-out, GRAY_50 when
        // focused, GRAY_600 when selected, otherwise transparent.
        drawRoundRect(
          color = iconBackgroundColor(isFocused, selected, slideOut),
          cornerRadius = CornerRadius(NavbarComponent.CornerRadius.toPx()),
        )
      }
      .graphicsLayer(clip = false)
      .focusable(interactionSource = interactionSource),
    contentAlignment = Alignment.TopStart,
  ) {
    IconTabImage(tab.icon, isFocused, selected, slideOut, isNavbarFocused)

    // The label takes the focused background color as its text color. clearAndSetSemantics keeps
    // it out of the accessibility tree, so it adds no node of its own.
    if (isFocused && tab.textOnHover) {
      Text(
        text = tab.text,
        color = iconBackgroundColor(isFocused = true, selected),
        style =
          TextStyle.Default.copy(
            fontSize = 12.sp,
            fontFamily =
              FontFamily(
                Typeface.create(stringResource(id = 2131820593), Typeface.NORMAL),
              ),
            textAlign = TextAlign.Center,
          ),
        modifier =
          Modifier.wrapContentSize(unbounded = true)
            .offset(y = NavbarComponent.ICON_HEIGHT)
            .align(Alignment.TopCenter)
            .clearAndSetSemantics {},
      )
    }
  }
}

/**
 * Draws one icon centered in its box, tinted by iconColor. It scales up to 1.25x with a 400 ms
 * decelerating tween when focused or selected. It handles three icon sources: a URL loaded through
 * the image loader, a raster resource and a vector resource.
 */
@Composable
fun BoxScope.IconTabImage(
  icon: NavigationModel.Icon,
  isFocused: Boolean,
  isSelected: Boolean,
  slideOut: Boolean,
  isNavbarFocused: Boolean,
) {
  val iconScale by
    animateFloatAsState(
      if (isFocused || isSelected) 1.25f else 1f,
      remember {
        // The spec is remembered so the same spec object is passed on every recomposition.
        tween<Float>(
          durationMillis = 400,
          easing = JarvisEasing.DECELERATE_1,
        )
      }
    )
  val iconModifier =
    Modifier.requiredSize(NavbarComponent.NAVBAR_ICON_SIZE)
      .align(Alignment.Center)
      .graphicsLayer {
        scaleX = iconScale
        scaleY = iconScale
      }

  when (icon) {
    is NavigationModel.Icon.ImageUrl -> {
      val imageLoader = LocalImageLoader.current
      val context = LocalContext.current
      val lifecycleObservable = LocalSceneNodeLifecycleObservable.current
      val lifecycle = LocalLifecycleOwner.current.lifecycle
      // The loader painter is rebuilt only when the URL changes. It gets the fallback resource's
      // drawable as its error image and is bound to the scene node lifecycle observable and the
      // composition's lifecycle.
      val iconPainter =
        remember(icon.url) {
          imageLoader
            .with(context)
            .load(icon.url)
            .error(ContextCompat.getDrawable(context, icon.fallbackResourceId))
            .usingLifecycleObservable(lifecycleObservable)
            .intoComposePainter(lifecycle)
        }
      Image(
        iconPainter,
        contentDescription = null,
        iconModifier,
        colorFilter = ColorFilter.tint(iconColor(isFocused, isSelected, slideOut, isNavbarFocused))
      )
    }
    is NavigationModel.Icon.LocalImage -> {
      val iconPainter = painterResource(icon.id)
      Image(
        iconPainter,
        null,
        iconModifier,
        colorFilter = ColorFilter.tint(iconColor(isFocused, isSelected, slideOut, isNavbarFocused))
      )
    }
    is NavigationModel.Icon.LocalVector -> {
      val iconPainter = ImageVector.vectorResource(icon.id)
      Image(
        iconPainter,
        null,
        iconModifier,
        colorFilter = ColorFilter.tint(iconColor(isFocused, isSelected, slideOut, isNavbarFocused))
      )
    }
  }
}

/**
 * Shows the branding logo from a local resource or a URL, loading a URL the same way as remote tab
 * icons and remembering it per URL. Both branches give the image an empty content description.
 */
@Composable
fun Logo(
  logo: NavigationModel.Logo,
  modifier: Modifier = Modifier,
) {
  val imageLoader = LocalImageLoader.current
  val context = LocalContext.current
  val lifecycleObservable = LocalSceneNodeLifecycleObservable.current
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  when (logo) {
    is NavigationModel.Logo.LocalImage -> {
      val picture = painterResource(logo.id)
      Image(picture, "", modifier)
    }
    is NavigationModel.Logo.ImageUrl -> {
      val picture =
        remember(logo.url) {
          imageLoader
            .with(context)
            .load(logo.url)
            .error(ContextCompat.getDrawable(context, logo.fallbackResourceId))
            .usingLifecycleObservable(lifecycleObservable)
            .intoComposePainter(lifecycle)
        }
      Image(picture, "", modifier)
    }
  }
}
/**
 * This menu icon opens the destination slideout: a center press sends SlideoutInteraction.Show.
 * When the slideout opens, the icon keeps its focused look for 300 ms through isOpening, even if
 * focus has moved away.
 */
@Composable
fun MenuIcon(
  navigationHandler: (NavigationInteraction) -> Unit,
  isOpen: Boolean,
  isNavbarFocused: Boolean,
  modifier: Modifier = Modifier
) {
  val interactionSource = remember { MutableInteractionSource() }
  val isFocused by interactionSource.collectIsFocusedAsState()

  val isOpening = remember { mutableStateOf(false) }

  // This effect restarts whenever isOpen changes. On opening, the flag is set, held for 300 ms,
  // then cleared; on closing it clears at once. If isOpen turns false within those 300 ms, the
  // pending coroutine is cancelled and the new run clears the flag immediately.
  LaunchedEffect(isOpen) {
    if (isOpen) {
      isOpening.value = true
      delay(300)
    }
    isOpening.value = false
  }

  Icon(
    imageVector = ImageVector.vectorResource(R.drawable.navbar_menu_icon),
    contentDescription = "",
    modifier =
      modifier
        .drawBehind {
          drawRoundRect(
            color =
              iconBackgroundColor(isFocused || isOpening.value, false),
            cornerRadius = CornerRadius(NavbarComponent.CornerRadius.toPx()),
          )
        }
        .onKeyEvent {
          // Only a KeyDown of DPAD_CENTER is consumed. Other keys return false and pass on to
          // other handlers.
          when {
            it.key.nativeKeyCode == KeyEvent.KEYCODE_DPAD_CENTER &&
              it.type == KeyEventType.KeyDown -> {
              navigationHandler.invoke(NavigationController.NavigationInteraction.SlideoutInteraction.Show)
              true
            }
            else -> false
          }
        }
        .focusable(interactionSource = interactionSource)
        .semantics {
          testTagsAsResourceId = true
          testTag = "nav-menu-icon"
        },
    tint = iconColor(isFocused || isOpening.value, false, false, isNavbarFocused)
  )
}

/**
 * Draws the bar for the active internal destination, and returns without drawing anything unless
 * that destination is Standard. The default transition always targets VISIBLE, so a caller must
 * pass its own transition to animate hiding or fading.
 */
@Composable
fun Navbar(
  navBarTransition: Transition<NavbarAnimatableState.NavBarAnimatedState> =
    updateTransition(
      targetState = NavbarAnimatableState.NavBarAnimatedState.VISIBLE,
      label = "NavBarStateTransition"
    ),
  navState: NavigationController.NavigationState,
  navigationHandler: (NavigationInteraction) -> Unit,
  navigationController: NavigationController,
  navBarAnalytics: NavBarMetricalytics,
  modifier: Modifier = Modifier,
) {

  val destination = navState.activeInternalDestination
  val tabs = destination.tabs
  // only standard destinations show the tab row
  if (destination !is NavigationModel.Destination.Internal.Standard) return

  val slideoutActive by
    navigationController.destinationSlideoutActive.collectAsStateWithLifecycle()
  // isInitialAppear makes sure APPEAR is sent once per appearance, whether it comes from the
  // destination effect or the resume effect. Every DISAPPEAR path sets it back to true.
  val isInitialAppear = remember { mutableStateOf(true) }
  val isNavbarFocused = remember { mutableStateOf(false) }

  val navbarAlpha: State<Float> = navBarTransition.navBarAlpha()
  val navbarOffset: State<Dp> = navBarTransition.navBarYOffsetDp()

  // This effect is keyed on the destination id. Switching destination disposes the old effect,
  // which sends DISAPPEAR, then runs the new one, which sends APPEAR.
  DisposableEffect(destination.id) {
    if (isInitialAppear.value) {
      navBarAnalytics.trackNavBar(
        navState.activeInternalDestination,
        NavBarMetricalytics.AnalyticsAction.APPEAR
      )
      isInitialAppear.value = false
    }

    onDispose {
      navBarAnalytics.trackNavBar(
        navState.activeInternalDestination,
        NavBarMetricalytics.AnalyticsAction.DISAPPEAR
      )
      isInitialAppear.value = true
    }
  }

  // On pause the slideout is hidden, DISAPPEAR is sent and the analytics are cleared. The flag is
  // then reset so the next resume sends APPEAR again.
  LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
    navigationHandler(NavigationInteraction.SlideoutInteraction.Hide)
    navBarAnalytics.trackNavBar(
      navState.activeInternalDestination,
      NavBarMetricalytics.AnalyticsAction.DISAPPEAR
    )
    navBarAnalytics.clear()
    isInitialAppear.value = true
  }
  // Resume sends APPEAR only while the flag allows it. A resume that follows the first
  // composition's APPEAR therefore sends nothing more.
  LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
    if (isInitialAppear.value) {
      navBarAnalytics.trackNavBar(
        navState.activeInternalDestination,
        NavBarMetricalytics.AnalyticsAction.APPEAR
      )
      isInitialAppear.value = false
    }
  }

  Row(
    modifier
      .fillMaxWidth()
      .height(NavbarComponent.CONTENT_HUB_HEIGHT)
      .onFocusChanged { isNavbarFocused.value = it.hasFocus }
      .onKeyEvent {
        when (it.type) {
          // play the navigation sound on left/right presses that do not go past the first or last tab
          KeyEventType.KeyDown -> {
            // The position is found by tab equality, and with 3 tabs and the active one at index
            // 2, RIGHT plays no sound but LEFT does. If the active tab is missing from the list,
            // indexOf gives -1, so neither end counts as reached and both keys play the sound.
            val itemPosition =
              navState.activeInternalDestination.tabs.indexOf(navState.activeTab)
            val isLastItem = itemPosition == navState.activeInternalDestination.tabs.size - 1
            val isFirstItem = itemPosition == 0
            when {
              it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !isFirstItem ||
                it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !isLastItem -> {
                navigationController.playNavigationSound()
              }
            }
          }
          else -> Unit
        }
        // Always returning false lets every key event carry on to the tabs and focus handling;
        // this handler only plays sounds.
        false
      },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // This remembers the last focused tab for the current destination and is reset to the default
    // requester when the destination changes. The tab group uses it as its focus entry target.
    val previouslyFocused = remember(destination.id) { mutableStateOf(FocusRequester.Default) }
    Spacer(Modifier.width(NavbarComponent.CONTENT_PADDING))

    MenuIcon(
      navigationHandler,
      slideoutActive,
      isNavbarFocused.value,
      Modifier
        .height(NavbarComponent.ICON_HEIGHT)
        .align(Alignment.CenterVertically)
        .graphicsLayer {
          // With ModulateAlpha, alpha is applied to each draw call instead of through an offscreen
          // buffer.
          compositingStrategy = CompositingStrategy.ModulateAlpha
          alpha = navbarAlpha.value
        }
        .offset { IntOffset(0, navbarOffset.value.roundToPx()) }
    )
    Spacer(Modifier.width(16.dp))

    Row(
      Modifier.align(Alignment.CenterVertically)
        .height(NavbarComponent.CONTENT_HUB_HEIGHT)
        .wrapContentWidth()
        .focusProperties {
          // Focus entering the group goes to the last focused tab, or to default search if none
          // has been recorded yet. Leaving the group hides the slideout and lets focus move on
          // normally.
          enter = { previouslyFocused.value }
          exit = {
            navigationHandler(NavigationInteraction.SlideoutInteraction.Hide)
            FocusRequester.Default
          }
        }
        .focusGroup() // group the tabs for focus traversal
        .semantics {
          testTagsAsResourceId = true
          testTag = "com.amazon.tv.launcher:id/nav_container"
          this.selectableGroup()
          // The collection reports one row with one column per tab, which matches the column index
          // in each tab's item info.
          this.collectionInfo = CollectionInfo(rowCount = 1, columnCount = tabs.size)
        }
        .graphicsLayer {
          clip = false
          compositingStrategy = CompositingStrategy.ModulateAlpha
          // The tab row sits 16 dp lower than the menu icon and adds the same transition offset.
          // At HIDDEN that comes to 16 - 130 = -114 dp.
          alpha = navbarAlpha.value
        }
        .offset { IntOffset(0, (16.dp + navbarOffset.value).roundToPx()) }, // Compensate for the Navbar transition
      horizontalArrangement = Arrangement.spacedBy(destination.tabSpacing.dp),
      verticalAlignment = Alignment.Top,
    ) {
      val activeTab = navState.activeTab
      // Each focusRequester is remembered by its position in this loop, so it belongs to an index
      // rather than to a particular tab.
      tabs.forEachIndexed { index, tab ->
        val focusRequester = remember { FocusRequester() }
        val selected: Boolean = tab == activeTab
        // The block runs only for the selected tab, and only when stateChanged reports a change
        // for generationId. The group's entry target is always updated, but focus is requested
        // only when the focus target is DEFAULT.
        if (selected && stateChanged(currentComposer, navState.generationId)) {
          // SideEffect runs after this composition is applied, so focus is not requested while the
          // composition is still in progress.
          SideEffect {
            previouslyFocused.value = focusRequester
            if (navState.focusTarget == NavigationController.FocusTarget.DEFAULT) {
              focusRequester.requestFocus()
            }
          }
        }

        // Focusing a tab records it as the group's entry target and navigates to it with
        // FocusTarget.NONE, so that request does not ask to move focus again. It also logs a FOCUS
        // event with the tab's index.
        val onFocusChanged = { focusState: FocusState ->
          if (focusState.isFocused) {
            previouslyFocused.value = focusRequester
            navigationHandler.invoke(
              NavigationRequest(
                destination.id,
                tab.tabId,
                NavigationController.FocusTarget.NONE
              )
            )
            navBarAnalytics.trackNavBarItem(index, tab, NavBarMetricalytics.AnalyticsAction.FOCUS)
          }
        }

        // The item info places the tab at row 0 with a row span of 1, and at column index with a
        // column span of 1.
        val semantics: SemanticsPropertyReceiver.() -> Unit = {
          testTagsAsResourceId = true
          testTag = "nav-tab-" + tab.tabId
          this.collectionItemInfo = CollectionItemInfo(
            0,
            1,
            index,
            1
          )
          contentDescription = tab.text
        }

        // Android Accessibility Only
        // The tab reports itself as focused to accessibility only after focus and visibility
        // have held for a moment.
        if (LocalAndroidAccessibilityManager.current != null) {
          // These three states hold the raw focus, the visibility in the window, and the value
          // actually published to accessibility.
          val appearFocused = remember { mutableStateOf(false) }
          val viewVisibleOnWindow = remember { mutableStateOf(false) }
          val staticPublishToA11y = remember { mutableStateOf(false) }

          TabA11yLifecycleObserver(staticPublishToA11y, appearFocused, viewVisibleOnWindow)

          Tab(
            tab,
            selected,
            Modifier
              .onPlaced { coordinates ->
                viewVisibleOnWindow.value = coordinates.isVisibleInWindow()
              } // tracks whether the tab is visible in the window
              .focusRequester(focusRequester)
              .onFocusChanged {
                appearFocused.value = it.isFocused
                onFocusChanged(it)
              }
              .semantics(true) {
                semantics.invoke(this)
                // Accessibility sees focused only through the delayed published flag, never
                // through raw focus.
                focused = staticPublishToA11y.value
              },
            slideoutActive,
            isNavbarFocused.value
          )

          // publish the focused state to accessibility once focus and visibility have settled for 250ms
          LaunchedEffect(appearFocused.value, viewVisibleOnWindow.value) {
            // Every change of focus or visibility restarts the 250 ms wait, so a tab focused for
            // under 250 ms never reports focus. For example, if focus arrives at 0 ms and
            // visibility at 100 ms, true is published at 350 ms.
            delay(250)
            staticPublishToA11y.value = appearFocused.value && viewVisibleOnWindow.value
          }
        } else {
          // Without an accessibility manager, the tab gets plain focus handling and its static
          // semantics, with no delayed focus flag.
          Tab(
            tab,
            selected,
            Modifier.focusRequester(focusRequester)
              .onFocusChanged(onFocusChanged)
              .semantics(true, semantics),
            slideoutActive,
            isNavbarFocused.value
          )
        }
      }
    }

    // push the logo to the end of the row
    Spacer(Modifier.weight(1f))
    // The logo fades with the bar's alpha but takes no transition offset.
    Logo(
      destination.brandingLogo,
      Modifier.width(38.dp)
        .align(Alignment.CenterVertically)
        .semantics(true) {
          testTagsAsResourceId = true
          testTag = "nav-logo"
          contentDescription = ""
        }
        .graphicsLayer {
          compositingStrategy = CompositingStrategy.ModulateAlpha
          alpha = navbarAlpha.value
        }
    )
    Spacer(Modifier.width(NavbarComponent.CONTENT_PADDING))
  }
}

/**
 * Picks the text or icon composable by tab type and forwards selection, slide-out and bar focus
 * unchanged.
 */
@Composable
fun Tab(
  tab: NavigationModel.Tab,
  selected: Boolean,
  modifier: Modifier = Modifier,
  slideOut: Boolean = false,
  isNavbarFocused: Boolean = true
) =
  when (tab) {
    is NavigationModel.Tab.Text -> TextTab(tab, selected, modifier, slideOut, isNavbarFocused)
    is NavigationModel.Tab.Icon -> IconTab(tab, selected, modifier, slideOut, isNavbarFocused)
  }

/**
 * Publishes the tab's accessibility focus flag again on every resume: once at once and once 100 ms
 * later, each time from the latest focus and visibility. The observer is added per lifecycle owner
 * and removed on dispose.
 */
@Composable
private fun TabA11yLifecycleObserver(
  staticPublishToA11y: MutableState<Boolean>,
  appearFocused: MutableState<Boolean>,
  viewVisibleOnWindow: MutableState<Boolean>,
) {
  val lifecycleOwner = LocalLifecycleOwner.current
  val scope = rememberCoroutineScope()

  // The accessibility manager is checked again here, so the effect adds no observer when none is
  // provided.
  val a11yEnabled = LocalAndroidAccessibilityManager.current != null

  DisposableEffect(lifecycleOwner, a11yEnabled) {
    if (!a11yEnabled) {
      onDispose {}
    } else {
      val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
          // republish the focused state on resume and again after a short delay
          Lifecycle.Event.ON_RESUME -> {
            staticPublishToA11y.value = appearFocused.value && viewVisibleOnWindow.value
            // The coroutine runs in the composition's scope, so it is cancelled if the tab leaves
            // composition.
            scope.launch {
              delay(100)
              staticPublishToA11y.value = appearFocused.value && viewVisibleOnWindow.value
            }
          }
          else -> {
            // nothing for other lifecycle events
          }
        }
      }
      lifecycleOwner.lifecycle.addObserver(observer)

      onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
      }
    }
  }
}

/**
 * A text tab 32 dp high whose width fits its text plus 16 dp on each side. drawBehind comes before
 * padding, so the highlight covers the padding too. Color is passed as a lambda and read from the
 * current focus and selection.
 */
@Composable
fun TextTab(
  tab: NavigationModel.Tab.Text,
  selected: Boolean,
  modifier: Modifier = Modifier,
  slideOut: Boolean = false,
  isNavbarFocused: Boolean = true,
  mutableInteractionSource: MutableInteractionSource? = null,
) {
  val interactionSource = mutableInteractionSource ?: remember { MutableInteractionSource() }
  val isFocused by interactionSource.collectIsFocusedAsState()

  BasicText(
    text = tab.text,
    modifier =
      modifier
        .height(NavbarComponent.ICON_HEIGHT)
        .wrapContentWidth()
        .drawBehind {
          drawRoundRect(
            color = iconBackgroundColor(isFocused, selected, slideOut),
            cornerRadius = CornerRadius(NavbarComponent.CornerRadius.toPx())
          )
        }
        .padding(horizontal = 16.dp)
        .wrapContentHeight(align = Alignment.CenterVertically)
        .focusable(interactionSource = interactionSource),
    style = NavbarComponent.NormalStyle,
    color = { iconColor(isFocused, selected, slideOut, isNavbarFocused) },
  )
}

/**
 * Slide-out takes priority and makes the highlight transparent, then focus, then selection. For
 * example, a tab that is focused and selected with no slide-out gets GRAY_50.
 */
internal fun iconBackgroundColor(
  isFocused: Boolean,
  isSelected: Boolean,
  slideOut: Boolean = false
): Color =
  when {
    slideOut -> Color.Transparent
    isFocused -> BurtonColors.GRAY_50
    isSelected -> BurtonColors.GRAY_600
    else -> Color.Transparent
  }

/**
 * A tab that is neither selected nor focused, while the bar lacks focus, is dimmed to GRAY_200 at
 * 25% alpha, even during slide-out. Otherwise the order is slide-out, focus, then selection. For
 * example, a selected, unfocused tab in an unfocused bar with no slide-out gets GRAY_50.
 */
internal fun iconColor(
  isFocused: Boolean,
  isSelected: Boolean,
  slideOut: Boolean = false,
  isContentHubFocused: Boolean = true
): Color =
  when {
    !isSelected && !isFocused && !isContentHubFocused -> BurtonColors.GRAY_200.copy(alpha = 0.25f)
    slideOut -> BurtonColors.GRAY_200
    isFocused -> BurtonColors.GRAY_800
    isSelected -> BurtonColors.GRAY_50
    else -> BurtonColors.GRAY_200
  }
