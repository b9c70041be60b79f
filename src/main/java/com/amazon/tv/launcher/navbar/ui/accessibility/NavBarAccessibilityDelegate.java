/*
 * Callbacks taking a tab index to focus, a tab's text with its bounds, a Compose State with
 * bounds, or an index to remove.
 */
package com.amazon.tv.launcher.navbar.ui.accessibility;

import android.graphics.Rect;

import androidx.compose.runtime.State;

public interface NavBarAccessibilityDelegate {
    void requestFocus(int i);

    void updateTabInfo(int i, String str, Rect rect);

    void updateYacRow(State state, Rect rect);

    void removeTab(int i);
}
