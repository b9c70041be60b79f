/*
 * Shows the home-unavailable screen as a Compose view inside a scene-flow node. onAttach injects
 * dependencies, and onCreate builds the view model and registers it and the retry handler as
 * lifecycle observers. It then attaches both handlers to this presenter. The Compose content gets
 * the view model, a focus requester and the treatment's T1 flag. Scene-flow messages go into the
 * view model, the view model's interactions go to the action handler, and onResume records
 * analytics and a counter metric chosen by the treatment.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.SceneFlowMessage
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.util.WifiNetUnifiedStatusReceiver
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Fragment to display the home not available screen.
 */
class HomeUnavailableFragment : SceneNodePresenter() {

    @Inject
    lateinit var metrics: IMetricsReporter

    @Inject
    lateinit var homeUnavailableAnalytics: HomeUnavailableAnalytics

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var remoteSettings: RemoteSettings

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewCommmandHandler: HomeUnavailableActionHandler

    @Inject
    lateinit var homeUnavailableRetryHandler: HomeUnavailableRetryHandler

    /**
     * Decides both the T1 flag given to the Compose content and which screen-appear metrics
     * onResume records.
     */
    @Inject
    lateinit var hnaTreatment: HomeNotAvailableCodeTwoServersFeature

    /**
     * Set in onCreate; any read before then throws UninitializedPropertyAccessException, so
     * onCreateView, onReceiveMessage and onViewCreated all depend on onCreate having run.
     */
    lateinit var viewModel: HomeUnavailableViewModel

    lateinit var viewInteractionHandler: HomeUnavailableViewInteractionHandler

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory and handlers are set before onCreate
        // reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading value creates or fetches the view model from this fragment's store at once,
        // using the injected factory.
        viewModel = viewModels<HomeUnavailableViewModel> { viewModelFactory }.value
        lifecycle.addObserver(viewModel)
        lifecycle.addObserver(homeUnavailableRetryHandler)

        // Must exist before onCreateView, which provides it to the composition through
        // LocalViewInteractionHandler.
        viewInteractionHandler = HomeUnavailableViewInteractionHandler(viewModel)
        homeUnavailableRetryHandler.attachSceneNodePresenter(this)
        viewCommmandHandler.attachSceneNodePresenter(this)
    }

    /**
     * LayoutParams margins are raw pixels, so this placement does not scale with screen density.
     */
    private val fragmentLayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = 646
            marginStart = 88
            bottomMargin = 0
            marginEnd = 84
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new requester is made for each view; the focus listener below hands native view focus
        // to whichever composable the component binds to it.
        val focusRequester = FocusRequester()
        return ComposeView(requireContext()).apply {
            elevation = 10f
            layoutParams = fragmentLayoutParams
            isFocusable = true
            isFocusableInTouchMode = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            setOnFocusChangeListener { _, hasFocus ->
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "OnFocusChanged to $hasFocus")
                }
                // Losing focus is only logged; focus is requested in Compose only when the
                // ComposeView gains it.
                if (hasFocus) {
                    focusRequester.requestFocus()
                }
            }
            setContent {
                // Expose the image loader, the scene node lifecycle and the interaction handler to the composition.
                CompositionLocalProvider(LocalImageLoader provides imageLoader, LocalSceneNodeLifecycleObservable provides mLifecycleObservable, LocalViewInteractionHandler provides viewInteractionHandler) {
                    Logger.i(TAG, "HOME_NOT_AVAILABLE_CODE_2_REDESIGN_1332253 T1: ${hnaTreatment.getTreatmentAndRecordTrigger().isT1()}")
                    // The treatment is read again here rather than reusing the value logged above.
                    HomeUnavailableComponent(viewModel, focusRequester, hnaTreatment.getTreatmentAndRecordTrigger().isT1())
                }
            }
        }
    }

    override fun onReceiveMessage(messageId: String?, from: Any?, data: Any?) {
        super.onReceiveMessage(messageId, from, data)
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(
                TAG,
                "Received a SceneFlowMessage $messageId from $from : $data"
            )
        }
        // Messages with a null id are dropped; only non-null ids are wrapped and forwarded.
        messageId?.let { id ->
            viewModel.handleSceneFlowMessage(SceneFlowMessage(id, from, data))
        }
    }

    override fun onResume() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "HomeUnavailableFragment resumed with ${node.ref}")
        }
        super.onResume()
        val netUnifiedStatus = WifiNetUnifiedStatusReceiver.getNetUnifiedStatus(TAG)

        // T1 uses the V2 screen-appear tracking and the single ServerErrorScreenCount counter.
        // Otherwise the original tracking is used with HomeUnavailableCount for the current
        // network status. The branch reads lastTriggeredTreatment instead of calling
        // getTreatmentAndRecordTrigger.
        val screenAppearMetricDef: MetricDef = if (hnaTreatment.lastTriggeredTreatment.isT1()) {
            homeUnavailableAnalytics.trackScreenAppearV2(node)
            LauncherMetricsGroup2.HomeUnavailableJ2V2.ServerErrorScreenCount
        } else {
            homeUnavailableAnalytics.trackScreenAppear(node)
            LauncherMetricsGroup2.HomeUnavailable.HomeUnavailableCount.get(netUnifiedStatus)
        }

        // The HomeUnavailableCount counter is split by the current network status from
        // WifiNetUnifiedStatusReceiver; ServerErrorScreenCount is a single counter.
        metrics.recordCounterMetric(
            screenAppearMetricDef
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, not the fragment's, so it stops when the view
        // is destroyed and restarts for a recreated view.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collecting block when the view lifecycle drops below
            // CREATED and starts a fresh one when it returns.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.viewInteractions.collect {
                    viewCommmandHandler.handleViewInteraction(it)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every log call in this class.
         */
        val TAG: String = Utils.safeTag(HomeUnavailableFragment::class.java.simpleName)
    }
}
