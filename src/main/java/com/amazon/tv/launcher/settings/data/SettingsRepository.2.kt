package com.amazon.tv.launcher.settings.data

import java.util.Locale

/**
 * Ampersands become "and" before spaces become hyphens, so "Apps & Games" gives "apps-and-games".
 */
fun SettingsItem.sanitizedTitle() = this.title
    .replace(oldValue = "&", newValue = "and")
    .replace(oldValue = " ", newValue = "-")
    .replace(regex = Regex("[^a-zA-Z0-9-_]"), replacement = "")
    .lowercase(Locale.ROOT)

/**
 * Test tag in the form {application_id}:id/{id_string}
 */
fun SettingsItem.testTag() = "com.amazon.tv.launcher:id/" + this.sanitizedTitle()
