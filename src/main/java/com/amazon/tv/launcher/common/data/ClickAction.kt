/*
 * Sealed root, so a when over click actions can cover every subclass.
 */
package com.amazon.tv.launcher.common.data

sealed class ClickAction
