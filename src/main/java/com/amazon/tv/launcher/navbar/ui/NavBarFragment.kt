/*
 * Hosts the navigation bar as a Compose UI inside a scene-flow presenter and connects it to a
 * NavBarViewModel. onCreateView injects dependencies, creates the view model and builds a
 * focusable ComposeView that supplies the image loader, lifecycle observable, animation config and
 * accessibility delegate to NavBarComponent. onViewCreated collects the view model's flows to
 * broadcast scene-flow messages, rebuild scene nodes and invalidate the node when the selection
 * changes. Scene-flow calls such as reset, onReceiveMessage and shouldFilterChild are forwarded to
 * the view model.
 */
package com.amazon.tv.launcher.navbar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalNavBarAnimationConfigProvider
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.navbar.domain.NavBarAnimationConfigProvider
import com.amazon.tv.launcher.navbar.ui.accessibility.NavBarAccessibilityDelegateImpl
import com.amazon.tv.launcher.navbar.ui.accessibility.LocalNavBarAccessibilityDelegate
import com.amazon.tv.launcher.navbar.util.NavBarScroller
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewInteraction
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class NavBarFragment : SceneNodePresenter() {

    companion object {
        private val TAG = Utils.safeTag(NavBarFragment::class.java.simpleName)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var navBarScroller: NavBarScroller

    @Inject
    lateinit var navBarAnimationConfigProvider: NavBarAnimationConfigProvider

    /**
     * Set only in onCreateView. Every later use goes through ?., so calls made before a view
     * exists do nothing.
     */
    var vm: NavBarViewModel? = null

    private lateinit var composeView: ComposeView
    private lateinit var a11yDelegate: NavBarAccessibilityDelegateImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before the viewModels delegate is read, because that delegate reads the
        // lateinit viewModelFactory.
        AndroidSupportInjection.inject(this)
        val viewModel: NavBarViewModel by viewModels { viewModelFactory }
        vm = viewModel
        // Observes the fragment's lifecycle, not the view's. It is removed in onDestroyView so
        // that a recreated view does not register a second time.
        lifecycle.addObserver(viewModel)

        composeView = ComposeView(requireContext()).apply {
            // Kept in a field so that onResume can give the ComposeView's children a delegate
            // derived from this one.
            a11yDelegate = NavBarAccessibilityDelegateImpl(view = this)
            accessibilityDelegate = a11yDelegate
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            isFocusable = true
            isFocusableInTouchMode = true
            // Focus gained or lost on the whole row reaches the view model as a
            // NavBarRowFocusChanged interaction.
            setOnFocusChangeListener { _, hasFocus -> viewModel.onViewInteraction(NavBarViewInteraction.NavBarRowFocusChanged(hasFocus)) }
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            elevation = 220f

            setContent {
                // Composables inside NavBarComponent read these injected objects through
                // composition locals instead of receiving them as parameters.
                CompositionLocalProvider(
                    LocalImageLoader provides imageLoader,
                    LocalSceneNodeLifecycleObservable provides mLifecycleObservable,
                    LocalNavBarAnimationConfigProvider provides navBarAnimationConfigProvider,
                    LocalNavBarAccessibilityDelegate provides a11yDelegate
                ) {
                    NavBarComponent(navBarViewModel = viewModel)
                }
            }
        }
        return composeView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        vm?.let { lifecycle.removeObserver(it) }
    }

    override fun onResume() {
        // Runs on every resume because the ComposeView's children exist only after its content has
        // been attached.
        composeView.children.forEach { it.accessibilityDelegate = a11yDelegate.getDelegateForChild() }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector runs in its own coroutine so that one endless collect does not block
            // the others. All three are cancelled when the view lifecycle drops below CREATED.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm?.let { viewModel ->
                    launch {
                        viewModel.sceneflowMessage.collect {
                            broadcastMessage(it.type, this@NavBarFragment, it.data)
                        }
                    }
                    launch {
                        // The emitted value is ignored. Each uiData emission only triggers a
                        // rebuild of the scene nodes against the current node and navigator.
                        viewModel.uiData.collect {
                            viewModel.setupSceneNodes(mNode, mNavigator)
                        }
                    }
                    launch {
                        // Suppose the indices 2, 2, 3 arrive within 100 ms. The repeated 2 is
                        // dropped, and only 3 is emitted once 100 ms pass with no change. Index -1
                        // never reaches the navigator, and collectLatest cancels an invalidation
                        // still running when a newer update arrives.
                        viewModel.selectedItemIndex
                            .distinctUntilChanged { old, new -> old.index == new.index }
                            // Only invalidate once the selection has settled for 100 ms.
                            .debounce(100L)
                            .filter { it.index != -1 }
                            .collectLatest { update ->
                                mNavigator?.invalidateNode(mNode, update.direction)
                            }
                    }
                }
            }
        }
    }

    override fun reset(force: Boolean): Boolean {
        vm?.reset(force)
        // Returns false whatever force is and whatever the view model does.
        return false
    }

    override fun onReceiveMessage(type: String?, from: Any?, body: Any?) {
        super.onReceiveMessage(type, from, body)
        // The base handler runs first, and a message with a null type is not forwarded.
        type?.let { vm?.onViewInteraction(NavBarViewInteraction.SceneFlowMessage(it, body)) }
    }

    /**
     * When no view model exists yet, no child is filtered.
     */
    override fun shouldFilterChild(parent: SceneNode, child: SceneNode): Boolean = vm?.shouldFilterChild(child) ?: false
}
