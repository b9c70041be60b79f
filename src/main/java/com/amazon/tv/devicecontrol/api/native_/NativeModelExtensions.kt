/*
 * Fills a Dtos.Preferences in place, either with fixed defaults or from a map of strings in which
 * a missing entry falls back to those same defaults.
 */
package com.amazon.tv.devicecontrol.api.native_

import com.amazon.tv.devicecontrol.commons.Dtos

fun Dtos.Preferences.buildDefault() {
    setIsEnabled(true)
    setDefaultPowerSeparation(0)
    // Must follow the line above, because it copies the default just set, 0.
    setPowerSeparation(getDefaultPowerSeparation())
    setBlastActivateCommands(true)
    setIsRemoteIrSource(true)
    setIsAvlsMode(false)
    setZtsEnabled(true)
}

fun Dtos.Preferences.buildFrom(preferencesMap: Map<String, String>) {
    // toBoolean is true only for "true" in any letter case, so a present "yes" gives false rather
    // than the default.
    setIsEnabled(preferencesMap["IS_ENABLED_KEY"]?.toBoolean() ?: true)

    setDefaultPowerSeparation(preferencesMap["DEFAULT_POWER_SEPARATION"]?.toIntOrNull() ?: 0)
    // Must follow the line above; a missing or non-numeric value, such as "abc", copies the
    // default.
    setPowerSeparation(preferencesMap["POWER_SEPARATION"]?.toIntOrNull() ?: getDefaultPowerSeparation())

    // There is no default here: an absent key passes null.
    setBlastIrOnRemoteHomeButton(preferencesMap["BLAST_IR_ON_REMOTE_HOME_BUTTON_KEY"]?.toBoolean())

    setBlastActivateCommands(preferencesMap["BLAST_ACTIVATE_COMMANDS"]?.toBoolean() ?: true)

    setIsRemoteIrSource(preferencesMap["IS_REMOTE_IR_SOURCE_KEY"]?.toBoolean() ?: true)

    setIsAvlsMode(preferencesMap["IS_AVLS_MODE"]?.toBoolean() ?: false)
    setZtsEnabled(preferencesMap["IS_ZTS_ENABLED"]?.toBoolean() ?: true)

    val cablePreferences = Dtos.CablePreferences()
    cablePreferences.setMsoId(preferencesMap["CABLE_MSO_ID"])
    cablePreferences.setMsoName(preferencesMap["CABLE_MSO_NAME"])

    val cableProvider = Dtos.CableProvider()
    cableProvider.setId(preferencesMap["CABLE_PROVIDER_ID"])
    cableProvider.setName(preferencesMap["CABLE_PROVIDER_NAME"])
    cableProvider.setDisplayName(preferencesMap["CABLE_PROVIDER_DISPLAY_NAME"])
    // valueOf throws IllegalArgumentException for a name that is not a constant of the enum.
    cableProvider.setType(preferencesMap["CABLE_PROVIDER_TYPE"]?.let { Dtos.CableProviderType.valueOf(it) })
    cablePreferences.setProvider(cableProvider)

    val location = Dtos.Location()
    location.setZip(preferencesMap["CABLE_ZIP"])
    cablePreferences.setLocation(location)

    setCablePreferences(cablePreferences)
}
