/*
 * Shows the settings row of a scene-flow launcher screen. Cards are requested from cdaController,
 * wrapped as SettingsItemCard objects in a SettingsObjectAdapter, and shown in a RowsFragment as
 * one ListRow that SettingsCardRowPresenter lays out on a five-span grid. Clicks on protected
 * cards and on the search bar pass through SettingsNodeParentalControlsManager, which asks for a
 * PIN when parental controls are on and no 15-minute authorization is in force, and then launches
 * the intent. Node state changes and hero messages move and fade the grid view, with a separate
 * path when jarvisTwoEnabled is set. The lifecycle order matters: bind sets context, resources and
 * styles; onAttach injects dependencies and builds the PIN gate; onCreate registers the card
 * listener and sends the first request; onCreateView builds the adapters. A two-count latch links
 * the background warm-up broadcasts and the first non-empty card load to reportFullyDrawn.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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
import com.amazon.tv.analytics.SettingsNodePresenterAnalyticsTracker
import com.amazon.tv.cardflow.ILauncherCardsCallback
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.jarvisuilibrary.ItemSpacingDecoration
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineScopeUtil
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher
import com.amazon.tv.launcher.events.util.GridLTSEventManager
import com.amazon.tv.launcher.events.util.TriggerTypeObserver
import com.amazon.tv.launcher.metrics.LauncherMetrics.Launcher
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.settings.data.SettingsItemCard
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
import com.amazon.tv.leanback.widget.ObjectAdapter
import com.amazon.tv.leanback.widget.OnItemViewClickedListener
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

class SettingsNodePresenterDI : SceneNodePresenter {
    companion object {
        private val TAG = Utils.safeTag(SettingsNodePresenterDI::class.java.simpleName)
        /**
         * Action and package pairs for warmUpNeededServices. Each broadcast is limited to its
         * package with Intent.setPackage, so only that app's receivers get it.
         */
        private const val IME_PACKAGE = "com.amazon.tv.ime"
        private const val IME_WARM_START_ACTION = "com.amazon.tv.ime.WARM_START"
        private const val PCON_PACKAGE = "com.amazon.tv.parentalcontrols"
        private const val PCON_WARM_START_ACTION = "com.amazon.tv.parentalcontrols.WARM_START"
        /**
         * Settings v1 and v2 packages and their card receiver classes. requestCardsFromSettings
         * addresses both pairs explicitly when cdaController returns an empty card list.
         */
        private const val SETTINGS_PACKAGE = "com.amazon.tv.settings"
        private const val SETTINGS_PACKAGE_V2 = "com.amazon.tv.settings.v2"
        private const val SETTINGS_TARGET_CLASS = "com.amazon.tv.settings.tv.CardsRequestReceiver"
        private const val SETTINGS_TARGET_CLASS_V2 = "com.amazon.tv.settings.v2.tv.CardsRequestReceiver"
        private const val SETTINGS_WARM_START_ACTION = "com.amazon.tv.settings.WARM_START"
        /**
         * Runtime permission checked by hasSettingsSearchLaunchPermission. The search bar is shown
         * only when this permission is granted and settingsSearchFeature reports enabled.
         */
        private const val SETTINGS_SEARCH_PERMISSION =
            "com.amazon.tv.settings.permission.VIEW_SETTINGS_SEARCH"
        /**
         * Intent action launched when the search input is clicked and the parental-control gate
         * succeeds. A missing handler is caught in launchSetting.
         */
        private const val SETTINGS_SEARCH_ACTION =
            "com.amazon.tv.device.settings.action.SEARCH_SETTINGS"
        /**
         * Style keys read in bind from SceneNodePresenterStyles. A missing color key falls back to
         * a resource color, a missing dimension key falls back to a resource dimension, and a
         * missing duration key keeps the current field value.
         */
        private const val STYLE_SELECT_COLOR = "selectColor"
        private const val STYLE_TEXT_COLOR = "textColor"
        private const val STYLE_IMAGE_COLOR = "imageColor"
        private const val STYLE_FOCUS_ANIMATION_DURATION = "focusAnimationDuration"
        private const val STYLE_CARD_MARGIN = "cardMargin"
        private const val STYLE_EXTRA_LAYOUT_SPACE = "extraLayoutSpace"
        /**
         * Card id that SettingsItemPresenterSelector compares against card.cardId to choose
         * NotificationCenterSettingsItemPresenter instead of the plain item presenter.
         */
        const val NOTIFICATION_CENTER_CARD_ID = "notification_center"
        /**
         * Index that handleFocusLogic compares against the bound item, so only the adapter's first
         * card can pull focus on the main grid.
         */
        private const val FIRST_CARD_INDEX = 0
        /**
         * Slide-down duration for the return to originalGridTranslateY when focus is lost. The
         * slide-up value below is used by the expanded and scroll-position translations.
         */
        val SETTINGS_GRID_SLIDE_DOWN_DURATION_MS = 533L
        val SETTINGS_GRID_SLIDE_UP_DURATION_MS = 600L
        /**
         * Used only by handleJarvisOneMessage for the hero expand and collapse moves.
         */
        private const val HERO_STATE_CHANGED_DURATION_MS = 666L
        protected const val ANIMATION_PROPERTY_TRANSLATION_Y = "translationY"
        /**
         * A selection event with a null item reports this value as its position instead of an
         * adapter index.
         */
        private const val SETTINGS_ADAPTER_SIZE_ENABLE_SCROLL = 16
        /**
         * Scroll thresholds for handleScrollView. Positions 10 to 14 use the second-row offset,
         * positions 15 and up use the fourth-row offset, and anything below 10 uses the expanded
         * offset. For example, position 12 takes the second-row branch.
         */
        private const val FIRST_SCROLL_POSITION = 10
        private const val SECOND_SCROLL_POSITION = 15

        /**
         * Each duration is a base millisecond count multiplied by Util.DEBUG_SLOWMO_ANIMATION
         * converted to Int, computed once when the companion object is initialized. A factor of 1
         * gives 1000 ms for the auto-expand slide and 267 ms for its fade.
         */
        val J2_FR_AUTO_EXPAND_ANIMATION_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 1000
        val J2_FR_AUTO_EXPAND_OPACITY_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 267
        val J2_FR_MANUAL_EXPAND_ANIMATION_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 667
        val J2_FR_MANUAL_EXPAND_OPACITY_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 167
        val J2_FR_COLLAPSE_ANIMATION_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 667
        val J2_FR_COLLAPSE_OPACITY_DURATION_MS = Util.DEBUG_SLOWMO_ANIMATION.toInt() * 317
        protected const val ANIMATION_PROPERTY_OPACITY = "alpha"
    }

    @Inject
    protected lateinit var mainHandler: Handler

    @Inject
    protected lateinit var settingsNodePresenterAnalyticsTracker: SettingsNodePresenterAnalyticsTracker

    @Inject
    protected lateinit var cdaController: CdaController

    @Inject
    protected lateinit var userIdentityManager: UserIdentityManager

    @Inject
    protected lateinit var debouncerFactory: DebouncerFactory

    @Inject
    protected lateinit var eventBus: EventBus

    @Inject
    protected lateinit var networkMonitor: NetworkMonitor

    /**
     * Raw manager that onAttach wraps in SettingsNodeParentalControlsManager. Click handlers
     * always go through the wrapper.
     */
    @Inject
    internal lateinit var parentalControlsMgrInstance: ParentalControlsManager

    @Inject
    protected lateinit var contextMenuMetrics: ContextMenuMetrics

    @Inject
    protected lateinit var wcap2RefreshFeature: Wcap2RefreshFeature

    @Inject
    lateinit var settingsSearchFeature: SettingsSearchFeature

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var remoteSettings: RemoteSettings

    @Inject
    lateinit var featuredRotatorFocusFeatureManager: FRFocusFeatureManager

    @Inject
    internal lateinit var metricsReporter: IMetricsReporter

    /**
     * Background scope on Dispatchers.Default. It is used for warm-up broadcasts, card mapping and
     * the fully-drawn wait. Both constructors register it with
     * CoroutineScopeUtil.cleanupScopeOnDestroy against mLifecycleObservable, and work that touches
     * views or adapters switches to Dispatchers.Main.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * In onDestroy this presenter is handed to appWatcher.Watch with TAG.
     */
    private val appWatcher = LeakCanaryAppWatcher()

    /**
     * Set in bind from node.context. onCreate and onCreateView read it, so bind must run before
     * them.
     */
    internal lateinit var context: Context
    /**
     * Stored in onAttach. It is used only to call reportFullyDrawn from the onResume wait.
     */
    internal var activity: Activity? = null
    /**
     * Set by the secondary constructor or built in onAttach. onAttach replaces any instance given
     * to the constructor.
     */
    private lateinit var parentalControlsMgr: SettingsNodeParentalControlsManager
    /**
     * Cleaned id of the node's parent, computed in bind. If onAttach runs before bind, the
     * NavFocusChange metric receives null.
     */
    private var metricName: String? = null
    /**
     * Parsed in bind with Color.parseColor, which throws IllegalArgumentException on a malformed
     * color string.
     */
    private var selectColor: Int = 0
    private var textColor: Int = 0
    private var imageColor: Int = 0
    /**
     * Both values are passed to SettingsCardRowPresenter when getRowAdapter runs in onCreateView.
     * Values set by a later bind do not reach an already built presenter.
     */
    private var cardMargin = 0
    private var extraLayoutSpace = 0
    /**
     * Default of 300 ms is kept when the style has no focusAnimationDuration entry.
     */
    private var focusAnimationDurationMsec = 300
    /**
     * Starts at 2. warmUpNeededServices counts down once, and each non-empty card reply counts
     * down once. onResume waits for zero before reporting fully drawn. CountDownLatch never goes
     * below zero, so extra count-downs are harmless.
     */
    internal val fullyDrawnLatch = CountDownLatch(2)
    /**
     * Read from the node's "jarvis_two_enabled" property in bind. It chooses between
     * handleJarvisOneMessage and handleJarvisTwoMessage.
     */
    private var jarvisTwoEnabled = false
    /**
     * Target translationY for the jarvisTwo hero_expanded slide, set from a resource in bind only
     * when jarvisTwoEnabled is true.
     */
    var jarvisTwoGridBottomY: Int = 0
    /**
     * Target key used both to request cards and to register and remove consumerEventListener. The
     * same value must be used for add and remove.
     */
    private val cdaSettingsTarget: String
    /**
     * Child fragment that hosts the grid. onCreateView adds it to R.id.content_frame.
     */
    private val rowsFragment: RowsFragment

    internal lateinit var resources: Resources
    /**
     * The setter is private and this class only assigns null (in onDestroy), so onCreateView falls
     * back to createItemViewSelectedListener.
     */
    var itemViewSelectedListener: OnItemViewSelectedListener? = null
        private set
    /**
     * Built in onCreateView by getRowAdapter. It receives exactly one ListRow, which wraps
     * settingsAdapter.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null
    /**
     * Created in onCreateView. LauncherCardsCallback replaces its contents with setItems on the
     * main thread.
     */
    internal lateinit var settingsAdapter: SettingsObjectAdapter
    private var settingsCardRowPresenter: SettingsCardRowPresenter? = null
    /**
     * Created in onCreate and cleaned up in onDestroy. The selection listener drops every event
     * while it is null.
     */
    internal var gridLTSEventManager: GridLTSEventManager? = null

    /**
     * Last mapped card list, written on the main thread together with settingsAdapter.setItems.
     */
    internal var cardList: List<SettingsItemCard>? = null

    /**
     * Rest position of the grid. bind recomputes it from resources and adds
     * settings_grid_translate_y_delta when jarvisTwoEnabled is set. Focus loss and hero collapse
     * animate back to it, and moveUpWhenGridCollapse compares against it.
     */
    var originalGridTranslateY = 0

    /**
     * Any card add, delete or refresh on cdaSettingsTarget leads to a new requestSettingsCards.
     * Each of the three overrides calls super first and then requestCards.
     */
    private val consumerEventListener = object : ConsumerEventListener() {

        // Debounce window in milliseconds, passed to Debouncer. Every event-driven fetch goes
        // through debouncer.call.
        private val DEBOUNCE_TIME_MSEC = 1000

        private val debouncer = Debouncer(DEBOUNCE_TIME_MSEC)

        private fun requestCards() {
            debouncer.call {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "ConsumerEventListener - cards updated")
                }
                requestSettingsCards()
            }
        }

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
    }

    /**
     * Looked up only when search is enabled, so it stays null otherwise.
     * configureSearchInputMargin then does nothing.
     */
    internal var searchInput: Button? = null
    /**
     * Stays false when the locale check in initializeSettingsSearchBar returns early.
     */
    internal var isSettingsSearchEnabled = false

    /**
     * Injected fields and parentalControlsMgr are filled later, in onAttach. This constructor
     * fixes the layout, uses the SETTINGS top-level nav id string as the card target, and creates
     * its own RowsFragment.
     */
    constructor() : super() {
        CoroutineScopeUtil.cleanupScopeOnDestroy(coroutineScope, mLifecycleObservable)
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Launching Settings")
        mLayoutId = R.layout.settings_node_layout
        cdaSettingsTarget = CardTarget.TopLevelNavId.SETTINGS.string
        rowsFragment = RowsFragment()
    }

    /**
     * Lint's ValidFragment check is suppressed because the system re-creates a fragment through
     * its no-argument constructor, not this one. Every collaborator is supplied directly,
     * including the PIN gate and the rows fragment.
     */
    @SuppressLint("ValidFragment")
    constructor(
        layoutId: Int,
        settingsNodeParentalControlsManager: SettingsNodeParentalControlsManager,
        userIdentityManager: UserIdentityManager,
        cdaController: CdaController,
        cdaSettingsTarget: String,
        analytics: SettingsNodePresenterAnalyticsTracker,
        rowsFragment: RowsFragment,
        metricsReporter: IMetricsReporter
    ) {
        // Scope cleanup is registered here as well, because this constructor does not delegate to
        // the no-argument one.
        CoroutineScopeUtil.cleanupScopeOnDestroy(coroutineScope, mLifecycleObservable)
        mLayoutId = layoutId
        parentalControlsMgr = settingsNodeParentalControlsManager
        this.userIdentityManager = userIdentityManager
        this.cdaController = cdaController
        this.cdaSettingsTarget = cdaSettingsTarget
        settingsNodePresenterAnalyticsTracker = analytics
        this.rowsFragment = rowsFragment
        this.metricsReporter = metricsReporter
    }

    /**
     * Builds the single-row presenter with the margins and extra layout space read in bind. The
     * presenter is given a new ItemStyleFacet that copies only the shadow and rounded-corner flags
     * from the library's default style constant, so the shared constant is not handed to the
     * presenter.
     */
    private fun getSettingsCardRowPresenter(
        context: Context,
        rowHeaderIconPresenter: RowHeaderIconPresenter
    ): SettingsCardRowPresenter {
        val settingsRowPresenter = SettingsCardRowPresenter(
            mNode,
            context,
            extraLayoutSpace,
            cardMargin,
            remoteSettings
        )
        val facet = ItemStyleFacet()
        val itemFacet = ItemStyleFacet.FIRETV_DEFAULT_STYLE
        facet.shadowEnabled = itemFacet.shadowEnabled
        facet.roundedCornersEnabled = itemFacet.roundedCornersEnabled
        settingsRowPresenter.setFacet(ItemStyleFacet::class.java, facet)
        settingsRowPresenter.headerPresenter = rowHeaderIconPresenter
        return settingsRowPresenter
    }

    /**
     * Reads node-scoped values and styles before any view exists. node.context!! throws
     * NullPointerException when the node has no context.
     */
    override fun bind(node: SceneNode, styles: SceneNodePresenterStyles) {
        super.bind(node, styles)
        context = node.context!!
        resources = context.resources
        metricName = MetricsUtil.cleanStringForMetricName(node.parent?.id)

        // Example: a style entry "#FF0000" is parsed into that color, and a missing entry falls
        // back to R.color.blue_100. The text and image colors follow the same rule.
        val selectColorString = styles.getString(STYLE_SELECT_COLOR, null)
        selectColor = if (null != selectColorString) {
            Color.parseColor(selectColorString)
        } else {
            ContextCompat.getColor(context, R.color.blue_100)
        }
        val textColorString = styles.getString(STYLE_TEXT_COLOR, null)
        textColor = if (null != textColorString) {
            Color.parseColor(textColorString)
        } else {
            ContextCompat.getColor(context, R.color.font_primary)
        }
        val imageColorString = styles.getString(STYLE_IMAGE_COLOR, null)
        imageColor = if (null != imageColorString) {
            Color.parseColor(imageColorString)
        } else {
            ContextCompat.getColor(context, R.color.app_bg)
        }
        // getDimension converts the style value using context and falls back to the resource pixel
        // size when the key is absent.
        cardMargin = styles.getDimension(
            STYLE_CARD_MARGIN,
            context,
            resources.getDimensionPixelSize(R.dimen.app_card_margin_size)
        )
        extraLayoutSpace = styles.getDimension(
            STYLE_EXTRA_LAYOUT_SPACE,
            context,
            resources.getDimensionPixelSize(R.dimen.settings_extra_layout_space)
        )
        focusAnimationDurationMsec = styles.getInteger(
            STYLE_FOCUS_ANIMATION_DURATION,
            this@SettingsNodePresenterDI.focusAnimationDurationMsec
        )

        // Reset from the resource on every bind, so binding again does not stack the jarvisTwo
        // delta a second time.
        originalGridTranslateY = resources.getDimensionPixelSize(R.dimen.settings_grid_translate_y)
        // The cast throws ClassCastException if the property is not a Boolean. An absent property
        // leaves jarvisTwoEnabled at its previous value.
        node.getAdditionalProperty("jarvis_two_enabled")?.let {
            jarvisTwoEnabled = it as Boolean
        }
        if (jarvisTwoEnabled) {
            originalGridTranslateY += resources.getDimensionPixelOffset(R.dimen.settings_grid_translate_y_delta)
            jarvisTwoGridBottomY = resources.getDimensionPixelOffset(R.dimen.settings_grid_bottom_y)
        }

        // Warm-up runs on the Default dispatcher, so the four sendBroadcast calls stay off the
        // caller's thread. When done it releases one latch count.
        coroutineScope.launch {
            warmUpNeededServices(context)
        }
    }

    /**
     * Switches the search input between the selected and unselected top and bottom margins. The
     * layoutParams must be MarginLayoutParams, or the cast throws.
     */
    internal fun configureSearchInputMargin(hasFocus: Boolean) {
        searchInput?.apply {
            val marginContainer = layoutParams as ViewGroup.MarginLayoutParams

            val topMargin = this@SettingsNodePresenterDI.resources.getDimensionPixelSize(
                if (hasFocus) {
                    R.dimen.settings_navbar_margin_top_selected
                } else {
                    R.dimen.settings_navbar_margin_top_unselected
                }
            )
            val bottomMargin = this@SettingsNodePresenterDI.resources.getDimensionPixelSize(
                if (hasFocus) {
                    R.dimen.settings_navbar_margin_bottom_selected
                } else {
                    R.dimen.settings_navbar_margin_bottom_unselected
                }
            )
            marginContainer.topMargin = topMargin
            marginContainer.bottomMargin = bottomMargin
            // Assigning layoutParams back and calling requestLayout makes the new margins apply on
            // the next layout pass.
            layoutParams = marginContainer
            requestLayout()
        }
    }

    /**
     * Builds the [OnItemViewSelectedListener] attached to the [RowsFragment] hosting the settings grid
     * when no listener was set before [onCreateView].
     */
    fun createItemViewSelectedListener(
        rowsObjectAdapter: ArrayObjectAdapter?,
        settingsObjectAdapter: ArrayObjectAdapter?
    ): OnItemViewSelectedListener {
        // Both adapters must be non-null, otherwise IllegalArgumentException is thrown.
        // onCreateView builds both before calling this.
        requireNotNull(rowsObjectAdapter)
        requireNotNull(settingsObjectAdapter)
        return object : OnItemViewSelectedListener {
            override fun onItemSelected(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?,
                rowViewHolder: RowPresenter.ViewHolder?,
                row: Row?
            ) {
                if (gridLTSEventManager == null) {
                    return
                }
                // Only ListRow events are forwarded. Items that are neither null nor a
                // SettingsItemCard are ignored.
                if (row is ListRow) {
                    // row = ListRow(HeaderItem,SettingsItemCardAdapter)
                    if (null == item) {
                        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onItemSelected with item: null, row: settingsRow")
                        }
                        // A null item passes SETTINGS_ADAPTER_SIZE_ENABLE_SCROLL (16) where a card
                        // passes its position in the settings adapter.
                        gridLTSEventManager?.onItemSelectedInSettingsGrid(
                            null,
                            SETTINGS_ADAPTER_SIZE_ENABLE_SCROLL
                        )
                    } else if (item is SettingsItemCard) {
                        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                            Log.d(
                                TAG,
                                "onItemSelected with item: ${item.templateData.titleText}, row: settingsRow"
                            )
                        }
                        // indexOf supplies the card's position in the settings adapter. For
                        // example, the third card reports 2.
                        gridLTSEventManager?.onItemSelectedInSettingsGrid(
                            item,
                            settingsObjectAdapter.indexOf(item)
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates the row presenter and keeps it in settingsCardRowPresenter. The selector returns
     * that one instance for every ListRow and a new ListRowPresenter for any other row type.
     */
    fun getRowAdapter(context: Context): ArrayObjectAdapter {

        val rowHeaderIconPresenter = RowHeaderIconPresenter()
        settingsCardRowPresenter = getSettingsCardRowPresenter(context, rowHeaderIconPresenter)

        return ArrayObjectAdapter(object : PresenterSelector() {
            override fun getPresenter(o: Any): Presenter {
                return if (o is ListRow) {
                    settingsCardRowPresenter!!
                } else {
                    ListRowPresenter()
                }
            }
        })
    }

    /**
     * Moves the grid according to the selected position and broadcasts whether the navbar should
     * hide or show. In the two scrolled branches the message is sent before the move, and in the
     * low-position branch the grid moves first.
     */
    fun handleScrollView(gridView: View?, resources: Resources?, position: Int) {
        if (position >= FIRST_SCROLL_POSITION && position < SECOND_SCROLL_POSITION) {
            broadcastMessage("settings_expand_hide_navbar", this, position)
            translateYForSettingsRowAsSecondRow(gridView, resources)
        } else if (position >= SECOND_SCROLL_POSITION) {
            broadcastMessage("settings_expand_hide_navbar", this, position)
            translateYForSettingsRowAsFourthRow(gridView, resources)
        } else {
            translateYForExpanded(gridView, resources)
            broadcastMessage("settings_original_show_navbar", this, position)
        }
    }

    /**
     * True only when SETTINGS_SEARCH_PERMISSION is granted to this app's context.
     */
    fun hasSettingsSearchLaunchPermission(context: Context) =
        ContextCompat.checkSelfPermission(
            context,
            SETTINGS_SEARCH_PERMISSION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Enables the search bar only if the current locale is listed remotely, the search feature is
     * enabled, and the launch permission is granted. It needs context and remoteSettings, so it
     * runs in onCreateView after bind and onAttach.
     */
    fun initializeSettingsSearchBar(
        view: View?,
        settingsSearchFeature: SettingsSearchFeature
    ) {
        // The tag must match an entry exactly, for example "en-US". A supported language in
        // another region does not count.
        val currentLocale = Locale.getDefault().toLanguageTag()
        if (!isLocaleSupported(currentLocale)) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Locale not supported. Settings search disabled")
            }
            return
        }
        val isSettingsSearchWeblabEnabled = settingsSearchFeature.isEnabled()
        val isSettingsSearchLaunchPermissionGranted = hasSettingsSearchLaunchPermission(context)
        isSettingsSearchEnabled =
            isSettingsSearchWeblabEnabled && isSettingsSearchLaunchPermissionGranted
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
            TAG,
            "Settings Search enabled: $isSettingsSearchEnabled, " +
                "isSettingsSearchWeblabEnabled: $isSettingsSearchWeblabEnabled, " +
                "isSettingsSearchLaunchPermissionGranted: $isSettingsSearchLaunchPermissionGranted"
        )
        if (isSettingsSearchEnabled) {
            searchInput = view?.findViewById(R.id.settings_search_input_view)
            // The click metric is recorded on every click, whether or not the PIN check later
            // succeeds.
            searchInput?.setOnClickListener {
                val callback = object : PCONPermissionsReceiver.PinResultCallback {
                    override fun onSuccess() {
                        launchSetting(Intent(SETTINGS_SEARCH_ACTION))
                    }

                    override fun onFailure() {
                        // Nothing is launched when the PIN check fails
                    }
                }
                parentalControlsMgr.gateActionOnPcon(callback)
                metricsReporter.recordCounterMetric(Launcher.SETTINGS_SEARCHBAR_CLICK_COUNT)
            }
            // Visibility is changed only when search is enabled. Otherwise the layout's own
            // visibility is left unchanged.
            searchInput?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns false when the remote setting or its value is null.
     */
    fun isLocaleSupported(locale: String) =
        remoteSettings.getSETTINGS_SEARCH_SUPPORTED_LOCALES()?.value?.contains(locale) ?: false

    /**
     * A missing handler for the intent is logged with Log.wtf instead of crashing the launcher.
     * Any other exception still propagates.
     */
    internal fun launchSetting(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.wtf(TAG, "Error launching intent for Settings", e)
        }
    }

    /**
     * The steps run in a fixed order. inject must run before the wrapper is built from
     * parentalControlsMgrInstance and before metricsReporter is used.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity
        AndroidSupportInjection.inject(this)
        parentalControlsMgr = SettingsNodeParentalControlsManager(parentalControlsMgrInstance)
        // metricName comes from bind, so this metric carries the parent id only when bind ran
        // first.
        metricsReporter.recordCounterMetric(Launcher.NavFocusChange.get(metricName))
    }

    /**
     * Builds the LTS event manager, registers the card listener, and sends the first card request.
     * context and eventBus must already be set by bind and onAttach.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val node = getNode()
        val triggerTypeObserver = TriggerTypeObserver(context, eventBus, mLifecycleObservable)

        gridLTSEventManager = GridLTSEventManager(
            eventBus,
            node,
            rowsFragment,
            triggerTypeObserver,
            wcap2RefreshFeature,
            remoteSettings,
            metricsReporter
        )

        // The listener is registered before the first request, so cards pushed while that request
        // is pending still trigger a debounced refetch. It is removed again in onDestroy.
        cdaController.addConsumerEventListener(cdaSettingsTarget, consumerEventListener)
        requestSettingsCards()
    }

    /**
     * super.onCreateView inflates mLayoutId. The adapters are then built, the rows fragment is
     * configured and added, its listeners are attached, the settings row is added, and the search
     * bar is set up.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        rowsAdapter = getRowAdapter(context)
        val styles = getStyles()
        val settingItemPresenterSelector = SettingsItemPresenterSelector(
            context,
            styles,
            mLifecycleObservable,
            remoteSettings,
            notificationManager
        )
        // Each item is given a presenter by card id, either notification center or plain item.
        settingsAdapter = SettingsObjectAdapter(settingItemPresenterSelector)

        // The fragment starts collapsed, with row scaling off and vertical scrolling on.
        rowsFragment.enableRowScaling(false)
        rowsFragment.isCollapsible = true
        rowsFragment.isCollapsed = true
        rowsFragment.setCanScrollVertically(true)
        // Once the fragment view exists, clipChildren is turned off on its root so children drawn
        // outside their bounds stay visible.
        rowsFragment.setOnRowsFragmentViewCreatedListener {
            val rowsFragmentRootView = rowsFragment.view as ViewGroup?
            rowsFragmentRootView?.clipChildren = false
        }
        rowsFragment.adapter = rowsAdapter
        // commit schedules the transaction, so the fragment's view is created later. The adapter
        // and listeners set on rowsFragment are already in place by then.
        childFragmentManager.beginTransaction().add(R.id.content_frame, rowsFragment).commit()
        rowsFragment.onItemViewSelectedListener =
            itemViewSelectedListener ?: createItemViewSelectedListener(
                rowsAdapter,
                settingsAdapter
            )
        // Every item in the row is a SettingsItemCard put there by setItems. Any other item type
        // would make the cast throw.
        rowsFragment.onItemViewClickedListener =
            OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
                val settingsItemCard = item as SettingsItemCard
                val templateData = settingsItemCard.templateData
                val targetIntent = settingsItemCard.primaryActionIntent
                val callback = object : PCONPermissionsReceiver.PinResultCallback {
                    override fun onSuccess() {
                        launchSetting(targetIntent)
                    }

                    override fun onFailure() {
                        // Nothing is launched when the PIN check fails
                    }
                }

                if (templateData.isParentalControlProtected) {
                    // protected item: ask for the PIN while parental controls are on and not yet authorized
                    parentalControlsMgr.gateActionOnPcon(callback)
                } else {
                    // item is not protected, launch the intent directly
                    callback.onSuccess()
                }
            }

        // Adding the one ListRow after the adapter is attached notifies the fragment through the
        // adapter.
        rowsAdapter?.add(ListRow(HeaderItem(context.getString(R.string.menu_item_settings)), settingsAdapter))
        initializeSettingsSearchBar(view, settingsSearchFeature)
        return view
    }

    /**
     * After super.onDestroy, the presenter is handed to appWatcher, the LTS manager is cleaned up,
     * the selection listener is cleared, and the card listener is removed, so later card events no
     * longer trigger fetches.
     */
    override fun onDestroy() {
        super.onDestroy()
        appWatcher.Watch(this@SettingsNodePresenterDI, TAG)
        gridLTSEventManager?.cleanup()
        itemViewSelectedListener = null
        cdaController.removeConsumerEventListener(cdaSettingsTarget, consumerEventListener)
    }

    /**
     * Cancels any running translation or fade on the root view before the view is torn down.
     */
    override fun onDestroyView() {
        view?.apply {
            animate()?.apply {
                cancel()
            }
        }

        super.onDestroyView()
    }

    /**
     * Reacts only to crossing the SELECTED boundary. A change from SELECTED to SELECTED, or
     * between two non-selected states, does nothing.
     */
    override fun onNodeStateChange(
        previousNodeState: SceneNode.State,
        previousCustomState: String?,
        nodeState: SceneNode.State,
        customState: String?
    ) {
        super.onNodeStateChange(previousNodeState, previousCustomState, nodeState, customState)
        // The node with id main_settings_grid never moves the grid or changes search margins on
        // state change.
        if ("main_settings_grid" == (mNode.id)) {
            return // Skip animation
        }
        if (previousNodeState == SceneNode.State.SELECTED && nodeState != SceneNode.State.SELECTED) {
            onLostFocus()
        } else if (previousNodeState != SceneNode.State.SELECTED && nodeState == SceneNode.State.SELECTED) {
            onGainedFocus()
        }
    }

    /**
     * Tells listeners the row expanded, slides the grid to the expanded offset, and applies the
     * selected search margins.
     */
    private fun onGainedFocus() {
        broadcastMessage("settings_expand", this, null)
        translateYForExpanded(view, resources)
        configureSearchInputMargin(true)
    }

    /**
     * Sends both the collapse and the show-navbar messages, slides the grid back to
     * originalGridTranslateY, and applies the unselected margins.
     */
    private fun onLostFocus() {
        broadcastMessage("settings_collapse", this, null)
        broadcastMessage("settings_original_show_navbar", this, null)
        translationYForOriginalPosition(view)
        configureSearchInputMargin(false)
    }

    /**
     * Each translate helper returns early if the view or resources are null. translationY sets an
     * absolute target, and a new animate() call on the same property replaces one already running.
     */
    private fun translateYForExpanded(gridView: View?, resources: Resources?) {
        gridView ?: return
        resources ?: return

        val translationY =
            resources.getDimensionPixelSize(R.dimen.settings_grid_expanded_translate_y)
        gridView.animate().translationY(translationY.toFloat())
            .setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS)
            .setInterpolator(
                InterpolatorFactory.create(
                    InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE
                )
            )
    }

    private fun translateYForSettingsRowAsFourthRow(gridView: View?, resources: Resources?) {
        gridView ?: return
        resources ?: return

        // getDimension returns a float that toInt truncates. For example, 120.7 px becomes 120
        // before the animator gets it back as a float.
        val translationY =
            resources.getDimension(R.dimen.settings_grid_translate_y_for_settings_row_as_fourth_row_delta)
                .toInt()
        gridView.animate().translationY(translationY.toFloat())
            .setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS)
            .setInterpolator(
                InterpolatorFactory.create(
                    InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE
                )
            )
    }

    private fun translateYForSettingsRowAsSecondRow(gridView: View?, resources: Resources?) {
        gridView ?: return
        resources ?: return

        val translationY =
            resources.getDimension(R.dimen.settings_grid_translate_y_for_settings_row_as_second_row_delta)
                .toInt()
        gridView.animate().translationY(translationY.toFloat())
            .setDuration(SETTINGS_GRID_SLIDE_UP_DURATION_MS)
            .setInterpolator(
                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE)
            )
    }

    private fun translationYForOriginalPosition(gridView: View?) {
        gridView?.apply {
            animate().translationY(originalGridTranslateY.toFloat())
                .setDuration(SETTINGS_GRID_SLIDE_DOWN_DURATION_MS)
                .setInterpolator(
                    InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE)
                )
        }
    }

    /**
     * Sends four broadcasts, each to one package, and expects no reply. The pairs are Settings v1
     * and v2, which share one action, then parental controls and the IME.
     */
    private fun warmUpNeededServices(context: Context) {
        // fling off intents to keep things warm, no reply is expected
        arrayListOf(
            // Warm start Settings v1
            Triple("Settings v1", SETTINGS_WARM_START_ACTION, SETTINGS_PACKAGE),
            // Run it again for Settings v2
            Triple("Settings v2", SETTINGS_WARM_START_ACTION, SETTINGS_PACKAGE_V2),
            // Warm start PCON
            Triple("PCON", PCON_WARM_START_ACTION, PCON_PACKAGE),
            // Warm start the IME
            Triple("IME", IME_WARM_START_ACTION, IME_PACKAGE)
        ).forEach { (warmUpId, warmUpAction, targetPackage) ->
            val warmUpIntent = Intent(warmUpAction).apply {
                `package` = targetPackage
                // FLAG_INCLUDE_STOPPED_PACKAGES lets apps in the stopped state receive the
                // broadcast, and FLAG_RECEIVER_FOREGROUND runs receivers at foreground priority.
                addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
            context.sendBroadcast(warmUpIntent)
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "$warmUpId warmed up")
            }
        }

        // Releases the warm-up share of the fully-drawn latch once all four broadcasts have been
        // sent.
        fullyDrawnLatch.countDown()
    }

    /**
     * Paired with onScreenAppear in onResume, so the analytics tracker sees each visible period.
     */
    override fun onPause() {
        super.onPause()
        settingsNodePresenterAnalyticsTracker.onScreenDisappear(this)
    }

    /**
     * Messages are dropped while there is no view. The data argument is ignored, and the
     * jarvisTwoEnabled value from bind chooses the handler.
     */
    override fun onReceiveMessage(actionId: String, sender: Any, data: Any?) {

        if (view == null) {
            return
        }

        if (jarvisTwoEnabled) {
            handleJarvisTwoMessage(actionId)
        } else {
            handleJarvisOneMessage(actionId)
        }
    }

    /**
     * hero_expanded moves the grid to settings_grid_translate_y_min. Either collapse message moves
     * it back to originalGridTranslateY. Other action ids are ignored.
     */
    private fun handleJarvisOneMessage(actionId: String) {
        val view = view ?: return
        when (actionId) {
            "hero_expanded" -> view.animate()
                .translationY(view.resources.getDimension(R.dimen.settings_grid_translate_y_min).toInt().toFloat())
                .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
            "hero_collapsed_down", "hero_collapsed_up" -> view.animate()
                .translationY(originalGridTranslateY.toFloat())
                .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE))
        }
    }

    /**
     * hero_expanded fades the grid to transparent and slides it to jarvisTwoGridBottomY.
     * playAutoExpandAnimation chooses the auto or manual durations and interpolator.
     */
    private fun handleJarvisTwoMessage(actionId: String) {
        when (actionId) {
            "hero_expanded" -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "HERO EXPANDED")

                if (featuredRotatorFocusFeatureManager.playAutoExpandAnimation()) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "1 - jarvis2 auto expand")

                    view?.apply {
                        animate().alpha(0f).setDuration(J2_FR_AUTO_EXPAND_OPACITY_DURATION_MS.toLong())
                            .setInterpolator(
                                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR)
                            )
                        animate().translationY(jarvisTwoGridBottomY.toFloat())
                            .setDuration(J2_FR_AUTO_EXPAND_ANIMATION_DURATION_MS.toLong())
                            .setInterpolator(
                                InterpolatorFactory.create(
                                    InterpolatorFactory.InterpolatorType.AUTO_EXPAND_ACCELERATE_DECELERATE
                                )
                            )
                    }
                } else {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "2 - jarvis2 manual expand")

                    view?.apply {
                        animate().alpha(0f).setDuration(J2_FR_MANUAL_EXPAND_OPACITY_DURATION_MS.toLong())
                            .setInterpolator(
                                InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR)
                            )
                        animate().translationY(jarvisTwoGridBottomY.toFloat())
                            .setDuration(J2_FR_MANUAL_EXPAND_ANIMATION_DURATION_MS.toLong())
                            .setInterpolator(
                                InterpolatorFactory.create(
                                    InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE
                                )
                            )
                    }
                }
            }

            "hero_collapsed_down", "hero_collapsed_up" -> {
                // Only hero_collapsed_up restores the grid, and only when the grid sits below its
                // rest position. hero_collapsed_down leaves it where it is.
                if (moveUpWhenGridCollapse() && "hero_collapsed_up" == actionId) {
                    view?.apply {
                        animate().alpha(1f).setDuration(J2_FR_COLLAPSE_OPACITY_DURATION_MS.toLong())
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))
                        animate()
                            .translationY(originalGridTranslateY.toFloat())
                            .setDuration(J2_FR_COLLAPSE_ANIMATION_DURATION_MS.toLong())
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
                    }
                }
            }
        }
    }

    /**
     * Example: translationY 900 with originalGridTranslateY 300 returns true. Returns false when
     * there is no view.
     */
    private fun moveUpWhenGridCollapse(): Boolean {
        val isUpDirection = view?.translationY?.let { it > originalGridTranslateY } ?: false
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "moveUpWhenGridCollapse: $isUpDirection")
        return isUpDirection
    }

    /**
     * Reports the screen to analytics. Under the main_settings parent it waits up to two seconds
     * on a Default thread for the latch. If the wait times out, nothing is reported.
     */
    override fun onResume() {
        super.onResume()
        settingsNodePresenterAnalyticsTracker.onScreenAppear(this, getNode(), null)
        if ("main_settings" == getNode().parent?.label) {
            coroutineScope.launch {
                // The wait returns immediately once the latch is at zero, so every later resume
                // reports fully drawn again.
                val isDrawnInTime =
                    fullyDrawnLatch.await(2L, TimeUnit.SECONDS)
                if (isDrawnInTime) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Report Fully Drawn")
                    // reportFullyDrawn is called on the main thread. It is skipped if onAttach
                    // never stored an activity.
                    withContext(Dispatchers.Main) {
                        activity?.reportFullyDrawn()
                    }
                }
            }
        }
    }

    /**
     * onStart and onStop post the current snapshot and an empty snapshot through
     * gridLTSEventManager. Both do nothing before onCreate has created the manager.
     */
    override fun onStart() {
        super.onStart()
        gridLTSEventManager?.postCurrentSnapshot()
    }

    override fun onStop() {
        super.onStop()
        gridLTSEventManager?.postEmptySnapShot()
    }

    /**
     * One instance is made per request, so startTimeNano marks when requestSettingsCards ran. The
     * recorded duration is the time from request to reply.
     */
    inner class LauncherCardsCallback : ILauncherCardsCallback {

        private val startTimeNano: Long = System.nanoTime()

        override fun onLauncherCardsReturned(launcherCards: ArrayList<LauncherCard>) {
            // Sorts the returned list in place by RankComparator before timing, logging and
            // mapping.
            launcherCards.sortWith(RankComparator.INSTANCE)
            val totalTimeNano = System.nanoTime() - startTimeNano
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
                TAG,
                "Setting Cards retrieved, count:" +
                    launcherCards.size +
                    ", time: " +
                    TimeUnit.NANOSECONDS.toMillis(totalTimeNano) +
                    " ms"
            )
            metricsReporter.recordDurationMetric(
                Launcher.SettingsRowCardFetchTime,
                totalTimeNano
            )
            // An empty reply asks the settings apps to push cards and leaves the adapter and latch
            // unchanged.
            if (launcherCards.isEmpty()) {
                requestCardsFromSettings()
            } else {
                // Cards are mapped on the Default dispatcher. The adapter, cardList and latch are
                // updated together on the main thread.
                coroutineScope.launch {
                    val cards = launcherCards.map { SettingsItemCard(context, it) }
                    withContext(Dispatchers.Main) {
                        cardList = cards
                        settingsAdapter.setItems(cards, null)
                        fullyDrawnLatch.countDown()
                    }
                }
            }
        }

        /**
         * Records the zero-card metric, then sends an explicit PROVIDE_CARDS broadcast to each
         * settings receiver class. Pushed cards arrive later through consumerEventListener.
         */
        private fun requestCardsFromSettings() {

            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "no settings cards, requesting settings cards to be pushed")
            }
            metricsReporter.recordCounterMetric(
                Launcher.SettingsRowFetchedZeroCards
            )

            // fling off an explicit broadcast to get settings to push cards
            arrayListOf(
                Pair(SETTINGS_PACKAGE, SETTINGS_TARGET_CLASS),
                Pair(SETTINGS_PACKAGE_V2, SETTINGS_TARGET_CLASS_V2)
            ).forEach { (packageName, className) ->
                val cardRequest =
                    Intent("com.amazon.tv.launcher.intent.action.PROVIDE_CARDS").apply {
                        setClassName(packageName, className)
                        addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                    }
                // only apps holding the permission are allowed to receive this intent
                context.sendBroadcast(
                    cardRequest,
                    "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT"
                )
            }
        }
    }

    /**
     * Each call sends a fresh request with a new LauncherCardsCallback. Replies are handled as
     * they arrive.
     */
    protected fun requestSettingsCards() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "requestSettingsCards")
        }
        cdaController.requestLauncherCards(
            cdaSettingsTarget,
            CardType.ITEM,
            LauncherCardsCallback()
        )
    }

    /**
     * With animate set, the fragment resets its row position to 1 and false is returned. Otherwise
     * the current adapter is assigned again, position 0 is selected, and true is returned.
     */
    override fun reset(animate: Boolean): Boolean {
        if (animate) {
            rowsFragment.resetRowPosition(1)
            return false
        } else {
            rowsFragment.adapter = rowsFragment.adapter
            rowsFragment.selectedPosition = 0

            return true
        }
    }

    /**
     * ListRowPresenter for the settings row. Its grid uses MultiRowGridLayoutManager and
     * ItemSpacingDecoration, both built with SPAN_COUNT, and has a fixed height of
     * SETTINGS_ROW_HEIGHT_PX.
     */
    class SettingsCardRowPresenter(
        private val node: SceneNode,
        private val context: Context,
        private val extraLayoutSpaceParam: Int,
        private val cardMargin: Int,
        private val remoteSettings: RemoteSettings
    ) : ListRowPresenter() {

        companion object {
            private const val SETTINGS_ROW_HEIGHT_PX = 2160
            private const val SPAN_COUNT = 5
        }

        /**
         * Holds the most recently created row holder. Each createRowViewHolder overwrites it, and
         * setAccessibilityTexts reads it.
         */
        lateinit var settingsRowViewHolder: ViewHolder

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            return super.createRowViewHolder(parent).apply {
                settingsRowViewHolder = this as ViewHolder
                val resources = context.resources
                // Replaces the grid's default layout manager with one that spans SPAN_COUNT
                // columns.
                val layoutManager = MultiRowGridLayoutManager(context, SPAN_COUNT)

                // A child selected by the layout manager is passed to selectChildView on the
                // stored row holder, so selection callbacks still run.
                layoutManager.onChildSelectedListener =
                    MultiRowGridLayoutManager.OnChildSelectedListener { parent, view, position, id ->
                        selectChildView(settingsRowViewHolder, view, true)
                    }
                val gridView =
                    settingsRowViewHolder.gridView // leanback.widget.HorizontalGridView
                gridView.layoutManager = layoutManager

                gridView.addItemDecoration(
                    ItemSpacingDecoration(
                        SPAN_COUNT,
                        resources.getDimension(R.dimen.settings_card_spacing).toInt()
                    )
                )

                // Aligns items to the low edge with zero offsets, uses the bind-time extra layout
                // space and card margin, and sets the row to full width and a fixed pixel height.
                settingsRowViewHolder.gridView.apply {
                    setDisableLayoutManagerFocus(true)
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    windowAlignment = HorizontalGridView.WINDOW_ALIGN_LOW_EDGE
                    windowAlignmentOffset = 0
                    windowAlignmentOffsetPercent = 0.0f
                    setItemAlignmentOffsetPercent(0.0f)
                    setClipToPadding(false)
                    setExtraLayoutSpace(extraLayoutSpaceParam)
                    itemAnimator = null // we disable animator for settings row scrolling
                    itemMargin = cardMargin
                    // Uses LinearLayout params, so the parent must accept
                    // LinearLayout.LayoutParams.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        SETTINGS_ROW_HEIGHT_PX
                    )
                }


                setAccessibilityTexts()
            }
        }

        /**
         * Attaches a delegate with the grid-orientation text and remote hint. It must run after
         * settingsRowViewHolder is assigned.
         */
        private fun setAccessibilityTexts() {
            val resources = context.resources

            val delegate = AmazonAccessibilityDelegate()
                .withOrientationText(resources.getString(R.string.settings_orientation_grid))
                .withHintForRemote(resources.getString(R.string.settings_accessibility_hint_for_remote))
            AccessibilityUtils.setAmazonAccessibilityDelegate(
                settingsRowViewHolder.gridView,
                delegate
            )
        }

        /**
         * Points focus up to the search input and, on the main settings grid,
         * gives focus to the first card when nothing in the grid is focused yet.
         */
        fun handleFocusLogic(
            layoutWithFocus: LinearLayoutWithFocusAndAnimation,
            item: Any?,
            adapter: ObjectAdapter,
            gridView: HorizontalGridView
        ) {

            // Every bound card gets the search input as its upward focus target.
            layoutWithFocus.setNextFocusUpId(R.id.settings_search_input_view)

            // Adjust focus on main_settings only if first item in adapter is selected
            if ("main_settings_grid" == (node.id) &&
                adapter.size() != 0 &&
                (adapter.get(FIRST_CARD_INDEX) == item) &&
                gridView.focusedChild == null
            ) {
                // The layout is given remoteSettings before requestFocus.
                layoutWithFocus.remoteSettings = remoteSettings
                layoutWithFocus.requestFocus()
            }
        }

        /**
         * Styles the header text and the grid's top margin on every bind, then installs a fresh
         * adapter listener. The header view must be a TextView, or the cast throws.
         */
        override fun onBindRowViewHolder(
            holder: RowPresenter.ViewHolder,
            item: Any
        ) {
            super.onBindRowViewHolder(holder, item)
            val viewHolder = holder as ViewHolder
            val gridView = viewHolder.gridView
            val resources = context.resources

            // Set headerview layout + height
            val headerViewHolder = viewHolder.headerViewHolder.view
            val headerTextView = headerViewHolder as TextView
            val headerLayoutParams =
                headerTextView.layoutParams as ViewGroup.MarginLayoutParams
            // Header margins are cleared, and the spacing above the header comes from
            // settings_row_header_padding_top instead.
            headerLayoutParams.setMargins(0, 0, 0, 0)
            headerTextView.setPadding(
                0,
                resources.getDimension(R.dimen.settings_row_header_padding_top).toInt(),
                0,
                0
            )
            headerTextView.height =
                resources.getDimension(R.dimen.settings_row_header_height).toInt()
            headerTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            headerTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.settings_row_title_font_size)
                    .toFloat()
            )

            // Set childview layout + height
            val childLayoutParams =
                gridView.layoutParams as ViewGroup.MarginLayoutParams
            // ensure margin between row header and card
            childLayoutParams.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen.settings_row_top_margin),
                0,
                0
            )

            // Attach focus handling for LinearLayoutWithFocusAndAnimation items
            val listRow = item as ListRow
            val adapter = listRow.adapter
            val bridgeAdapter = viewHolder.bridgeAdapter

            // Each bind replaces the bridge adapter's listener with one that holds this row's
            // adapter and grid.
            bridgeAdapter.setAdapterListener(createAdapterListener(adapter, gridView))
        }

        /**
         * For each bound item view of type LinearLayoutWithFocusAndAnimation, the focus rules are
         * applied. Any other view type is skipped.
         */
        fun createAdapterListener(adapter: ObjectAdapter, gridView: HorizontalGridView) =
            object : ItemBridgeAdapter.AdapterListener() {
                override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                    super.onBind(viewHolder)
                    val layoutWithFocus =
                        viewHolder.itemView as? LinearLayoutWithFocusAndAnimation ?: return
                    handleFocusLogic(layoutWithFocus, viewHolder.item, adapter, gridView)
                }
            }
    }

    /**
     * Both presenters are built once per selector and shared by all cards.
     */
    class SettingsItemPresenterSelector(
        context: Context,
        styles: SceneNodePresenterStyles,
        sceneNodeLifecycleObservable: SceneNodeLifecycleObservable,
        remoteSettings: RemoteSettings,
        notificationManager: NotificationManager
    ) : PresenterSelector() {

        private val notificationCenterPresenter = NotificationCenterSettingsItemPresenter(
            context,
            styles,
            sceneNodeLifecycleObservable,
            remoteSettings,
            notificationManager
        )
        private val mainPresenter = SettingsItemPresenter(context, styles, remoteSettings)
        /**
         * getPresenters lists every presenter this selector can return, so the adapter knows all
         * view types up front.
         */
        private val presenters = arrayOf<Presenter>(mainPresenter, notificationCenterPresenter)

        override fun getPresenters(): Array<Presenter> {
            return presenters
        }

        /**
         * The cast requires every item to be a SettingsItemCard. Only the notification center card
         * id gets the special presenter.
         */
        override fun getPresenter(item: Any): Presenter {
            val settingsItemCard = item as SettingsItemCard
            val isNotificationCenter =
                NOTIFICATION_CENTER_CARD_ID == settingsItemCard.card.cardId
            return when (isNotificationCenter) {
                true -> notificationCenterPresenter
                else -> mainPresenter
            }
        }
    }

    /**
     * Adapter that keys each position by its card's id. updateItem merges extra properties into an
     * existing card.
     */
    class SettingsObjectAdapter constructor(presenterSelector: PresenterSelector) :
        KeyBasedArrayObjectAdapter(presenterSelector) {

        /**
         * Positions outside 0 until size() give an empty string. A null entry is logged with
         * Logger.wtf and also gives an empty string.
         */
        override fun getStringId(position: Int): String {
            return if (position >= 0 && position < size()) {
                val settingActionCard = get(position)
                settingActionCard?.let {
                    (it as SettingsItemCard).card.cardId
                } ?: run {
                    Logger.wtf(
                        TAG,
                        "Settings Card at position $position is null"
                    )
                    ""
                }
            } else {
                ""
            }
        }

        override fun updateItem(item: Any, extras: Map<String, Any>) {
            (item as SettingsItemCard).addAdditionalProperties(extras)
        }
    }

    /**
     * Gate for actions protected by parental controls. When controls are off, or a PIN was
     * accepted within the last 15 minutes, the callback succeeds at once. Otherwise a PIN request
     * is sent.
     */
    class SettingsNodeParentalControlsManager(
        private val parentalControlsManager: ParentalControlsManager
    ) {
        /**
         * Starts at 0, so while parental controls are on, the first gated action always asks for
         * the PIN.
         */
        private var authorizationExpiry: Long = 0

        /**
         * Recomputed on every read from the current controls state and the wall clock.
         */
        private val isActive: Boolean
            get() = parentalControlsManager.isParentalControlsOn &&
                authorizationExpiry < System.currentTimeMillis()

        fun gateActionOnPcon(callback: PCONPermissionsReceiver.PinResultCallback) {
            if (!isActive) {
                callback.onSuccess()
                return
            }
            // Each request uses the same fixed id and an empty PersistableBundle.
            parentalControlsManager.sendPermissionRequest(
                SETTINGS_ITEM_PCON_ID,
                PersistableBundle(),
                object : PCONPermissionsReceiver.PinResultCallback {
                    override fun onFailure() = callback.onFailure()
                    override fun onSuccess() {
                        // Example: a success at time t sets expiry to t + 900000. A click at t +
                        // 600000 then succeeds without a prompt. A failure leaves the expiry
                        // unchanged.
                        authorizationExpiry =
                            System.currentTimeMillis() + PCON_PASSWORD_EXPIRE_MSECS
                        callback.onSuccess()
                    }
                }
            )
        }

        companion object {
            private const val SETTINGS_ITEM_PCON_ID = "settings_item_pcon_id"
            /**
             * 15 × 60 × 1000 = 900000 ms, well within Int range.
             */
            private const val PCON_PASSWORD_EXPIRE_MSECS = 15 * 60 * 1000 // 15 minutes
        }
    }
}
