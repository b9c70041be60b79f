/*
 * Decides when a home navigation tab is fully drawn, and ends that tab's async trace section once
 * per screen. EventBus events drive it: a page component load marks the grid loaded and remembers
 * its label, a home page component labelled FR marks the featured rotator loaded, and a tab switch
 * resets everything. When the contextual featured rotator feature is on, Free and Live wait for
 * both grid and FR before they report.
 */
package com.amazon.tv.launcher.metrics.launch

import android.util.Log
import androidx.tracing.Trace
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent
import com.amazon.tv.launcher.eventbus.PageComponentLoadedEvent
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TabSwitchEvent
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TabFullyDrawn @Inject constructor(private val eventBus: EventBus)  {
    /**
     * Set by the injected setter below; onHomePageComponentLoaded reads it on every event, so it
     * must be set before events arrive or UninitializedPropertyAccessException is thrown.
     */
    private lateinit var mContextualFeatureRotatorFeature: ContextualFeaturedRotatorFeature

    private val isFRLoaded = AtomicBoolean(false)
    private val isGridLoaded = AtomicBoolean(false)
    private var gridScreenName = ""
    /**
     * Last screen whose trace section was ended; it blocks a second report for the same screen
     * until clear().
     */
    private var reportedScreenName = ""

    init {
        eventBus.register(this)
    }

    private fun reportScreenFullyDrawn(screenName: String) {
        if (reportedScreenName == screenName) {
            // Skip if screen name is already reported
            return
        }
        Logger.i(TAG, "Report fully drawn when switching to $screenName")
        // Spaces become underscores, so "My Stuff" ends
        // FTVL.NavigationEvent.home_destination.My_Stuff with cookie 0.
        Trace.endAsyncSection("FTVL.NavigationEvent.$FLOW_TYPE_TAG.${screenNameToTraceTag(screenName)}", 0)
        reportedScreenName = screenName
    }

    private fun setFRLoaded() {
        if (!isFRLoaded.get()) {
            isFRLoaded.set(true)
        }
    }

    private fun setGridLoaded() {
        if (!isGridLoaded.get()) {
            isGridLoaded.set(true)
        }
    }

    /**
     * Resets both flags and both names, so the next tab is measured from scratch and can report
     * again.
     */
    fun clear() {
        if(isFRLoaded.get()) {
            isFRLoaded.set(false)
        }
        if(isGridLoaded.get()) {
            isGridLoaded.set(false)
        }
        gridScreenName = ""
        reportedScreenName = ""
    }

    fun isFRLoaded(): Boolean {
        return isFRLoaded.get()
    }

    fun isGridLoaded(): Boolean {
        return isGridLoaded.get()
    }

    fun onDestroy() {
        eventBus.unregister(this)
    }

    @Subscribe
    fun onHomePageComponentLoaded(event: HomePageComponentLoadedEvent) {
        val label = event.sceneNode.label ?: ""
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Receive HomePageComponentLoadedEvent $label")
        }
        if ("FR" == label) {
            setFRLoaded()
        }

        // Covers FR arriving after the grid: with the feature on, Live's grid loads first and is
        // held back, then this FR event reports Live.
        if (mContextualFeatureRotatorFeature.isEnabled() && isFRLoaded() && isGridLoaded()) {
            reportScreenFullyDrawn(gridScreenName)
        }
    }

    @Subscribe
    fun onPageComponentLoaded(event: PageComponentLoadedEvent) {
        val label = event.sceneNode.label ?: ""
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Receive PageComponentLoadedEvent $label")
        }

        // Labels outside the support list neither set the flag nor change gridScreenName.
        if (tabFullyDrawnSupportList.contains(label)) {
            setGridLoaded()
            gridScreenName = label
        }


        if (!isGridLoaded()) {
            return
        }

        // Reports this label unless the feature is on, the label is Free or Live, and FR hasn't
        // loaded yet; that held case is reported later from onHomePageComponentLoaded.
        if (!mContextualFeatureRotatorFeature.isEnabled() ||
            !tabContextualFRSupportList.contains(label) || isFRLoaded()) {
            reportScreenFullyDrawn(label)
        }
    }

    @Subscribe
    fun onTabSwitchEvent(event: TabSwitchEvent) {
        clear()
    }

    @Inject
    fun setContextualFeatureRotatorFeatureFeature(feature: ContextualFeaturedRotatorFeature) {
        mContextualFeatureRotatorFeature = feature
    }
}

private const val FLOW_TYPE_TAG = "home_destination"
private const val TAG = "TabFullyDrawn"

fun screenNameToTraceTag(screenName: String) = screenName.replace(' ', '_')

// List of screens that report fully drawn
val tabFullyDrawnSupportList = persistentListOf("Find", "Free", "Live", "My Stuff")
// List of all screens support contextual feature rotator
val tabContextualFRSupportList = persistentListOf("Free", "Live")

/**
 * Maps a nav menu tab ID to its screen name; a blank or unknown ID yields an empty string, and an
 * unknown ID is also logged.
 */
fun tabIdToName(id: String): String {
    if (id.isBlank()) {
        return ""
    }

    val tabName = tabIdToNameMap[id]
    if (tabName == null) {
        Logger.i(TAG, "Unknown tab ID provided: $id")
    }
    return tabName ?: ""
}

/**
 * Library maps to "My_Stuff" rather than "My Stuff", but screenNameToTraceTag turns both into the
 * same trace tag.
 */
private val tabIdToNameMap = mapOf(
    "KT_NAV_MENU_LIVE" to "Live",
    "KT_NAV_MENU_FREE" to "Free",
    "KT_NAV_MENU_FIND" to "Find",
    "KT_NAV_MENU_LIBRARY" to "My_Stuff"
)

val tabIdFullyDrawnSupportList = persistentListOf(
    "KT_NAV_MENU_LIVE",
    "KT_NAV_MENU_FREE",
    "KT_NAV_MENU_FIND",
    "KT_NAV_MENU_LIBRARY"
)
