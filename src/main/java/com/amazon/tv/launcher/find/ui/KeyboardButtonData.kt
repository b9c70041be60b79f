/*
 * Sealed hierarchy of keyboard button data, currently with one icon variant.
 */
package com.amazon.tv.launcher.find.ui

sealed class KeyboardButtonData {
    data class IconData(val buttonText: String, val iconFocusedId: Int, val iconDefaultId: Int, val iconDescription: String) : KeyboardButtonData()
}
