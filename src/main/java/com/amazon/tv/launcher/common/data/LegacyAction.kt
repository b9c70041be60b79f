/*
 * Click action that carries an arbitrary, untyped data object as its payload.
 */
package com.amazon.tv.launcher.common.data

data class LegacyAction(
    val dataObj: Any
): ClickAction()
