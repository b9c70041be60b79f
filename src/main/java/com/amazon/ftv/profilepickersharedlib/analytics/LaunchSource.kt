/*
 * Lists where a profile-picker launch came from, each constant carrying a string value, with a
 * private map from that string back to its constant.
 */
package com.amazon.ftv.profilepickersharedlib.analytics

enum class LaunchSource(val value: String) {
    HUD("HUD"),
    OOBE("OOBE"),
    NORMALBOOT("NormalBoot"),
    OTABOOT("OTABoot"),
    SLEEPBOOT("SleepBoot"),
    SETTING("Setting"),
    FREETIME("Freetime"),
    LAUNCHER("Launcher"),
    PROFILEPICKER("ProfilePicker"),
    ALEXA("Alexa"),
    UNKNOWN("Unknown");

    companion object {
        private val lookup = values().associateBy(LaunchSource::value)
    }
}
