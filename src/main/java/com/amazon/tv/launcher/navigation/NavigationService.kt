/*
 * Runs the navigation slideout as a full-screen overlay window drawn with Compose, outside any
 * activity. Clients bind and send Messages that ask the navigation controller to show or hide the
 * slideout. A coroutine started in onCreate watches the controller's active flag: it adds the
 * window and then flips a local state flow that drives the enter and exit animations. The
 * composition removes the window once the scrim has faded out. The service is its own lifecycle,
 * view-model store and saved-state owner, so the ComposeView has the owners it needs.
 */
package com.amazon.tv.launcher.navigation

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.compose.isDownBackPress
import com.amazon.tv.launcher.common.ui.compose.isDownMenuPress
import com.amazon.tv.launcher.navigation.metrics.DestinationMetricalytics
import com.amazon.tv.launcher.navigation.ui.DestinationSlideout
import com.amazon.tv.launcher.navigation.ui.animateNavigationScrimAlpha
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The three owner interfaces are attached to the root view in createView, where the ComposeView
 * finds them by walking up the view tree.
 */
class NavigationService : Service(), LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {
    /**
     * Moved straight to RESUMED in onCreate and to DESTROYED in onDestroy.
     * collectAsStateWithLifecycle in the content collects only while the lifecycle is at least
     * STARTED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle = lifecycleRegistry
    override val viewModelStore = ViewModelStore()
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    override val savedStateRegistry: SavedStateRegistry = savedStateRegistryController.savedStateRegistry

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var destinationMetricalytics: DestinationMetricalytics

    @Inject
    lateinit var mbProxy: MBProxy

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var menuButtonRemapFeatureCheck: MenuButtonRemapFeatureCheck

    /**
     * Created in onCreate; onBind hands out its binder.
     */
    private lateinit var messenger: Messenger

    /**
     * Parent of both coroutines launched in onCreate. As a SupervisorJob, a failure in one child
     * does not cancel the other; onDestroy cancels both through it.
     */
    private val serviceJob = SupervisorJob()

    lateinit var windowManager: WindowManager

    lateinit var view: View

    /**
     * The view is built once and kept for later shows. If it is still attached, for example when
     * shown again while the exit animation runs, only its params are switched back to focusable.
     */
    private fun addViewToWindow() {
        if (!::view.isInitialized) {
            view = createView()
        }
        if (!isAttachedToWindow()) {
            windowManager.addView(view, getLayoutParams(true))
        } else {
            windowManager.updateViewLayout(view, getLayoutParams(true))
        }
    }

    private fun createView(): View {
        val frameLayout = object : FrameLayout(applicationContext) {
            // A D-pad right press left unhandled by the content closes the slideout
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                // The event goes to the focused child first. If there is no focused child or it
                // does not consume the event, a D-pad right ACTION_DOWN hides the slideout and is
                // consumed. Every other unhandled event, including the matching ACTION_UP, returns
                // false.
                if (null == focusedChild || !focusedChild.dispatchKeyEvent(event)) {
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN) {
                        navigationController.onNavigationInteraction(NavigationController.NavigationInteraction.SlideoutInteraction.Hide)
                    } else {
                        return false
                    }
                }
                return true
            }
        }
        frameLayout.setViewTreeLifecycleOwner(this@NavigationService)
        frameLayout.setViewTreeViewModelStoreOwner(this@NavigationService)
        frameLayout.setViewTreeSavedStateRegistryOwner(this@NavigationService)

        val composeView = ComposeView(applicationContext)
        composeView.setContent {
            CompositionLocalProvider(
                LocalImageLoader provides imageLoader
            ) {
                val navigationState by navigationController.navigationState.collectAsStateWithLifecycle()
                val slideoutActive by navigationController.destinationSlideoutActive.collectAsStateWithLifecycle()
                // Lags the controller flag. It becomes true only after the window is added and the
                // 16 ms delay passes, and false only after the window is made non-focusable.
                val slideoutState by _slideoutState.collectAsStateWithLifecycle()
                // targetState follows _slideoutState; currentState reaches it when the enter or
                // exit animation ends.
                val transition = updateTransition(targetState = slideoutState)

                val animationState = transition.animateNavigationScrimAlpha()
                // True while the scrim alpha is above 0.01, so the scrim and the window survive
                // until the fade is practically complete.
                val showView = remember { derivedStateOf { animationState.value > 0.01 } }

                // slideoutActive is read when the effect starts. If the slideout was re-activated
                // before the fade finished, the window is kept.
                LaunchedEffect(showView.value) {
                    // The window is removed only when the slideout is inactive and the scrim alpha
                    // has fallen to the hidden threshold at that moment.
                    if (!slideoutActive && !showView.value) {
                        removeViewFromWindow()
                    }
                }

                if (showView.value) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .zIndex(-1f)
                            .drawBehind {
                                // Scrim opacity is 60% of the animated alpha: alpha 1 gives 0.6,
                                // alpha 0.5 gives 0.3. zIndex -1 keeps it behind the slideout.
                                drawRect(
                                    color = BurtonColors.GRAY_900.copy(alpha = animationState.value * 0.6f)
                                )
                            }
                    )
                }

                val visible = remember {
                    derivedStateOf {
                        // Stays true while the controller flag is set or either transition state
                        // is true. Because of this, the frame stays visible through the exit
                        // animation and is hidden only once both states are false.
                        slideoutActive || transition.currentState || transition.targetState
                    }
                }
                LaunchedEffect(visible.value) {
                    if (visible.value) {
                        frameLayout.visibility = View.VISIBLE
                        frameLayout.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    } else {
                        frameLayout.visibility = View.INVISIBLE
                        frameLayout.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    }
                }
                // On enter, the slideout moves from x = -420 px to 0 over 500 ms and fades in over
                // 166 ms. On exit, it slides back to -420 px over 333 ms and fades out over 249
                // ms.
                transition.AnimatedVisibility(
                    visible = { it },
                    enter = slideIn(
                        animationSpec = tween(
                            durationMillis = 500,
                            easing = JarvisEasing.LINEAR_SMOOTH_SCROLLER
                        )
                    ) {
                        IntOffset(
                            x = -420,
                            y = 0
                        )
                    } + fadeIn(
                        animationSpec = tween(
                            durationMillis = 166,
                            easing = JarvisEasing.LINEAR_SMOOTH_SCROLLER
                        )
                    ),
                    exit = slideOut(
                        animationSpec = tween(
                            durationMillis = 333,
                            easing = JarvisEasing.AUTO_EXPAND_ACCELERATE_DECELERATE
                        )
                    ) {
                        IntOffset(
                            x = -420,
                            y = 0
                        )
                    } + fadeOut(
                        animationSpec = tween(
                            durationMillis = 249,
                            easing = JarvisEasing.LINEAR
                        )
                    )
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .onKeyEvent { event ->
                                when {
                                    // The method call .and binds tighter than infix or. A back
                                    // press always hides the slideout, while a menu press hides it
                                    // only when the remap check is enabled. Both operands are
                                    // evaluated, since or and and do not short-circuit.
                                    event.isDownBackPress() or
                                        event.isDownMenuPress()
                                        .and(menuButtonRemapFeatureCheck.isEnabled) -> {
                                        navigationController.onNavigationInteraction(NavigationController.NavigationInteraction.SlideoutInteraction.Hide)
                                        true
                                    }

                                    else -> false
                                }
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // A null navigation state leaves the animated box empty.
                        navigationState?.let { state ->
                            DestinationSlideout(
                                navigationState = state,
                                navigationRequester = {
                                    navigationController.onNavigationInteraction(it)
                                },
                                unreadNotificationIndicator = navigationController.unreadNotificationIndicator,
                                destinationAnalytics = destinationMetricalytics,
                                playNavigationSound = {
                                    navigationController.playNavigationSound()
                                },
                                modifier = Modifier.align(Alignment.TopStart)
                            )
                        }
                    }
                }
            }
        }
        frameLayout.addView(composeView)

        // The label is computed each time it is asked for: the active internal destination's name,
        // or "Side Menu" when the state or destination is null.
        frameLayout.setAccessibilityDelegate(NavigationAccessibilityDelegate {
            val navigationState = navigationController.navigationState.value
            navigationState?.activeInternalDestination?.name ?: "Side Menu"
        })
        return frameLayout
    }

    /**
     * Full-screen translucent overlay window, using TYPE_APPLICATION_OVERLAY on O and later and
     * TYPE_PHONE before that. With interactable, the flags are 0, so the window can take focus and
     * key events. Without it, FLAG_NOT_FOCUSABLE lets keys reach the window underneath while the
     * exit animation plays.
     */
    @Suppress("DEPRECATION")
    private fun getLayoutParams(interactable: Boolean): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
            if (interactable) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP
        }
    }

    /**
     * Checks the lateinit view first, so callers never touch it before createView has run.
     */
    private fun isAttachedToWindow(): Boolean {
        if (!::view.isInitialized) {
            return false
        }
        return view.isAttachedToWindow
    }

    /**
     * Only detaches the view; it is kept and re-added by addViewToWindow on the next show.
     */
    private fun removeViewFromWindow() {
        if (isAttachedToWindow()) {
            windowManager.removeView(view)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return messenger.binder
    }

    /**
     * Injection comes first because every later step uses injected members. The saved-state
     * restore runs while the lifecycle is still INITIALIZED, which the saved-state registry
     * requires, and before the jump to RESUMED.
     */
    override fun onCreate() {
        AndroidInjection.inject(this)
        windowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
        savedStateRegistryController.performRestore(null)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        messenger = Messenger(DestinationHandler())
        CoroutineScope(Dispatchers.Main + serviceJob).launch {
            // collectLatest cancels the previous block when a new value arrives. For example, a
            // hide that arrives during the 16 ms delay cancels the pending emit(true). A hide
            // while nothing is attached does nothing.
            navigationController.destinationSlideoutActive.collectLatest { active ->
                if (!active) {
                    if (isAttachedToWindow()) {
                        // The window becomes non-focusable before the exit animation starts, so
                        // keys stop reaching the overlay at once. Removing the window is left to
                        // the composition after the fade.
                        windowManager.updateViewLayout(view, getLayoutParams(false))
                        _slideoutState.emit(false)
                    }
                } else {
                    addViewToWindow()
                    // The enter transition starts only after this wait following addViewToWindow.
                    kotlinx.coroutines.delay(16)
                    _slideoutState.emit(true)
                }
            }
        }
        // Metric processing runs on the Default dispatcher under the same job, so onDestroy stops
        // it too.
        CoroutineScope(Dispatchers.Default + serviceJob).launch {
            destinationMetricalytics.processMetricEvents()
        }
        super.onCreate()
    }

    override fun onDestroy() {
        // Cancelling first stops the collector from re-adding the window after it is removed
        // below.
        serviceJob.cancel()
        removeViewFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        viewModelStore.clear()
        super.onDestroy()
    }

    /**
     * Runs on the main looper. what 0 shows the slideout, 1 hides it, and any other value is
     * ignored.
     */
    private inner class DestinationHandler() : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> navigationController.onNavigationInteraction(
                    NavigationController.NavigationInteraction.SlideoutInteraction.Show
                )

                1 -> navigationController.onNavigationInteraction(
                    NavigationController.NavigationInteraction.SlideoutInteraction.Hide
                )
            }
        }
    }

    /**
     * Starts false, so the first composition targets the hidden state. As a property initializer
     * it is set during construction, before onCreate or createView use it.
     */
    private val _slideoutState = MutableStateFlow(false)
}
