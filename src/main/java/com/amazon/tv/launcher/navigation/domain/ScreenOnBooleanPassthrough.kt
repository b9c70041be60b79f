/*
 * Returns the given screen-on flag unchanged, as a suspending function.
 */
package com.amazon.tv.launcher.navigation.domain

internal class ScreenOnBooleanPassthrough {
    suspend operator fun invoke(screenOn: Boolean): Boolean = screenOn
}
