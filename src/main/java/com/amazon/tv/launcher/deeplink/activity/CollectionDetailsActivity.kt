package com.amazon.tv.launcher.deeplink.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.localImageLoader
import com.amazon.tv.launcher.common.ui.localJarvisStyle
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.PageState
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.util.Utils
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Deeplink landing activity for collection detail pages.
 *
 * The collection reference is read from the deeplink's "ref" query parameter
 * and its grid is displayed.
 */
open class CollectionDetailsActivity : ComponentActivity() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var clickActionHandler: ClickActionHandler

    @Inject
    @Named("IsCraftExperienceEnabled")
    lateinit var isCraftExperienceEnabled: StateFlow<Boolean>

    private var currentViewModel: GridViewModel? = null
    private var currentRef: String? = null

    companion object {
        private val TAG = Utils.safeTag(CollectionDetailsActivity::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before anything
        // below uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        Logger.i(TAG, "onCreate(): $intent")

        // parseDeeplink has already finished the activity when it returns null, so no content or
        // metrics are set up.
        val ref = parseDeeplink(intent) ?: return

        currentRef = ref
        val viewModel = createGridViewModel(ref)
        currentViewModel = viewModel

        // Setup metrics tracking
        setupMetricsTracking(viewModel)

        // Pass the collection reference to the composable
        setCollectionContent(viewModel, ref)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.i(TAG, "onNewIntent(): $intent")

        val ref = parseDeeplink(intent) ?: return

        // A repeated deeplink for the same ref keeps the current view model, content and intent
        // untouched.
        if (currentRef != ref) {
            Logger.i(TAG, "onNewIntent: switching to $ref")
            currentRef = ref
            // The intent is replaced only when switching refs, so getIntent always matches the
            // displayed collection.
            setIntent(intent)
            val viewModel = createGridViewModel(ref)  // Create new ViewModel
            currentViewModel = viewModel
            setupMetricsTracking(viewModel)
            setCollectionContent(viewModel, ref)
        } else {
            Logger.i(TAG, "onNewIntent: same reference, ignoring")
        }
    }

    override fun onPause() {
        super.onPause()
        currentViewModel?.trackGridDisappear()
    }

    /**
     * Sets the composable content with collection reference.
     */
    protected open fun setCollectionContent(viewModel: GridViewModel, collectionRef: String) {
        // Calling setContent again replaces the previous composition with the new collection.
        setContent {
            CompositionLocalProvider(
                localImageLoader provides imageLoader,
                localJarvisStyle provides JarvisStyle(this@CollectionDetailsActivity)
            ) {
                val isCraftEnabled by isCraftExperienceEnabled.collectAsStateWithLifecycle()
                CollectionDetailsScreen(
                    viewModel = viewModel,
                    clickActionHandler = clickActionHandler,
                    pageKey = TAG,
                    collectionRef = collectionRef,
                    isCraftExperienceEnabled = isCraftEnabled
                )
            }
        }
    }

    /**
     * Setup metrics tracking for the collection landing page.
     */
    private fun setupMetricsTracking(viewModel: GridViewModel) {
        lifecycleScope.launch {
            // Collection runs only while resumed, so each resume after trackGridDisappear in
            // onPause can track the grid appearing again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.gridData.collectLatest { gridData ->
                    when (gridData) {
                        is GridData.LoadSuccess -> {
                            viewModel.initMetrics(
                                gridData.gridMetaData.analyticsProps.props,
                                gridData.gridMetaData.mbReference,
                                gridData.gridMetaData.hashCode(),
                                null,
                                null,
                                null
                            )
                            viewModel.trackGridAppear(gridData.gridMetaData.analyticsProps.props)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    internal fun createGridViewModel(ref: String): GridViewModel {
        // Keying by ref gives each collection its own view model in this activity's store, e.g.
        // ref "abc" uses key "CollectionDetails_abc".
        val viewModelKey = "CollectionDetails_${ref}"
        val viewModel = ViewModelProvider(this, viewModelFactory)
            .get(viewModelKey, GridViewModel::class.java)

        // Set page state and enable burton
        viewModel.onViewInteraction(
            ViewInteraction.SendPageState(
                PageState(
                    gridReference = GridReference.MBReference(ref)
                )
            )
        )
        viewModel.setBurtonEnabled(true)

        return viewModel
    }

    /**
     * Parse the deeplink URI and extract the collection reference from its "ref" query parameter.
     * Finishes the activity and returns null when the URI or the parameter is missing.
     */
    internal fun parseDeeplink(intent: Intent): String? {
        val data: Uri = intent.data ?: run {
            Logger.e(TAG, "No deeplink URI provided")
            finish()
            return null
        }

        // Returns the decoded value; on an opaque URI, Uri.getQueryParameter throws instead of
        // returning null.
        val ref = data.getQueryParameter("ref")
        if (ref == null) {
            Logger.e(TAG, "Missing required 'ref' parameter in deeplink: $data")
            finish()
            return null
        }

        Logger.i(TAG, "Parsed collection reference: $ref")
        return ref
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back finishes on key up and consumes the event, rather than using the default back
            // handling.
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }
}
