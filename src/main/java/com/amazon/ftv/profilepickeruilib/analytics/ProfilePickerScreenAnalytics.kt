/*
 * Sends profile picker screen analytics events to Ceviche, split into screen-level events (appear,
 * disappear) and option-level events (click, focus, option appear). Each public method logs a
 * debug line, builds an EventProps through one of two private builders, then hands it to the
 * matching Ceviche call. Screen props carry a fixed name and screen id plus profile counts. Option
 * props carry the option name, and include parent, position and launch source only when they are
 * given. No state is kept beyond the injected Ceviche instance and the companion constants.
 */
package com.amazon.ftv.profilepickeruilib.analytics

import android.util.Log
import com.amazon.ceviche.Ceviche
import com.amazon.ceviche.EventProps
import com.amazon.ftv.profilepickersharedlib.analytics.AnalyticsKeys
import com.amazon.ftv.profilepickersharedlib.analytics.LaunchSource
import com.amazon.ftv.profilepickersharedlib.analytics.OptionName

/***
 * All focus and click event require below props:
 * id(target), name(ProfileOption), optionName, position, parent(screen name)
 * All appear/disappear/view event require below props
 * id(screen), name(ProfileScreen), screenId, numProfiles, numKidProfiles
 */
class ProfilePickerScreenAnalytics(private val ceviche: Ceviche) {
    companion object {
        private val TAG: String = ProfilePickerScreenAnalytics::class.java.simpleName
        private var PROFILE_OPTION_NAME = "ProfileOption"
        private var PROFILE_SCREEN_NAME = "ProfileScreen"
        private var SCREEN_NAME = "ProfilePickerScreen"
        /**
         * Passing this as a position makes the option builder leave out the position key, because
         * it only writes non-negative values.
         */
        val DEFAULT_POSITION = -1
    }

    private fun createPropsForOptionEvent(
        id: String,
        optionName: OptionName,
        parentName: String?,
        position: Int,
        launchSource: LaunchSource? = null
    ): EventProps {
        return EventProps().apply {
            put(AnalyticsKeys.PROPS_KEY_ID.value, id)
            put(AnalyticsKeys.PROPS_KEY_NAME.value, PROFILE_OPTION_NAME)
            put(AnalyticsKeys.PROPS_KEY_OPTIONNAME.value, optionName.value)
            // Parent is skipped when null; only trackOptionAppear can pass null here, since click
            // and focus take a non-null parent.
            parentName?.let { put(AnalyticsKeys.PROPS_KEY_PARENT.value, it) }
            // Only non-negative positions are written: position 0 is sent, while -1
            // (DEFAULT_POSITION) leaves the key absent.
            if (position >= 0) put(AnalyticsKeys.PROPS_KEY_POSITION.value, position)
            launchSource?.let { put(AnalyticsKeys.PROPS_KEY_LAUNCHSOURCE.value, it.value) }
        }
    }

    private fun createPropsForScreenEvent(
        id: String,
        numProfiles: Int,
        numKidProfiles: Int
    ): EventProps {
        return EventProps().apply {
            put(AnalyticsKeys.PROPS_KEY_ID.value, id)
            put(AnalyticsKeys.PROPS_KEY_NAME.value, PROFILE_SCREEN_NAME)
            // The screen id is always the fixed picker screen name, while the caller's id goes
            // under the id key.
            put(AnalyticsKeys.PROPS_KEY_SCREENID.value, SCREEN_NAME)
            put(AnalyticsKeys.PROPS_KEY_NUMPROFILES.value, numProfiles)
            put(AnalyticsKeys.PROPS_KEY_NUMKIDPROFILES.value, numKidProfiles)
        }
    }

    fun trackAppear(id: String, numProfiles: Int, numKidProfiles: Int) {
        Log.d(TAG, "trackAppear: screen=$SCREEN_NAME")
        val props = createPropsForScreenEvent(id, numProfiles, numKidProfiles)
        ceviche.trackAppear(props)
    }

    fun trackClick(id: String, optionName: OptionName, parentName: String, position: Int) {
        Log.d(TAG, "trackclick on Picker Screen: target=${optionName.value}")
        val props = createPropsForOptionEvent(id, optionName, parentName, position)
        ceviche.trackClick(props)
    }

    fun trackDisappear(id: String, numProfiles: Int, numKidProfiles: Int) {
        Log.d(TAG, "trackDisappear: screen=$SCREEN_NAME")
        val props =
            createPropsForScreenEvent(id, numProfiles, numKidProfiles)
        ceviche.trackDisappear(props)
    }

    fun trackFocus(id: String, optionName: OptionName, parentName: String, position: Int) {
        Log.d(TAG, "trackFocus on Picker Screen: target=${optionName.value}")
        val props = createPropsForOptionEvent(id, optionName, parentName, position)
        ceviche.trackFocus(props)
    }

    fun trackOptionAppear(
        id: String,
        optionName: OptionName,
        parentName: String?,
        position: Int,
        launchSource: LaunchSource? = null
    ) {
        Log.d(TAG, "trackOptionAppear on Picker Screen: target=${optionName.value}")
        val props = createPropsForOptionEvent(id, optionName, parentName, position, launchSource)
        // Option appear uses the same Ceviche appear call as the screen; the name prop (option vs
        // screen) tells the two apart.
        ceviche.trackAppear(props)
    }
}
