package com.amazon.tv.launcher.util

import android.util.Log
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.weblab.BurtonFeature
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature
import com.amazon.tv.launcher.weblab.FRComposeFeature
import com.amazon.tv.launcher.weblab.HomeGridComposeFeature
import com.amazon.tv.launcher.weblab.JarvisTwoFeature
import com.amazon.tv.util.Utils
import javax.inject.Inject

/**
 * Utility class for selecting the appropriate Sceneflow tag for screens based on
 * the active weblab features and their treatments.
 */
class SceneflowTagSelector
@Inject
constructor(
    private val jarvisTwoFeature: JarvisTwoFeature,
    private val contextualFeaturedRotatorFeature: ContextualFeaturedRotatorFeature,
    private val frComposeFeature: FRComposeFeature,
    private val homeGridComposeFeature: HomeGridComposeFeature,
    private val remoteSettings: RemoteSettings,
    private val burtonFeature: BurtonFeature
) {
    companion object {
        private val TAG = Utils.safeTag(SceneflowTagSelector::class.java.simpleName)

        // App peek screen tags that may be replaced by the composed NavMenuScreen
        private val COMPOSED_APP_PEEK_SCREEN_TAGS = listOf("navmenu_screen",
                "app_overflow_navmenu_screen")
    }

    /**
     * Check if a tab ID is supported for compose rendering based on the gate list
     * from remote settings.
     *
     * @param tabId the tab ID to check
     * @return true if the tab is eligible for compose rendering, false otherwise
     */
    private fun isTabSupported(tabId: String): Boolean {
        // A missing gate list counts as empty, so no tab is supported. "*" is a wildcard only as
        // the sole entry; in a longer list it is matched like any other ID.
        val eligibleTabs = remoteSettings.getEligibleComposeGridTabs().value ?: emptyList<String>()

        // If the gate list contains only "*", all tabs are supported
        if (eligibleTabs.size == 1 && eligibleTabs.first() == "*") {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "All tabs are supported, tabId: $tabId")
            }
            return true
        }

        // Check if the specific tab is in the gate list
        val isEligible = eligibleTabs.contains(tabId)
        // Matching is exact and case-sensitive.
        if (isEligible) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Tab is supported, tabId: $tabId")
            }
            return true
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Tab is not supported, tabId: $tabId")
        }
        return false
    }

    /**
     * Get the find page tag based on the URI parameters.
     */
    fun getFindPageTag(uriParams: Map<String, *>?): String {
        // Only the key's presence matters, so any value, even null or "false", selects v2. A null
        // map selects the legacy page.
        return if (uriParams?.containsKey("FTV_ENABLE_FIND_PAGE_V2_981886") == true) {
            "find_page_v2_navmenu_screen_compose"
        } else {
            "find_navmenu_screen"
        }
    }

    /**
     * Select the appropriate app peek screen tag based on the current tab ID or category and determine
     * if the peek screen is associated with the compose grid.
     *
     * @param appPeekScreenNodeTag Tag for requested app peek screen
     * @return The app peek screen tag to use (either composed or non-compose)
     */
    fun selectAppPeekScreenTag(appPeekScreenNodeTag: String): String {

        // Tags outside the list are returned unchanged before the treatment is read, so no trigger
        // is recorded for them.
        val isComposedAppPeekSupported = COMPOSED_APP_PEEK_SCREEN_TAGS.contains(appPeekScreenNodeTag)

        if (!isComposedAppPeekSupported) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Unsupported App Peek Tab, Select Non-Compose App Peek NavMenuScreen - $appPeekScreenNodeTag")
            }
            return appPeekScreenNodeTag
        }

        // The treatment is read before the gate check, so a trigger is recorded even when the tab
        // gate rejects the screen.
        val homeGridComposeTreatment = homeGridComposeFeature.getTreatmentAndRecordTrigger()

        // If the key has the tag, and the trigger is T1
        return if (isTabSupported("app_peek_id") && homeGridComposeTreatment == FeatureTreatment.T1) {
            // Both supported peek tags collapse into the same compose tag.
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Select Compose App Peek NavMenuScreen - $appPeekScreenNodeTag, treatment: $homeGridComposeTreatment")
            }
            "navmenu_screen_compose"
        } else {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Select Non-Compose App Peek NavMenuScreen - $appPeekScreenNodeTag, treatment: $homeGridComposeTreatment")
            }
            appPeekScreenNodeTag
        }

    }

    /**
     * Select the appropriate featured rotator tag based on the layout permutation and the
     * featured rotator related feature flags.
     *
     * @param layoutPermutation Layout permutation of the featured rotator
     * @return The featured rotator tag to use (frozen, composed or non-compose)
     */
    fun selectFeaturedRotatorTag(layoutPermutation: Int): String {
        // Permutation 3 returns before any feature is consulted, so the FR compose trigger is not
        // checked for it.
        if (layoutPermutation == 3) {
            return "global_frozen_hero"
        }

        // Evaluation short-circuits, so a true FR compose check skips the other flags. The
        // contextual rotator counts only while Burton is disabled, and Jarvis Two alone is enough.
        val shouldCompose = frComposeFeature.triggerAndCheckShouldShowFRCompose() ||
                (!burtonFeature.isBurtonEnabled() && contextualFeaturedRotatorFeature.isEnabled()) ||
                jarvisTwoFeature.isJarvisTwoEnabled

        return if (shouldCompose) {
            "global_hero_compose"
        } else {
            "global_hero"
        }
    }

    /**
     * Select the appropriate nav menu tag based on the active weblab feature.
     *
     * @param sceneNodeId Tab ID of the requested nav menu
     * @return The nav menu tag to use (either composed or non-compose)
     */
    fun selectNavMenuTag(sceneNodeId: String): String {
        // The treatment is read before the tab gate, so the trigger is recorded for every tab,
        // eligible or not.
        val homeGridComposeTreatment = homeGridComposeFeature.getTreatmentAndRecordTrigger()

        // If the key has the tag, and the trigger is T1
        return if (isTabSupported(sceneNodeId) && homeGridComposeTreatment == FeatureTreatment.T1) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Select Compose NavMenuScreen - $sceneNodeId, treatment:${homeGridComposeTreatment}")
            }
            "navmenu_screen_compose"
        } else {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Select Non-Compose NavMenuScreen - $sceneNodeId, treatment:${homeGridComposeTreatment}")
            }
            "navmenu_screen"
        }
    }

    /**
     * Select the nav menu tag for the screen with pills.
     *
     * @return The nav menu with pills tag
     */
    fun selectNavMenuPillsTag(): String {
        // This tag is fixed, with no feature or gate check.
        return "navmenu_screen_with_pills"
    }

    /**
     * Select the appropriate home unavailable tag based on the active weblab feature.
     *
     * @return The home unavailable tag to use (either composed or non-compose)
     */
    fun selectHomeUnavailableTag(): String {
        // Jarvis Two alone decides this tag.
        return if (jarvisTwoFeature.isJarvisTwoEnabled) {
            "home_unavailable"
        } else {
            "grid_retry"
        }
    }

    /**
     * Select the appropriate nav bar tag based on the active weblab feature.
     *
     * @return The nav bar tag to use (either composed or non-compose)
     */
    fun selectNavBarTag(): String {
        // Same flag as the home unavailable tag, so both switch together.
        return if (jarvisTwoFeature.isJarvisTwoEnabled) {
            "nav_compose"
        } else {
            "nav"
        }
    }
}
