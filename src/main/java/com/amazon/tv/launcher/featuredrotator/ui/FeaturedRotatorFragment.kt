/*
 * Hosts the featured rotator's Compose UI inside a scene-flow presenter and connects it to an
 * injected view model. onCreateView injects dependencies, gets the view model, registers it as a
 * lifecycle observer and builds a ComposeView whose content receives shared services through
 * composition locals. Traffic runs both ways. Scene-flow messages received by the presenter go to
 * the view model as interactions. onViewCreated collects the view model's outgoing messages and
 * drives its command binder, which calls back into handleViewCommand. onDestroyView removes the
 * observer that onCreateView added.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.getFocusPropagator
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRActionHandler
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewCommand
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import com.amazon.tv.launcher.ui.video.LiveTvPreview
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class FeaturedRotatorFragment : SceneNodePresenter() {
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var liveTvPreview: LiveTvPreview
    @Inject
    lateinit var frActionHandler: FRActionHandler
    @Inject
    lateinit var frMetricalytics: FeaturedRotatorMetricalytics
    @Inject
    lateinit var contextualFeaturedRotatorFeature: ContextualFeaturedRotatorFeature
    lateinit var vm: FeaturedRotatorViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must run before any lateinit field is read, and the view model factory is
        // needed on the very next line.
        AndroidSupportInjection.inject(this)

        // Reading value forces the lazy delegate at once, so vm is set before it is registered as
        // an observer or captured by the composition.
        vm = viewModels<FeaturedRotatorViewModel> { viewModelFactory }.value
        // The observer goes on the fragment lifecycle, not the view lifecycle, and onDestroyView
        // removes it. Each call to onCreateView adds it again.
        lifecycle.addObserver(vm)

        return ComposeView(requireContext()).also { view ->
            applyViewStyles(view)
            view.setContent {
                CompositionLocalProvider(
                    LocalImageLoader provides imageLoader,
                    LocalLiveTvPreview provides liveTvPreview,
                    LocalSceneNodeLifecycleObservable provides mLifecycleObservable,
                    LocalFocusChangePassThrough provides view.getFocusPropagator(),
                    LocalJarvisStyle provides JarvisStyle(view.context)
                ) {
                    // The metrics callback initializes metrics only when node is non-null. Without
                    // a node the lambda does nothing.
                    FeaturedRotatorComponent(
                        vm,
                        updateMetricsAnalytics = { node?.let { frMetricalytics.initialize(it) } }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(vm)
    }

    override fun onReceiveMessage(
        sceneflowMessage: String?,
        fromNodeId: Any?,
        nodePayload: Any?
    ) {
        super.onReceiveMessage(sceneflowMessage, fromNodeId, nodePayload)
        // A null message is dropped, and its payload is not forwarded on its own.
        sceneflowMessage?.let { message ->
            vm.onViewInteraction(
                ViewInteraction.SceneFlowMessage(message, nodePayload)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relay view model messages to the scene flow while the fragment is at least created.
        viewLifecycleOwner.lifecycleScope.launch {
            // Both child coroutines are cancelled when the view lifecycle falls below CREATED,
            // which happens at onDestroyView. They restart if the lifecycle reaches CREATED again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Each emitted message is broadcast with this fragment as the sender and a
                    // null payload.
                    vm.sceneflowMessage.collect { broadcastMessage(it, this@FeaturedRotatorFragment, null) }
                }
                launch {
                    // The binder runs in its own child coroutine, so it and the message collection
                    // above proceed independently.
                    ViewCommandBinder(vm, this@FeaturedRotatorFragment).bind()
                }
            }
        }
    }

    /**
     * Off Burton the view model leaves the item action, the movement sound and focus requests to
     * the fragment.
     */
    internal fun handleViewCommand(command: ViewCommand?) {
        when (command) {
            is ViewCommand.HandleAction -> node?.let {
                frActionHandler.onCTAInvoked(requireContext(), command.item, command.autoIngress, it)
            } ?: frActionHandler.onCTAInvoked(requireContext(), command.item, command.autoIngress)
            ViewCommand.PlayMovementSound -> view?.playSoundEffect(SoundEffectConstants.CLICK)
            ViewCommand.RequestFocus -> requestFocus()
            // A null command has no effect.
            null -> Unit
        }
    }

    companion object {
        /**
         * The tag is built from the class's simple name and passed through Utils.safeTag.
         */
        val TAG: String = Utils.safeTag(FeaturedRotatorFragment::class.java.simpleName)
    }
}
