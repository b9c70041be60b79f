/*
 * Shows the settings cards as one multi-row grid inside a scene node and moves that grid in
 * response to selection and hero messages. Cards are requested from CdaController, and the same
 * request runs again whenever its consumer listener reports that cards were added, deleted or
 * refreshed. Each reply is sorted, tagged with the active profile and given its images off the
 * main thread, then replaces the contents of SettingsObjectAdapter on the UI thread. Clicks on a
 * card or on the search bar can be gated by a parental-controls PIN, and the gate remembers a
 * successful PIN for a limited time. The lifecycle methods depend on bind running before onCreate,
 * because onCreate reads the lateinit context and styles that bind sets. fullyDrawnLatch is shared
 * by the service warm-up and the first shown cards, and it lets onResume report the screen as
 * fully drawn.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amazon.accessibility.AmazonAccessibilityDelegate
import com.amazon.accessibility.utils.AccessibilityUtils
import com.amazon.firecard.Card
import com.amazon.firecard.card.CardTarget
import com.amazon.firecard.card.CardType
import com.amazon.firecard.consumer.ConsumerEventListener
import com.amazon.firecard.template.TvSettingsItemTemplate
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker
import com.amazon.tv.caltrain.images.glide.GlideImageLoader
import com.amazon.tv.cardflow.CdaLog
import com.amazon.tv.cardflow.ILauncherCardsCallback
import com.amazon.tv.cardflow.SettingsImageCopier
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.jarvisuilibrary.ItemSpacingDecoration
import com.amazon.tv.jarvisuilibrary.cards.BorderHelperProvider
import com.amazon.tv.jarvisuilibrary.cards.IBorderHelper
import com.amazon.tv.jarvisuilibrary.cards.IBorderedView
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineScopeUtil
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher
import com.amazon.tv.launcher.events.util.GridLTSEventManager
import com.amazon.tv.launcher.events.util.TriggerTypeObserver
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.KeyBasedArrayObjectAdapter
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.util.DebouncerFactory
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.NetworkMonitor
import com.amazon.tv.launcher.util.RankComparator
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.weblab.SettingsSearchFeature
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature
import com.amazon.tv.launcher.widget.LinearLayoutWithFocusAndAnimation
import com.amazon.tv.leanback.app.RowsFragment
import com.amazon.tv.leanback.widget.ArrayObjectAdapter
import com.amazon.tv.leanback.widget.HeaderItem
import com.amazon.tv.leanback.widget.HorizontalGridView
import com.amazon.tv.leanback.widget.ItemBridgeAdapter
import com.amazon.tv.leanback.widget.ItemStyleFacet
import com.amazon.tv.leanback.widget.ListRow
import com.amazon.tv.leanback.widget.ListRowPresenter
import com.amazon.tv.leanback.widget.MultiRowGridLayoutManager
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener
import com.amazon.tv.leanback.widget.Presenter
import com.amazon.tv.leanback.widget.PresenterSelector
import com.amazon.tv.leanback.widget.Row
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter
import com.amazon.tv.leanback.widget.RowPresenter
import com.amazon.tv.metrics.MetricsUtil
import com.amazon.tv.notifications.NotificationManager
import com.amazon.tv.sceneflow.scene.Debouncer
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles
import com.amazon.tv.util.Utils

import dagger.android.support.AndroidSupportInjection

import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Base scene-node presenter for the settings grid; subclasses only supply
 * getGlideImageLoaderInstance, and onResume and onPause also cast this instance to
 * SettingsNodePresenterDI, so the concrete runtime class must be that type.
 */
abstract class SettingsNodePresenterDIBase : SceneNodePresenter {
    companion object {
        private val TAG = Utils.safeTag(SettingsNodePresenterDIBase::class.java.simpleName)
        private const val STYLE_SELECT_COLOR = "selectColor"
        private const val STYLE_TEXT_COLOR = "textColor"
        private const val STYLE_IMAGE_COLOR = "imageColor"
        private const val STYLE_CARD_MARGIN = "cardMargin"
        private const val STYLE_EXTRA_LAYOUT_SPACE = "extraLayoutSpace"
        private const val STYLE_FOCUS_ANIMATION_DURATION = "focusAnimationDuration"
        protected const val ANIMATION_PROPERTY_OPACITY = "alpha"
        protected const val ANIMATION_PROPERTY_TRANSLATION_Y = "translationY"
        private const val HERO_STATE_CHANGED_DURATION_MS = 666L
        /**
         * handleScrollView compares the selected index against this value and
         * SECOND_SCROLL_POSITION: indices 0 to 9 keep the expanded offset, 10 to 14 use the
         * row-two offset, and 15 or more use the row-four offset.
         */
        private const val FIRST_SCROLL_POSITION = 10
        private const val SECOND_SCROLL_POSITION = 15
        /**
         * Each warm-start action is sent as an explicit-package broadcast to its package by
         * warmUpNeededServices.
         */
        private const val IME_PACKAGE = "com.amazon.tv.ime"
        private const val IME_WARM_START_ACTION = "com.amazon.tv.ime.WARM_START"
        private const val PCON_PACKAGE = "com.amazon.tv.parentalcontrols"
        private const val PCON_WARM_START_ACTION = "com.amazon.tv.parentalcontrols.WARM_START"
        private const val SETTINGS_PACKAGE = "com.amazon.tv.settings"
        private const val SETTINGS_PACKAGE_V2 = "com.amazon.tv.settings.v2"
        /**
         * These receiver classes are the explicit component targets used by
         * requestCardsFromSettings when CDA returns no cards.
         */
        private const val SETTINGS_TARGET_CLASS = "com.amazon.tv.settings.tv.CardsRequestReceiver"
        private const val SETTINGS_TARGET_CLASS_V2 = "com.amazon.tv.settings.v2.tv.CardsRequestReceiver"
        private const val SETTINGS_WARM_START_ACTION = "com.amazon.tv.settings.WARM_START"
        private const val FIRST_CARD_INDEX = 0

        /**
         * These durations scale with Util.DEBUG_SLOWMO_ANIMATION truncated to an Int; for example,
         * a factor of 2 gives an auto expand of 2000 ms and a manual expand of 1334 ms. Only
         * handleJarvisTwoMessage uses them.
         */
        val J2_FR_AUTO_EXPAND_ANIMATION_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 1000
        val J2_FR_AUTO_EXPAND_OPACITY_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 267
        val J2_FR_MANUAL_EXPAND_ANIMATION_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 667
        val J2_FR_MANUAL_EXPAND_OPACITY_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 167
        val J2_FR_COLLAPSE_ANIMATION_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 667
        val J2_FR_COLLAPSE_OPACITY_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 317
        private const val SETTINGS_ADAPTER_SIZE_ENABLE_SCROLL = 16

        /**
         * The slide-up duration is used by the expanded, row-two and row-four translations, and
         * the slide-down duration only by translationYForOriginalPosition.
         */
        val SETTINGS_GRID_SLIDE_DOWN_DURATION_MS = 533L
        val SETTINGS_GRID_SLIDE_UP_DURATION_MS = 600L

        private const val SETTINGS_SEARCH_ACTION =
                "com.amazon.tv.device.settings.action.SEARCH_SETTINGS"

        /**
         * SettingsItemPresenterSelector compares each card's cardId against this id to choose the
         * notification-center presenter.
         */
        const val NOTIFICATION_CENTER_CARD_ID = "notification_center"
    }

    // View, Fragment & Context

    @Inject protected lateinit var eventBus: EventBus

    private lateinit var activity: Activity
    private lateinit var context: Context
    private lateinit var resources: Resources

    private lateinit var settingsNodeParentalControlsManager: SettingsNodeParentalControlsManager

    /**
     * Set once by either constructor; the same fragment instance is configured in onCreateView and
     * addressed by reset, the selection jump and GridLTSEventManager.
     */
    private val rowsFragment: RowsFragment
    var itemViewSelectedListener: OnItemViewSelectedListener? = null
        private set
    /**
     * Created by getRowAdapter and returned by its selector for every ListRow; it stays null until
     * getRowAdapter runs.
     */
    private var settingsCardRowPresenter: SettingsCardRowPresenter? = null

    private val appWatcher = LeakCanaryAppWatcher()

    @Inject protected lateinit var metricsReporter: IMetricsReporter
    @Inject protected lateinit var mainHandler: Handler
    @Inject protected lateinit var settingsNodePresenterAnalyticsTracker: SettingsNodePresenterAnalyticsTracker
    @Inject protected lateinit var parentalControlsMgrInstance: ParentalControlsManager
    @Inject protected lateinit var contextMenuMetrics: ContextMenuMetrics

    @Inject protected lateinit var userIdentityManager: UserIdentityManager

    private var rowsAdapter : ArrayObjectAdapter? = null
    private var settingsAdapter: SettingsObjectAdapter? = null

    @Inject protected lateinit var cdaController: CdaController
    /**
     * Holds the latest sorted reply from LauncherCardsCallback, including an empty one, before the
     * images are loaded.
     */
    private var cardList: List<LauncherCard>? = null

    /**
     * The CDA navigation target used for requests and for adding and removing
     * consumerEventListener; it must be the same string in onCreate and onDestroy so the listener
     * is actually removed.
     */
    private val cdaSettingsTarget: String

    /**
     * Receives card changes for cdaSettingsTarget from CdaController. Every add, delete or refresh
     * calls the base handler first and then goes through one shared Debouncer before
     * requestSettingsCards, instead of requesting directly on each event.
     */
    private val consumerEventListener = object : ConsumerEventListener() {
        private val DEBOUNCE_TIME_MSEC = 1000
        private val debouncer = Debouncer(DEBOUNCE_TIME_MSEC)

        override fun onAdded(newCards: List<Card>) {
            super.onAdded(newCards)
            requestCards()
        }

        override fun onDeleted(producerId: String, cardIds: List<String>) {
            super.onDeleted(producerId, cardIds)
            requestCards()
        }

        override fun onRefreshed() {
            super.onRefreshed()
            requestCards()
        }

        // Runs the whole refresh inside debouncer.call, so requestSettingsCards is reached only
        // through the debouncer created with DEBOUNCE_TIME_MSEC.
        private fun requestCards() {
            debouncer.call({
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "ConsumerEventListener - cards updated")
                }
                requestSettingsCards()
            })
        }
    }

    /**
     * Background scope for the warm-up, the image loading and the fully-drawn wait; the
     * constructors hand it to CoroutineScopeUtil together with mLifecycleObservable.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    // Counted down once by the warm-up and once more when the first cards are shown
    private val fullyDrawnLatch = CountDownLatch(2)

    @Inject protected lateinit var debouncerFactory: DebouncerFactory
    private var deferredUpdateRunnable: Runnable? = null
    /**
     * Factory that turns a Context into the SettingsImageCopier used for each card reply; it is a
     * var so another provider can be assigned before cards arrive.
     */
    var settingsImageCopierProvider: (Context) -> SettingsImageCopier = SettingsImageCopierProvider

    @Inject lateinit var notificationManager: NotificationManager

    @Inject lateinit var remoteSettings: RemoteSettings

    @Inject protected lateinit var networkMonitor: NetworkMonitor

    @Inject lateinit var featuredRotatorFocusFeatureManager: FRFocusFeatureManager

    // Style values: select color (grid item background when selected), text color (unused),
    // image color, card margin and extra layout space of the grid
    private var cardMargin: Int = 0
    private var extraLayoutSpace: Int = 0
    /**
     * Default of 300 ms, replaced in bind only when the styles contain focusAnimationDuration.
     */
    private var focusAnimationDurationMsec: Int = 300
    private var imageColor: Int = 0
    private var metricName: String? = null
    private var selectColor: Int = 0
    /**
     * Resting Y translation of the grid. bind recomputes it from the default margin, plus the hero
     * margin when jarvisTwoEnabled is true, and the collapse and lost-focus animations return the
     * grid to it.
     */
    var originalGridTranslateY: Int = 0
    private var textColor: Int = 0

    /**
     * Loaded once in onCreateView and shared by all clicks; onDetach removes its listeners and
     * cancels it.
     */
    private var clickAnimator: Animator? = null

    // gridLTSEventManager will surround LTS tracking code
    private var gridLTSEventManager: GridLTSEventManager? = null

    // To track if Jarvis 2 is enabled for Settings
    private var jarvisTwoEnabled: Boolean = false

    // This value will only be set when Jarvis2 enabled
    var jarvisTwoGridBottomY: Int = 0

    @Inject lateinit var settingsSearchFeature : SettingsSearchFeature
    @Inject protected lateinit var wcap2RefreshFeature : Wcap2RefreshFeature

    abstract fun getGlideImageLoaderInstance(): GlideImageLoader

    // Sends broadcasts to warm up the related packages early
    private fun warmUpNeededServices(context: Context) {
        // Each Triple holds a log label, a broadcast action and the package that should receive
        // it.
        val warmUpIntents = arrayListOf(
            Triple("Settings v1", SETTINGS_WARM_START_ACTION, SETTINGS_PACKAGE),
            Triple("Settings v2", SETTINGS_WARM_START_ACTION, SETTINGS_PACKAGE_V2),
            Triple("PCON", PCON_WARM_START_ACTION, PCON_PACKAGE),
            Triple("IME", IME_WARM_START_ACTION, IME_PACKAGE)
        )
        // Every broadcast names its package explicitly, so only that package's receivers get it.
        warmUpIntents.forEach {
            val intent = Intent(it.second)
            intent.`package` = it.third
            context.sendBroadcast(intent)
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "${it.first} warmed up")
            }
        }
        // First of the two counts on fullyDrawnLatch; it happens once per warm-up, and since bind
        // launches a warm-up each time, later binds count down a latch that is already at zero and
        // have no effect.
        fullyDrawnLatch.countDown()
    }

    /**
     * Reads colors, dimensions and flags from the node styles and properties; it must run before
     * onCreate and onCreateView, which use context, resources and the values set here.
     */
    override fun bind(node: SceneNode, styles: SceneNodePresenterStyles) {
        super.bind(node, styles)
        // The node must already have a context, because the !! throws a NullPointerException
        // otherwise.
        context = node.context!!
        resources = context.getResources()
        metricName = MetricsUtil.cleanStringForMetricName(node.parent?.id)

        // A style string is passed to Color.parseColor, which throws IllegalArgumentException for
        // a string it cannot parse; when the key is absent the color resource is used instead.
        selectColor = styles.getString(STYLE_SELECT_COLOR, null)?.let{
            return@let Color.parseColor(it)
        } ?: ContextCompat.getColor(context, R.color.settings_select_color)
        textColor = styles.getString(STYLE_TEXT_COLOR, null)?.let{
            return@let Color.parseColor(it)
        } ?: ContextCompat.getColor(context, R.color.settings_text_color)
        imageColor = styles.getString(STYLE_IMAGE_COLOR, null)?.let{
            return@let Color.parseColor(it)
        } ?: ContextCompat.getColor(context, R.color.settings_image_color)
        // Falls back to the pixel size of the named resource when the style has no value for the
        // key.
        cardMargin = styles.getDimension(STYLE_CARD_MARGIN, context, resources.getDimensionPixelSize(R.dimen.settings_focus_border))
        extraLayoutSpace = styles.getDimension(STYLE_EXTRA_LAYOUT_SPACE, context, resources.getDimensionPixelSize(R.dimen.settings_default_extra_layout_height))
        focusAnimationDurationMsec = styles.getInteger(STYLE_FOCUS_ANIMATION_DURATION, focusAnimationDurationMsec)
        // Reset from the resource on every bind before anything is added, so repeated binds never
        // accumulate the hero margin.
        originalGridTranslateY = resources.getDimensionPixelSize(R.dimen.settings_grid_default_margin)

        // A missing property leaves the flag as it was, which is false until a bind supplies true;
        // a property that is present but not a Boolean throws ClassCastException.
        jarvisTwoEnabled = node.getAdditionalProperty("jarvis_two_enabled") as Boolean? ?: jarvisTwoEnabled

        // With jarvisTwoEnabled, the grid rests lower by the hero margin and jarvisTwoGridBottomY
        // becomes the target of the hero-expanded move.
        if (jarvisTwoEnabled) {
            // add default Home Y + Jarvis 2 Hero Height
            originalGridTranslateY += resources.getDimensionPixelOffset(R.dimen.jarvistwo_hero_grid_margin_top)
            jarvisTwoGridBottomY = resources.getDimensionPixelOffset(R.dimen.jarvistwo_hero_grid_margin_with_messaging_bottom)
        }

        // The broadcasts run on Dispatchers.Default, so bind never waits for them.
        coroutineScope.launch {
            warmUpNeededServices(context)
        }
    }

    /**
     * Constructor used when the framework creates the presenter; the remaining dependencies arrive
     * in onAttach through AndroidSupportInjection.
     */
    constructor() {
        // Hands coroutineScope and mLifecycleObservable to CoroutineScopeUtil's
        // cleanupScopeOnDestroy.
        CoroutineScopeUtil.cleanupScopeOnDestroy(coroutineScope, mLifecycleObservable)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Launching Settings")
        }
        mLayoutId = R.layout.settings_grid_view_fragment
        // Get the CDA Target
        cdaSettingsTarget = CardTarget.TopLevelNavId.SETTINGS.string
        // A new RowsFragment is created here, while the protected constructor takes a supplied one
        // instead.
        rowsFragment = RowsFragment()
    }

    @SuppressLint("ValidFragment")
    protected constructor(layoutId: Int,
                          settingsNodeParentalControlsManager: SettingsNodeParentalControlsManager,
                          userIdentityManager: UserIdentityManager,
                          cdaController: CdaController,
                          cdaSettingsTarget: String,
                          analytics: SettingsNodePresenterAnalyticsTracker,
                          rowsFragment: RowsFragment,
                          metricsReporter: IMetricsReporter) {
        CoroutineScopeUtil.cleanupScopeOnDestroy(coroutineScope, mLifecycleObservable)
        mLayoutId = layoutId
        this.settingsNodeParentalControlsManager = settingsNodeParentalControlsManager
        this.userIdentityManager = userIdentityManager
        this.cdaController = cdaController
        this.cdaSettingsTarget = cdaSettingsTarget
        this.settingsNodePresenterAnalyticsTracker = analytics
        this.rowsFragment = rowsFragment
        this.metricsReporter = metricsReporter
    }

    /**
     * Builds the row presenter with the bound extraLayoutSpace and cardMargin, so it must run
     * after bind; the facet copies only the shadow and rounded-corner flags of the default item
     * style.
     */
    private fun getSettingsCardRowPresenter(context: Context,
                                            rowHeaderIconPresenter: RowHeaderIconPresenter): SettingsCardRowPresenter {
        val presenter = SettingsCardRowPresenter(mNode, context, extraLayoutSpace, cardMargin, remoteSettings)
        val facet = ItemStyleFacet()
        val defaultStyle = ItemStyleFacet.FIRETV_DEFAULT_STYLE
        facet.shadowEnabled = defaultStyle.shadowEnabled
        facet.roundedCornersEnabled = defaultStyle.roundedCornersEnabled
        presenter.setFacet(ItemStyleFacet::class.java, facet)
        presenter.setHeaderPresenter(rowHeaderIconPresenter)
        return presenter
    }

    /**
     * Replaces settingsCardRowPresenter on every call. The selector returns that single presenter
     * for every ListRow and a new ListRowPresenter for any other row type each time it is asked.
     */
    fun getRowAdapter(context: Context): ArrayObjectAdapter {
        settingsCardRowPresenter = getSettingsCardRowPresenter(context, RowHeaderIconPresenter())
        return ArrayObjectAdapter(object : PresenterSelector() {
            override fun getPresenter(o: Any): Presenter {
                return if (o is ListRow) {
                    settingsCardRowPresenter!!
                } else {
                    ListRowPresenter(remoteSettings.clickOnActionDown.value)
                }
            }
        })
    }

    // Requests the cards from CDA; they are delivered to a LauncherCardsCallback
    protected fun requestSettingsCards() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "requestSettingsCards")
        }
        // A new LauncherCardsCallback is created for each request, so every reply measures its own
        // fetch time.
        cdaController.requestLauncherCards(cdaSettingsTarget, CardType.ITEM, LauncherCardsCallback())
    }

    /**
     * Handles one CDA reply. An empty reply triggers a push request to the settings packages
     * instead of clearing the grid; a non-empty one is shown and may move the selection.
     */
    inner class LauncherCardsCallback : ILauncherCardsCallback {
        /**
         * Captured when requestSettingsCards builds the callback, so the elapsed time covers the
         * whole request until the cards return.
         */
        private val startTimeNano = System.nanoTime()

        override fun onLauncherCardsReturned(launcherCards: ArrayList<LauncherCard>) {
            // Sorts the list in place, so cardList, the metric count and the shown cards all
            // follow RankComparator order.
            launcherCards.sortWith(RankComparator.INSTANCE)
            val elapsedTimeNano = System.nanoTime() - startTimeNano

            cardList = launcherCards
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Setting Cards retrieved, count:${launcherCards.size}, time: ${TimeUnit.NANOSECONDS.toMillis(elapsedTimeNano)} ms")
            }
            // The duration is recorded in nanoseconds, while the log line converts it to
            // milliseconds.
            metricsReporter.recordDurationMetric(LauncherMetrics.Launcher.SettingsRowCardFetchTime, elapsedTimeNano)

            // An empty reply returns here before the adapter update, so the old cards stay shown
            // and fullyDrawnLatch is not counted down.
            if (launcherCards.isEmpty()) {
                requestCardsFromSettings()
                return
            }
            // Tagging the cards and copying their images run on Dispatchers.Default; only the
            // adapter work below switches to the UI thread.
            coroutineScope.launch {
                // Each card gets the profile that is active at the time of the reply.
                launcherCards.forEach {
                    it.userId = userIdentityManager.activeProfileID
                }
                // Each card gets its image's cached file as its image_url_key before it is shown.
                val launcherCardsFromResponse = settingsImageCopierProvider(context).loadImages(launcherCards)

                // runOnUiThread needs the activity stored by onAttach, because adapter and
                // fragment changes must happen on the main thread.
                activity.runOnUiThread {
                    // The adapter receives new LauncherCard objects copied from each sorted card.
                    settingsAdapter?.applyUpdate(launcherCardsFromResponse.map { ItemCard(it as ItemCard) })
                    // Second count on fullyDrawnLatch; after the first shown reply it is at zero,
                    // and later replies leave it there.
                    fullyDrawnLatch.countDown()
                    // Index 0 is the only row, the settings ListRow added in onCreateView, so this
                    // asks the row presenter to rebind it with the new cards.
                    rowsAdapter?.notifyArrayItemRangeChanged(0, 1)
                    // The remote grid position is applied only without jarvisTwoEnabled.
                    if (!jarvisTwoEnabled) {
                        val remoteGridPosition = remoteSettings.gridPosition.value
                        // Jumps only if there are more cards than that position. For example,
                        // gridPosition 12 with 16 cards selects row 0, moves to item 12 and
                        // applies the third-row scroll.
                        if ((settingsAdapter?.size() ?: 0) > remoteGridPosition) {
                            // Row 0 is selected first so that resetRowPosition moves the focus
                            // within the settings row, and handleScrollView then applies the grid
                            // offset for that index.
                            rowsFragment.setSelectedPosition(0)
                            rowsFragment.resetRowPosition(0, remoteGridPosition)
                            handleScrollView(view, resources, remoteGridPosition)
                        }
                    }
                }
            }
        }

        /**
         * Asks both settings packages to push their cards; their answer is expected to arrive
         * through CDA and reach consumerEventListener, which requests the cards again.
         */
        private fun requestCardsFromSettings() {
            CdaLog.i(TAG, "no settings cards, requesting settings cards to be pushed")
            metricsReporter.recordCounterMetric(LauncherMetrics.Launcher.SettingsRowFetchedZeroCards)
            // Asynchronously tell Settings to send us its cards
            // give option to fetch the cards from Settings v1 system
            // as well as Settings v2 systems where required.
            val providerList: List<Pair<String, String>> = arrayListOf(
                Pair(SETTINGS_PACKAGE, SETTINGS_TARGET_CLASS),
                Pair(SETTINGS_PACKAGE_V2, SETTINGS_TARGET_CLASS_V2))

            // Both pairs are always sent, one for each settings package.
            for ((setPackage, setTargetClass) in providerList) {
                val requestCardIntent = Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS")
                // An explicit class name limits each broadcast to that one receiver.
                requestCardIntent.setClassName(setPackage, setTargetClass)
                requestCardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Only receivers holding the named permission get the broadcast.
                context.sendBroadcast(requestCardIntent, "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT")
            }
        }
    }

    /**
     * Moves the grid depending on the row that holds the given position.
     */
    fun handleScrollView(gridView: View?, resources: Resources?, position: Int) {
        // The position is the card index in the settings adapter. For example, 12 is in 10 until
        // 15 and moves the grid to the row-two offset, 20 moves it to the row-four offset, and -1
        // or 3 takes the else branch and restores the expanded offset with the navbar shown.
        when(position) {
            in FIRST_SCROLL_POSITION until SECOND_SCROLL_POSITION -> {
                // The navbar-hide message is sent before the grid starts to move, while in the
                // else branch the grid moves first and the navbar message follows.
                broadcastMessage("settings_expand_hide_navbar", this, position)
                translateYForSettingsRowAsSecondRow(gridView, resources)
            }
            // Each row holds 5 cards
            in SECOND_SCROLL_POSITION..Int.MAX_VALUE -> {
                broadcastMessage("settings_expand_hide_navbar", this, position)
                translateYForSettingsRowAsFourthRow(gridView, resources)
            }
            else ->  {
                translateYForExpanded(gridView, resources)
                broadcastMessage("settings_original_show_navbar", this, position)
            }
        }
    }

    /**
     * With animate set, only the row position is reset and false is returned. Otherwise the
     * fragment's own adapter is set again, which rebinds the rows, and row 0 is selected before
     * true is returned.
     */
    public override fun reset(animate: Boolean): Boolean {
        if (animate) {
            rowsFragment.resetRowPosition(1)
            return false
        }
        rowsFragment.setAdapter(rowsFragment.adapter)
        rowsFragment.setSelectedPosition(0)
        return true
    }

    // function is to create a listener for when a present Settings card is selected
    fun createItemViewSelectedListener(rowsObjectAdapter: ArrayObjectAdapter?, settingsObjectAdapter: ArrayObjectAdapter?) : OnItemViewSelectedListener {
        // Both adapters are checked here, once, so a null argument fails with
        // IllegalArgumentException when the listener is built, not later on selection.
        val rowsAdapter = requireNotNull(rowsObjectAdapter)
        val settingsItemsAdapter = requireNotNull(settingsObjectAdapter)
        return object : OnItemViewSelectedListener {
            override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?,
                                        rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
                // Ignores a cleared selection and rows that do not belong to this rows adapter.
                if (item == null || rowsAdapter.indexOf(row) < 0) {
                    return
                }
                // indexOf returns -1 for an item that is not in the settings adapter, which
                // handleScrollView treats like an index below 10.
                handleScrollView(view, resources, settingsItemsAdapter.indexOf(item))
            }
        }
    }

    /**
     * Starts the given intent; a missing target activity is logged through Log.wtf instead of
     * propagating.
     */
    private fun launchSetting(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.wtf(TAG, "Error launching intent for Settings", e)
        }
    }

    /**
     * Shows and wires the search button only when the current locale tag is in the remote list and
     * SettingsSearchFeature is enabled; otherwise the button keeps the visibility from the layout.
     */
    fun initializeSettingsSearchBar(view: View?, settingsSearchFeature: SettingsSearchFeature) {
        // toLanguageTag yields a BCP 47 tag such as en-US, and that exact string is passed to
        // isLocaleSupported.
        val currentLocale = Locale.getDefault().toLanguageTag()
        if (!isLocaleSupported(currentLocale)) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Locale not supported. Settings search disabled")
            }
            return
        }
        val enabled = settingsSearchFeature.isEnabled()
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Settings Search enabled: $enabled")
        }
        if (enabled) {
            // A view without R.id.settingsSearchBar makes searchBar null, and the safe calls then
            // skip both the listener and the visibility change.
            val searchBar = view?.findViewById<Button>(R.id.settingsSearchBar)
            searchBar?.setOnClickListener {
                val callback = object : PCONPermissionsReceiver.PinResultCallback {
                    override fun onSuccess() {
                        launchSetting(Intent(SETTINGS_SEARCH_ACTION))
                    }

                    override fun onFailure() {
                        // nothing is opened without the PIN
                    }
                }
                // The search intent starts only through the callback's onSuccess, which runs at
                // once when no PIN is required or after a successful PIN otherwise.
                settingsNodeParentalControlsManager.gateActionOnPcon(callback)
                // Counted on every click, whatever the PIN outcome.
                metricsReporter.recordCounterMetric(LauncherMetrics.Launcher.SETTINGS_SEARCHBAR_CLICK_COUNT)
            }
            searchBar?.visibility = View.VISIBLE
        }
    }

    fun isLocaleSupported(locale: String): Boolean {
        // Returns false when the remote setting or its value is null.
        return remoteSettings.SETTINGS_SEARCH_SUPPORTED_LOCALES?.value?.contains(locale) ?: false
    }

    /**
     * Loads the bounce-scale animator; onCreateView stores the result in clickAnimator and every
     * click reuses it.
     */
    fun loadClickAnimation(inflater: LayoutInflater): Animator {
        return AnimatorInflater.loadAnimator(inflater.context, R.animator.settings_bounce_scale)
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Stored for runOnUiThread in the cards callback and for reportFullyDrawn in onResume.
        this.activity = activity
        // Injection has to come before the next line, which reads the injected
        // parentalControlsMgrInstance.
        AndroidSupportInjection.inject(this)
        // A new gate is built on each attach, so its remembered PIN expiry starts at zero again.
        settingsNodeParentalControlsManager = SettingsNodeParentalControlsManager(parentalControlsMgrInstance)

        // metrics - when nav focus changes into Settings
        metricsReporter.recordCounterMetric(LauncherMetrics.Launcher.NavFocusChange[metricName])
    }

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // Built from the lateinit context, so bind must have run before onCreate; onStart, onStop
        // and onDestroy use this manager.
        gridLTSEventManager = GridLTSEventManager(
                eventBus,
                node,
                rowsFragment,
                TriggerTypeObserver(context, eventBus, mLifecycleObservable),
                wcap2RefreshFeature,
                remoteSettings,
                metricsReporter)
        // Registered before the first request, so card changes that happen while that request is
        // in flight still trigger a refresh. It is removed again in onDestroy.
        cdaController.addConsumerEventListener(cdaSettingsTarget, consumerEventListener)
        // The first request is sent once per onCreate; later ones come only through
        // consumerEventListener.
        requestSettingsCards()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The base class inflates the layout from mLayoutId, which the constructors set.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        rowsAdapter = getRowAdapter(context)
        // Cards are shown through this adapter, and the cards callback replaces its contents; it
        // must exist before the first reply arrives, or that update is skipped through the safe
        // call.
        settingsAdapter = SettingsObjectAdapter(
                SettingsItemPresenterSelector(context, styles, mLifecycleObservable, remoteSettings,
                        notificationManager))

        val rowsFragment = rowsFragment
        // The rows start collapsed and can scroll vertically.
        rowsFragment.enableRowScaling(false)
        rowsFragment.setCollapsible(true)
        rowsFragment.setCollapsed(true)
        rowsFragment.setCanScrollVertically(true)

        // Once the fragment view exists, its children may draw outside its bounds.
        rowsFragment.setOnRowsFragmentViewCreatedListener {
            val rowsFragmentView = rowsFragment.getView() as ViewGroup?
            rowsFragmentView?.clipChildren = false
        }
        // The adapter is set before the fragment is added, so the first layout already uses the
        // settings row presenter.
        rowsFragment.setAdapter(rowsAdapter)

        childFragmentManager.beginTransaction().add(R.id.settingsGridViewContainer,
                rowsFragment).commit()
        // A listener assigned to itemViewSelectedListener takes priority; otherwise a new one is
        // built from the two adapters created above.
        rowsFragment.setOnItemViewSelectedListener(itemViewSelectedListener
                ?: createItemViewSelectedListener(rowsAdapter, settingsAdapter))

        clickAnimator = loadClickAnimation(inflater)
        // For each click, plays the border and bounce animations together and launches the card's
        // primary action, behind the PIN gate when the card's template asks for it.
        rowsFragment.setOnItemViewClickedListener { itemViewHolder: Presenter.ViewHolder,
                                                    item: Any?,
                                                    rowViewHolder: RowPresenter.ViewHolder?,
                                                    row: Row? ->
            val clickAnimationSet = AnimatorSet()

            // Only bordered item views get the border helper's click animation; a null result from
            // createClickAnimation is simply left out.
            if (itemViewHolder.view is IBorderedView) {
                val iv:IBorderedView = itemViewHolder.view as IBorderedView
                val bh: IBorderHelper = BorderHelperProvider.getInstance().get(iv.borderStyle,
                    itemViewHolder.view.context.applicationContext as Application)
                val borderClickAnimationSet = bh.createClickAnimation(iv, null)
                if (borderClickAnimationSet != null) {
                    clickAnimationSet.playTogether(borderClickAnimationSet)
                }
            }

            // The card is launched inside this block, so launching and the bounce animation both
            // depend on clickAnimator being non-null.
            clickAnimator?.let { clickAnimator ->
                if (!clickAnimator.isStarted) {
                    // Retargeted only while the shared animator is idle, so a quick second click
                    // does not move a running bounce to another item.
                    clickAnimator.setTarget((itemViewHolder as SettingsItemPresenterBase.SettingsItemViewHolder).
                        mMainImageView)
                    // The listener removes itself at the end of the animation, so listeners do not
                    // pile up across clicks.
                    clickAnimator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            clickAnimator.removeListener(this)
                        }
                    })
                }
                // Every clicked item must be an ItemCard whose template is a
                // TvSettingsItemTemplate; any other type throws ClassCastException.
                val card = item as ItemCard
                val tv = card.templateData as TvSettingsItemTemplate
                val intent = card.getPrimaryActionIntent()

                // forward Settings items onwards
                val clickCallback = object : PCONPermissionsReceiver.PinResultCallback {
                    override fun onSuccess() {
                        launchSetting(intent)
                    }

                    override fun onFailure() {
                        // nothing is opened without the PIN
                    }
                }

                // Protected items go through the time-limited PIN gate, and all others run
                // onSuccess directly, starting the intent at once.
                if (tv.isParentalControlProtected) {
                    settingsNodeParentalControlsManager.gateActionOnPcon(clickCallback)
                }
                else {
                    clickCallback.onSuccess()
                }
                // The bounce is added to the same set as any border animation, so both start
                // together on the next line.
                clickAnimationSet.playTogether(clickAnimator)
            }
            // The set is started even when it holds no animation.
            clickAnimationSet.start()
        }

        // Adds the single ListRow, at index 0, that holds settingsAdapter; the cards callback and
        // reset rely on this row being at index 0.
        rowsAdapter?.let { adapter ->
            val headerItem = HeaderItem(context.getString(R.string.settings_settings))
            adapter.add(ListRow(headerItem, settingsAdapter))
        }

        initializeSettingsSearchBar(view, settingsSearchFeature)


        return view
    }

    /**
     * called when the node becomes selected
     */
    private fun onGainedFocus() {
        // Broadcasts the expand message and slides the grid to its expanded offset.
        broadcastMessage("settings_expand", this, null)
        translateYForExpanded(view, resources)
    }

    /**
     * called when the node is no longer selected
     */
    private fun onLostFocus() {
        // Sends two messages, collapse and navbar show, and then slides the grid back to
        // originalGridTranslateY.
        broadcastMessage("settings_collapse", this, null)
        broadcastMessage("settings_original_show_navbar", this, null)
        translationYForOriginalPosition(view)
    }

    // Used when Jarvis 2 is not enabled
    private fun handleJarvisOneMessage(message: String) {
        // Any message other than the three hero messages is ignored.
        when {
            message.equals("hero_expanded") -> {
                val view = view ?: return
                // The target offset comes from the hero-expanded resource, while both collapse
                // messages return the grid to originalGridTranslateY.
                val yOffset = view.resources.getDimension(R.dimen.settings_grid_margin_hero_expanded).toInt()
                view.animate().translationY(yOffset.toFloat())
                        .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
            }
            message.equals("hero_collapsed_up") || message.equals("hero_collapsed_down") -> {
                val view = view ?: return
                view.animate().translationY(originalGridTranslateY.toFloat())
                        .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE))
            }
        }
    }

    /**
     * Handles hero messages when jarvisTwoEnabled is true: an expand hides the grid and moves it
     * down, and a collapse brings it back only in the case checked below.
     */
    private fun handleJarvisTwoMessage(message: String) {
        when {
            message.equals("hero_expanded") -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "HERO EXPANDED")
                }
                // Chooses between the auto and the manual expand timings; both fade the grid to
                // zero opacity and move it to jarvisTwoGridBottomY.
                val playAutoExpand = featuredRotatorFocusFeatureManager.playAutoExpandAnimation()
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, if (playAutoExpand) "1 - jarvis2 auto expand" else "2 - jarvis2 manual expand")
                }
                val view = view ?: return
                if (playAutoExpand) {
                    view.animate().alpha(0.0f).setDuration(J2_FR_AUTO_EXPAND_OPACITY_DURATION_MS.toLong()).setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))

                    view
                            .animate()
                            .translationY(jarvisTwoGridBottomY.toFloat())
                            .setDuration(J2_FR_AUTO_EXPAND_ANIMATION_DURATION_MS.toLong())
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.AUTO_EXPAND_ACCELERATE_DECELERATE))
                } else {
                    view.animate().alpha(0.0f).setDuration(J2_FR_MANUAL_EXPAND_OPACITY_DURATION_MS.toLong()).setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))
                    view
                            .animate()
                            .translationY(jarvisTwoGridBottomY.toFloat())
                            .setDuration(J2_FR_MANUAL_EXPAND_ANIMATION_DURATION_MS.toLong())
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
                }
            }
            message.equals("hero_collapsed_up") || message.equals("hero_collapsed_down") -> {
                // Only hero_collapsed_up restores the grid, and only when the grid sits below its
                // resting position; hero_collapsed_down always returns here.
                if (!moveUpWhenGridCollapse() || !message.equals("hero_collapsed_up")) {
                    return
                }
                val view = view ?: return
                view.animate()?.alpha(1.0f)?.setDuration(J2_FR_COLLAPSE_OPACITY_DURATION_MS.toLong())?.setInterpolator(
                        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))
                view
                        .animate()
                        .translationY(originalGridTranslateY.toFloat())
                        .setDuration(J2_FR_COLLAPSE_ANIMATION_DURATION_MS.toLong())
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
            }
        }
    }

    /**
     * True only when the view exists and sits lower than its resting Y. For example, a
     * translationY of 900 against an originalGridTranslateY of 300 is true, and exactly 300 is
     * false.
     */
    private fun moveUpWhenGridCollapse(): Boolean {
        val v: View? = view
        val moveUp = (!(v == null)) && (v.translationY > originalGridTranslateY)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "moveUpWhenGridCollapse: $moveUp")
        }
        return moveUp
    }

    override fun onReceiveMessage(message: String, sender: Any, data: Any?) {
        // Without a view there is nothing to animate, so every message is dropped.
        if (view == null) {
            return
        }
        if (jarvisTwoEnabled) {
            handleJarvisTwoMessage(message)
        } else {
            handleJarvisOneMessage(message)
        }
    }

    /**
     * Each translate helper returns without animating when either argument is null, because the
     * callers pass the nullable fragment view and resources.
     */
    private fun translateYForExpanded(gridView: View?, resources: Resources?) {
        if (gridView == null || resources == null) {
            return
        }
        // The expanded offset is a fixed resource and does not include the hero margin in
        // originalGridTranslateY.
        val gridScrollY = resources.getDimensionPixelSize(R.dimen.settings_grid_margin_expanded)
        gridView.animate().translationY(gridScrollY.toFloat()).setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS).setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
    }

    /**
     * Slides the grid to the row-two offset for selected indices 10 to 14.
     */
    private fun translateYForSettingsRowAsSecondRow(gridView: View?, resources: Resources?) {
        if (gridView == null || resources == null) {
            return
        }
        val slideYValue = resources.getDimension(R.dimen.settings_row_two_scroll_y_position).toInt()
        gridView.animate().translationY(slideYValue.toFloat()).setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS).setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
    }

    /**
     * Slides the grid to the row-four offset for selected indices from 15 up.
     */
    private fun translateYForSettingsRowAsFourthRow(gridView: View?, resources: Resources?) {
        if (gridView == null || resources == null) {
            return
        }
        val slideYValue = resources.getDimension(R.dimen.settings_row_four_scroll_y_position).toInt()
        gridView.animate().translationY(slideYValue.toFloat()).setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS).setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
    }

    private fun translationYForOriginalPosition(gridView: View?) {
        if (gridView == null) {
            return
        }
        // Returning uses the slide-down duration, while every other grid move in these helpers
        // uses the slide-up duration.
        gridView.animate().translationY(originalGridTranslateY.toFloat()).setDuration(SETTINGS_GRID_SLIDE_DOWN_DURATION_MS).setInterpolator(
                InterpolatorFactory.create(
                        InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
    }

    override fun onResume() {
        super.onResume()
        // The cast requires the concrete runtime class to be SettingsNodePresenterDI, as the
        // analytics tracker takes that type.
        val presenter = this as SettingsNodePresenterDI
        settingsNodePresenterAnalyticsTracker.onScreenAppear(presenter, presenter.node, null)
        deferredUpdateRunnable?.run()
        deferredUpdateRunnable = null

        // The fully-drawn report applies only when the parent node's label is main_settings.
        if ("main_settings" == presenter.node.parent?.label) {
            coroutineScope.launch {
                // The report needs fullyDrawnLatch at zero within 2 seconds, after the warm-up
                // and the first shown cards. If the count is not at zero in time, await returns
                // false and nothing is reported for this resume. The wait runs on
                // Dispatchers.Default, so onResume itself never blocks.
                if (fullyDrawnLatch.await(2L, TimeUnit.SECONDS)) {

                    // Each resume starts a new wait; once the latch has reached zero, every later
                    // resume reports again without waiting.
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Report Fully Drawn")
                    }
                    // reportFullyDrawn runs on the main dispatcher, while the wait itself stays on
                    // Dispatchers.Default.
                    withContext(Dispatchers.Main) {
                        activity.reportFullyDrawn()
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Listeners are removed before the cancel, so no listener reacts to the cancelled click
        // animation.
        clickAnimator?.let{
            it.removeAllListeners()
            it.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The destroyed presenter is handed to appWatcher, which also receives TAG.
        appWatcher.Watch(this, TAG)
        gridLTSEventManager?.cleanup()
        itemViewSelectedListener = null
        // Matches the registration in onCreate; both use cdaSettingsTarget.
        cdaController.removeConsumerEventListener(cdaSettingsTarget, consumerEventListener)
    }

    override fun onDestroyView() {
        // Animations still pending on the root view are cancelled before the base class tears the
        // view down.
        view?.apply{animate().cancel()}
        super.onDestroyView()
    }

    /**
     * Only transitions into or out of SELECTED cause work; a node that stays SELECTED, or moves
     * between two other states, triggers nothing.
     */
    override fun onNodeStateChange(previousState: SceneNode.State, previousCustomState: String?,
                                   state: SceneNode.State, customState: String?) {
        super.onNodeStateChange(previousState, previousCustomState, state, customState)

        // The main settings grid node is not handled here
        if(("main_settings_grid").equals(mNode.id)){
            return
        }
        when {
            // Leaving SELECTED collapses the grid and shows the navbar, while entering it expands
            // the grid.
            previousState == SceneNode.State.SELECTED && state != SceneNode.State.SELECTED -> {
                onLostFocus()
            }
            previousState != SceneNode.State.SELECTED && state == SceneNode.State.SELECTED -> {
                onGainedFocus()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onScreenAppear in onResume and needs the same SettingsNodePresenterDI cast.
        settingsNodePresenterAnalyticsTracker.onScreenDisappear(this as SettingsNodePresenterDI)
    }
    override fun onStart() {
        super.onStart()
        // onStart posts the current grid snapshot and onStop posts an empty one, so tracking
        // follows the visible period.
        gridLTSEventManager?.postCurrentSnapshot()
    }

    override fun onStop() {
        super.onStop()
        gridLTSEventManager?.postEmptySnapShot()
    }

    /**
     * Lays the settings ListRow out as one tall multi-row grid and moves the focus to the first
     * card of the main settings grid node when it is bound.
     */
    class SettingsCardRowPresenter(private val node: SceneNode,
                                   private val context: Context,
                                   private val extraLayoutSpaceParam: Int,
                                   private val cardMargin: Int,
                                   private val remoteSettings: RemoteSettings) : ListRowPresenter(
            remoteSettings.clickOnActionDown.value) {
        companion object {
            /**
             * Passed as the fixed height of the grid view's layout params.
             */
            private const val SETTINGS_ROW_HEIGHT_PX = 2160
            /**
             * Column count given to MultiRowGridLayoutManager; ItemSpacingDecoration uses its own
             * literal of 5.
             */
            private const val SPAN_COUNT = 5
        }

        /**
         * Holds the most recently created row view holder; setAccessibilityTexts reads it, so it
         * must be assigned before that call.
         */
        lateinit var settingsRowViewHolder: ListRowPresenter.ViewHolder

        // Define content descriptions for remote and touch screen
        private fun setAccessibilityTexts() {
            val resources = context.resources
            // Puts the accessibility delegate on the grid view, not on each card, so both texts
            // describe the grid as a whole.
            AccessibilityUtils.setAmazonAccessibilityDelegate(settingsRowViewHolder.gridView,
            AmazonAccessibilityDelegate()
                            // R.string.settings_grid_item_content_desc specifies the
                            // gridView and not the individual item.
                            .withOrientationText(resources.getString(R.string.settings_grid_item_content_desc))
                            // On remote, read to give user hints
                            .withHintForRemote(resources.getString(R.string.settings_grid_item_touch))
            )
        }

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            // The base holder is created first and then its grid view is reconfigured for the
            // multi-row layout.
            val mainView = super.createRowViewHolder(parent)
            settingsRowViewHolder = mainView as ListRowPresenter.ViewHolder
            val resources = context.resources

            // The child-selected callback forwards a selection inside the grid to selectChildView
            // on the same holder, so the row keeps the selected child in step with the grid.
            val layoutManager = MultiRowGridLayoutManager(context, SPAN_COUNT)
            // Keep the child that got selected in the grid selected in the row
            layoutManager.setOnChildSelectedListener { _, view, _, _ ->
                selectChildView(settingsRowViewHolder, view, true)
            }
            settingsRowViewHolder.gridView.setLayoutManager(layoutManager)
            // Adds spacing from the default card spacing resource, passing 5 as its first
            // argument.
            settingsRowViewHolder.gridView.addItemDecoration(
                    ItemSpacingDecoration(5, resources.getDimension(R.dimen.default_card_spacing).toInt())
            )

            // Focus handling inside the layout manager is disabled on the grid view.
            settingsRowViewHolder.gridView.setDisableLayoutManagerFocus(true);

            settingsRowViewHolder.gridView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)

            // Aligns the grid's window to its low edge with a zero offset and zero percent, for
            // items as well.
            settingsRowViewHolder.gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE)
            settingsRowViewHolder.gridView.setWindowAlignmentOffset(0)
            settingsRowViewHolder.gridView.setWindowAlignmentOffsetPercent(0f)
            settingsRowViewHolder.gridView.setItemAlignmentOffsetPercent(0f)

            // Padding is not clipped, so children near the edges can draw into it.
            settingsRowViewHolder.gridView.clipToPadding = false

            // Takes the extraLayoutSpace value read from the styles in bind.
            settingsRowViewHolder.gridView.extraLayoutSpace = extraLayoutSpaceParam
            // Clearing the item animator means adapter updates change the items without animation.
            settingsRowViewHolder.gridView.itemAnimator = null
            // The item margin comes from cardMargin, which bind read from the styles.
            settingsRowViewHolder.gridView.setItemMargin(cardMargin)

            // The layout params replace the grid view's existing ones with MATCH_PARENT width and
            // the fixed height.
            settingsRowViewHolder.gridView.layoutParams = (
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            SETTINGS_ROW_HEIGHT_PX))

            // Runs last, after settingsRowViewHolder has been assigned above.
            setAccessibilityTexts()

            return settingsRowViewHolder
        }

        override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(holder, item)
            val r = holder as ListRowPresenter.ViewHolder
            // The header label loses all margins, gets the top padding from the card margin
            // resource, and gets a fixed height, start alignment and a pixel text size.
            val labelView = r.headerViewHolder.view
            val resources = context.resources
            val layoutParams = labelView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)

            labelView.setPadding(0, resources.getDimension(R.dimen.keep_watching_card_margin).toInt(), 0, 0)

            (labelView as TextView).let {
                it.setHeight(resources.getDimension(R.dimen.lb_list_header_height).toInt())
                it.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.settings_grid_label_text_size).toFloat())
            }

            // Only the top margin of the grid is set, taken from the
            // settings_grid_horizontal_margin resource.
            val gridView = r.gridView
            var layoutParams2 = gridView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams2.setMargins(
                    0, resources.getDimensionPixelSize(R.dimen.settings_grid_horizontal_margin), 0, 0)

            // The item must be a ListRow; its adapter is captured so that the bind listener can
            // compare against its first item.
            val adapter = (item as ListRow).adapter
            // Replaces any earlier adapter listener on this row's bridge adapter at each bind.
            r.bridgeAdapter.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    super.onBind(viewHolder)
                    // Focus is moved only for the main_settings_grid node and only when the row
                    // holds at least one card.
                    if (node.id == "main_settings_grid" && adapter.size() != 0) {
                        if (adapter.get(0) == viewHolder.item) {
                            // Focus is requested only when no child of the grid has focus, so it
                            // never takes focus away from a card the user has already reached.
                            if (gridView.focusedChild == null) {
                                val itemView = viewHolder.itemView as LinearLayoutWithFocusAndAnimation
                                itemView.setRemoteSettings(remoteSettings)
                                // Card item views in this node must be
                                // LinearLayoutWithFocusAndAnimation, or the cast above throws
                                // ClassCastException; remoteSettings is set on the view before the
                                // focus request.
                                itemView.requestFocus()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Asks for the parental-controls PIN before a settings action, remembering a successful PIN
     * for a limited time.
     */
    class SettingsNodeParentalControlsManager(private val parentalControlsManager: ParentalControlsManager) {
        companion object {
            // Settings-specific consts
            private const val PCON_PASSWORD_EXPIRE_MSECS = 15 * 60 * 1000
            /**
             * The permission request sends this id with an empty PersistableBundle.
             */
            private const val SETTINGS_ITEM_PCON_ID = "settings_item_pcon_id"
        }

        /**
         * Time in milliseconds until which a successful PIN stays valid. It starts at 0, so the
         * first gated action asks for the PIN whenever parental controls are on.
         */
        private var authorizationExpiry: Long = 0

        /**
         * The gate applies only when parental controls are on and the remembered PIN has expired.
         */
        private fun isActive(): Boolean {
            return (parentalControlsManager.isParentalControlsOn()
                    && authorizationExpiry < System.currentTimeMillis())
        }

        fun gateActionOnPcon(callback: PCONPermissionsReceiver.PinResultCallback) {
            // With the gate inactive, the callback runs at once on the calling thread.
            if (!isActive()) {
                callback.onSuccess()
                return
            }
            // The request is sent through parentalControlsManager; a failure is forwarded
            // unchanged, and a success first extends the expiry.
            parentalControlsManager.sendPermissionRequest(SETTINGS_ITEM_PCON_ID,
                    PersistableBundle(),
                    object : PCONPermissionsReceiver.PinResultCallback {
                        override fun onFailure() {
                            callback.onFailure()
                        }

                        override fun onSuccess() {
                            // Extends the remembered PIN by 15 minutes; for example, after a PIN
                            // at time t an action at t plus 10 minutes skips the PIN, while one at
                            // t plus 16 minutes asks again.
                            authorizationExpiry = System.currentTimeMillis() + PCON_PASSWORD_EXPIRE_MSECS
                            callback.onSuccess()
                        }
                    })
        }
    }

    /**
     * Chooses the item presenter for each card; the notification-center card gets its own
     * presenter and every other card shares the main one.
     */
    class SettingsItemPresenterSelector(context: Context,
                                        styles: SceneNodePresenterStyles,
                                        sceneNodeLifecycleObservable: SceneNodeLifecycleObservable,
                                        remoteSettings: RemoteSettings,
                                        notificationManager: NotificationManager) : PresenterSelector() {
        private val notificationCenterPresenter: NotificationCenterSettingsItemPresenter
        private val mainPresenter: SettingsItemPresenterBase
        private val presenters: Array<Presenter>

        /**
         * Both presenters are created once here and reused for every item.
         */
        init {
            notificationCenterPresenter = NotificationCenterSettingsItemPresenter(
                    context, styles, sceneNodeLifecycleObservable, remoteSettings,
                    notificationManager)
            // The main presenter is an anonymous SettingsItemPresenterBase that uses
            // GlideImageLoader.getInstance.
            mainPresenter = object : SettingsItemPresenterBase(
                    context, styles, sceneNodeLifecycleObservable, remoteSettings) {
                override fun getGlideImageLoaderInstance(): GlideImageLoader = GlideImageLoader.getInstance()
            }
            // The same array is returned on every getPresenters call, which matches the promise in
            // the comment below.
            presenters = arrayOf<Presenter>(mainPresenter, notificationCenterPresenter)
        }

        /**
         * Every item must be a LauncherCard; any other type throws ClassCastException.
         */
        override fun getPresenter(item: Any): Presenter {
            val card = (item as LauncherCard).card
            // The fixed id is the receiver of equals, so a null cardId yields false and the card
            // goes to the main presenter.
            return if (NOTIFICATION_CENTER_CARD_ID.equals(card.cardId)) {
                notificationCenterPresenter
            } else {
                mainPresenter
            }
        }

        // This must return every presenter available to this selector. It guarantees that no presenter
        // will be added later on, and allows to make some assumptions.
        override fun getPresenters(): Array<out Presenter> {
            return presenters
        }
    }

    /**
     * Adapter for the settings cards; KeyBasedArrayObjectAdapter gets a string key for each
     * position from getStringId.
     */
    class SettingsObjectAdapter(presenterSelector: PresenterSelector?) : KeyBasedArrayObjectAdapter(presenterSelector) {
        override fun getStringId(position: Int): String {
            // A position outside 0 until size returns an empty string without reading the list.
            if (position < 0 || position >= size()) {
                return ""
            }
            // A null item is logged through Logger.wtf and also returns an empty string.
            val item = get(position) ?: run {
                Logger.wtf(TAG, "Settings Card at position $position is null")
                return@getStringId ""
            }
            // Every non-null item must be a LauncherCard; the key is the card's cardId.
            return (item as LauncherCard).card.cardId
        }

        /**
         * Merges the extras into the card's additional properties, leaving the card object in
         * place.
         */
        override fun updateItem(item: Any, extras: Map<String, Any>) {
            val card = item as LauncherCard
            card.addAdditionalProperties(extras)
        }

        /** Replaces the cards with the given ones and reports the whole adapter changed. */
        fun applyUpdate(cards: List<LauncherCard>) {
            // The second argument of setItems is null here.
            setItems(cards, null)
        }
    }
}
