package com.amazon.tv.launcher.navigation

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Names the slideout window for accessibility: the name is asked for each time the node is built,
 * so it follows the active destination.
 */
class NavigationAccessibilityDelegate(private val paneName: () -> String) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = paneName()
    }
}
