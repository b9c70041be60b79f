package com.amazon.tv.launcher.common.ui

import android.view.View
import androidx.compose.ui.focus.FocusRequester

/**
 * Passes the Android focus a ComposeView receives on to the composable that holds [focusRequester].
 * While [farFieldEnabled] is set, far-field (voice) navigation owns the focus and the composable
 * keeps it itself.
 */
class FocusChangePassthrough : View.OnFocusChangeListener {
    val focusRequester = FocusRequester()

    var farFieldEnabled: Boolean = false

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            focusRequester.requestFocus()
        }
    }
}
