/*
 * Decides whether Burton is on for this device by combining a remotely supplied list of eligible
 * device types with the weblab treatment, and publishes the result as a StateFlow. The value is
 * recomputed by refresh, which runs on each SCREEN_ON sleep event, on each weblab sync and when
 * feature flags finish initializing. Each change of isBurton updates a capability, the request
 * contexts and a secure setting. It then picks the scene passed to sceneLoadCallback: a new "shim"
 * scene while enabled, otherwise the scene from onReady.
 */
package com.amazon.tv.launcher.weblab

import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.featureconfiguration.IFeatureFlagsInitListener
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.SleepStateRepository
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.startup.SupportedFeatures
import com.amazon.tv.launcher.util.INavSceneController
import com.amazon.tv.launcher.util.SecureSettingsWrapper
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.sceneflow.scene.Scene
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneRegistry
import com.amazon.tv.util.Utils
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * gridCanWilt is injected as a StateFlow, but refresh casts it to MutableStateFlow, so the
 * provider must supply a mutable flow or refresh throws ClassCastException.
 */
class BurtonFeature @Inject constructor(
        buellerSettings: BuellerSettings,
        sleepStateRepository: SleepStateRepository,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory,
        private val buellerApplication: BuellerApplication,
        private val remoteSettings: RemoteSettings,
        private val mediaBrowseCacheContext: MediaBrowseCacheContext,
        private val supportedFeatures: SupportedFeatures,
        private val settingsWrapper: SecureSettingsWrapper,
        private val coroutineContextProvider: CoroutineContextProvider,
        @param:Named("GridCanWiltEnabled")
        private val gridCanWilt: StateFlow<Boolean>
) : SimpleWeblabFeature(MOBILE_WEBLAB_NAME, buellerSettings, BuellerSettings::setBurtonFeatureWeblabTreatment
        , BuellerSettings::getBurtonFeatureWeblabTreatment, treatmentTaskFactory), INavSceneController.INavSceneObserver {

    companion object {
        /**
         * The same name is given to the superclass and used to register the weblab update
         * listener, so both refer to one experiment.
         */
        private const val MOBILE_WEBLAB_NAME = "FTV_LAUNCHER_BURTON_BETA_1242411"
        private val TAG = Utils.safeTag(BurtonFeature::class.java.simpleName)
    }

    private val coroutineScope = CoroutineScope(coroutineContextProvider.default)
    /**
     * Captured once at construction and compared with every later value to decide resetContext.
     * For example, starting false, a refresh yielding true resets contexts, and a later return to
     * false does not.
     */
    private val initialValueFromPersistence: Boolean
    private val _burtonEnabled: MutableStateFlow<Boolean>
    val isBurton: StateFlow<Boolean>
    internal val navMenuControllerScene = MutableStateFlow<Scene?>(null)
    /**
     * Starts as a no-op so the scene pipeline can emit before a real callback is set; setting a
     * new callback re-runs the combine and delivers the current scene to it.
     */
    val sceneLoadCallback: MutableStateFlow<(Scene) -> Unit> =  MutableStateFlow({})
    init {
        // Reads mTreatment as set up by the superclass, so this must run before the flows below
        // are built.
        initialValueFromPersistence = checkBurtonEnabled()
        _burtonEnabled = MutableStateFlow(initialValueFromPersistence)
        isBurton = _burtonEnabled

        coroutineScope.launch {
            sleepStateRepository.sleepEvents
                    .filter { it == SleepStateRepository.SleepEvent.SCREEN_ON }
                    .collect {
                        // Catching here keeps a failed refresh from ending the collection, which
                        // would stop all later screen-on refreshes.
                        try {
                            withContext(coroutineContextProvider.io) {
                                refresh()
                            }
                        } catch (t: Throwable) {
                            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                                Log.e(TAG, "Error trying to refresh weblabs", t)
                            }
                        }
                    }
        }

        //Updates capabilities and request contexts when burton enabled changes
        isBurton
                .onEach { burtonEnabled ->
                    val resetContext = burtonEnabled != initialValueFromPersistence
                    // Because isBurton is a StateFlow, this stage runs at once for the current
                    // value and again only when the value actually changes.
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "burtonEnabled updated to $burtonEnabled : Updating contexts with reset = $resetContext")
                    }
                    // This finishes before the scene stage below reacts, so capability and
                    // contexts are updated before a scene is loaded.
                    applyBurtonEnabled(burtonEnabled, resetContext)
                }
                .transformLatest {
                    // transformLatest cancels the previous combine on each new value. The combine
                    // reads isBurton itself, and when Burton is disabled with no nav scene yet it
                    // emits nothing, so the callback waits for onReady.
                    emitAll(combineTransform(isBurton, navMenuControllerScene, sceneLoadCallback) { burtonEnabled, navController, loadCallback ->
                        if(burtonEnabled) { //create the shim
                            // A new Scene is built on each emission, so duplicate detection below
                            // relies on the root id rather than identity.
                            Scene(buellerApplication, SceneRegistry.getInstance()).also { scene ->
                                scene.root = SceneNode("shim", "shim", "shim", "shim")
                                emit(scene to loadCallback)
                            }
                        } else if(navController != null) {
                            emit(navController to loadCallback)
                        }
                    })
                }
                .distinctUntilChanged { (firstScene, firstCallback), (secondScene, secondCallback) ->
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        // Two consecutive shim pairs with the same callback count as equal and are
                        // dropped, so a nav scene update while enabled does not reload the shim.
                        // Pairs involving a non-shim scene are never equal and always reach the
                        // callback.
                        Log.d(TAG, "Loading the Shim : ${(firstCallback == secondCallback) && firstScene.root?.id == "shim" && secondScene.root?.id == "shim"}")
                    }
                    (firstCallback == secondCallback) && firstScene.root?.id == "shim" && secondScene.root?.id == "shim"
                }
                .onEach { (scene, callback) -> callback.invoke(scene) }
                .launchIn(CoroutineScope(coroutineContextProvider.main))
    }

    private suspend fun applyBurtonEnabled(burtonEnabled: Boolean, resetContext: Boolean) {
        // Runs on the default dispatcher. The nav menu cache entries are cleared only when the
        // value differs from the startup value.
        withContext(coroutineContextProvider.default) {
            supportedFeatures.putCapability("x-amzn-burton-supported", burtonEnabled)
            if (resetContext) {
                mediaBrowseCacheContext.removeAllWithType("com.amazon.mediabrowse.navmenuscreen@1")
            }
            buellerApplication.setRequestContexts(resetContext)
            settingsWrapper.putSetting("launcher.isBurtonEnabled", burtonEnabled.toString())
        }
    }

    private fun checkBurtonEnabled() : Boolean {
        val override = false
        // True only for an eligible device whose treatment is T1; T2 or any other treatment gives
        // false. mTreatment must be a FeatureTreatment or the cast throws.
        val burtonEnabled = isThisDeviceSupported() && (mTreatment as FeatureTreatment).isT1()

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Burton enabled: $burtonEnabled : treatment: ${(mTreatment as FeatureTreatment).name}, override: $override, isDeviceSupported: ${isThisDeviceSupported()}")
        }
        return burtonEnabled
    }

    private fun isThisDeviceSupported() : Boolean {
        // A null remote value is treated as an empty list before eligibility is checked.
        val list = remoteSettings.getEligibleBurtonDeviceTypes().value ?: emptyList<String>()

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Eligible list is: $list")
        }

        val isDTIDEligible = Util.isDTIDEligible(list)

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "This device is ${if (isDTIDEligible) "eligible" else "ineligible"} for Burton")
        }
        return isDTIDEligible
    }

    override fun initializeMobileWeblab(mobileWeblabClientManager: MobileWeblabClientManager) {
        // Called first so the superclass completes its setup before these listeners can trigger
        // refresh.
        super.initializeMobileWeblab(mobileWeblabClientManager)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "initializeMobileWebLab")
        }

        // Inside the anonymous listener object, this would refer to the listener, so the feature
        // is captured here.
        val feature = this //Closure to include refresh

        mobileWeblabClientManager.addFeatureUpdateListener(MOBILE_WEBLAB_NAME) { weblab ->
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "MobileWeblabManager reported successful sync for $weblab")
            }
            feature.refresh()
        }
        mobileWeblabClientManager.addFeatureFlagInitListener(object: IFeatureFlagsInitListener {
            override fun onInitFinished() {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Init Finished, Fetching updating value")
                }
                feature.refresh()
            }

            override fun onInitFailed() {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Init Failed")
                }
            }
        })
    }

    /**
     * Returns a snapshot of the current value; observe isBurton to track changes.
     */
    fun isBurtonEnabled() = isBurton.value

    override fun onFailure(errorMsg: String) {
        Log.wtf(TAG, errorMsg)
    }

    override fun onReady(scene: Scene) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "OnReady triggered from NavMenuController")
        }
        // tryEmit on a MutableStateFlow always succeeds; emitting a scene equal to the current one
        // causes no new emission.
        navMenuControllerScene.tryEmit(scene)
    }

    /**
     * Synchronized because it is called from the IO dispatcher, weblab sync callbacks and the flag
     * init listener, all of which write mTreatment.
     */
    @Synchronized fun refresh() {
        if (isThisDeviceSupported()) {
            // The treatment is fetched and the trigger recorded only for eligible devices;
            // otherwise the previous mTreatment is kept.
            mTreatment = super.getTreatmentAndRecordTrigger()
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "getTreatmentAndRecordTrigger $MOBILE_WEBLAB_NAME : $mTreatment ")
            }
        }
        // The grid can wilt unless the treatment is T2: T2 emits false, any other treatment emits
        // true.
        gridCanWilt.apply { (this as MutableStateFlow<Boolean>).tryEmit(!((mTreatment as FeatureTreatment).isT2())) }
        // An unchanged value is conflated by the StateFlow, so repeated refreshes do not re-run
        // applyBurtonEnabled.
        _burtonEnabled.tryEmit(checkBurtonEnabled())
    }
}
