/*
 * Wraps another accessibility delegate and passes every callback straight through to it, except
 * the node provider, which is wrapped in turn. The inner provider wrapper forwards node creation.
 * For the node whose view ID resource name is nav_container, it then adds two extras: an
 * orientation text built from the current navigation state's tab titles, and a usage hint string.
 * The outer delegate caches the provider wrapper and reuses it while the wrapped delegate keeps
 * returning the same provider.
 */
package com.amazon.tv.launcher.navigation.accessibility

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat

import com.amazon.tv.launcher.navigation.NavigationController

import kotlinx.coroutines.flow.StateFlow

class ComposeAccessibilityDelegateWrapper(
    private val wrapped: AccessibilityDelegateCompat,
    private val context: Context,
    private val navigationState: StateFlow<Any?>
) : AccessibilityDelegateCompat() {

    /**
     * The last provider seen from the wrapped delegate; it is replaced together with the wrapper
     * below, so the wrapper always forwards to the provider it was built for.
     */
    private var cachedProvider: AccessibilityNodeProviderCompat? = null
    private var cachedWrappedProvider: AccessibilityNodeProviderCompat? = null

    /**
     * Reads the navigation state on each call, so the text reflects the tabs active when a node is
     * created. With tabs A, B and C, the middle reads "A,B", then the conjunction string with a
     * space on each side, then "C.", between the leading and trailing resource strings.
     */
    private fun getOrientationText(): String {
        val sb = StringBuilder()
        val res = context.resources
        
        sb.append(res.getString(2131821097))
        
        // The flow is typed Any?, so its current value is cast to the controller's navigation
        // state. A null state or destination gives an empty tab list, leaving only the fixed
        // strings.
        val state = navigationState.value as NavigationController.NavigationState?
        val internalDest = state?.activeInternalDestination
        val tabs = internalDest?.tabs ?: emptyList()

        // Tabs are joined with commas, the last two with a conjunction, and the list ends with a period
        tabs.map { it.text }.forEachIndexed { index, tabName ->
            sb.append(tabName)
            // index + 2 == size picks the second-to-last tab, so a single tab gets no conjunction
            // and goes straight to the period.
            if (index + 2 == tabs.size) {
                sb.append(" ${res.getString(2131821094)} ")
            } else if (index + 1 == tabs.size) {
                sb.append(".")
            } else {
                sb.append(",")
            }
        }
        
        sb.append(res.getString(2131821096))
            .append(" ")
            .append(res.getString(2131821095))
            
        return sb.toString()
    }

    private fun getUsageHint(): String {
        return context.resources.getString(2131821109)
    }

    override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent): Boolean {
        return wrapped.dispatchPopulateAccessibilityEvent(host, event)
    }

    /**
     * The wrapper is rebuilt only when the returned provider differs, by equals, from the cached
     * one. If the wrapped delegate returns null before any provider was cached, null matches the
     * initial cache and null is returned with no wrapper.
     */
    override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProviderCompat? {
        val originalProvider = wrapped.getAccessibilityNodeProvider(host)
        if (originalProvider != cachedProvider) {
            cachedProvider = originalProvider
            cachedWrappedProvider = ComposeAccessibilityNodeProviderCompatWrapper(originalProvider)
        }
        return cachedWrappedProvider
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        wrapped.onInitializeAccessibilityEvent(host, event)
    }

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        wrapped.onInitializeAccessibilityNodeInfo(host, info)
    }

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
        wrapped.onPopulateAccessibilityEvent(host, event)
    }

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent
    ): Boolean {
        return wrapped.onRequestSendAccessibilityEvent(host, child, event)
    }

    override fun performAccessibilityAction(
        host: View,
        action: Int,
        args: Bundle?
    ): Boolean {
        return wrapped.performAccessibilityAction(host, action, args)
    }

    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        wrapped.sendAccessibilityEvent(host, eventType)
    }

    override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
        wrapped.sendAccessibilityEventUnchecked(host, event)
    }

    /**
     * Inner, so that node creation can call the outer delegate's text builders, which read its
     * context and navigation state.
     */
    inner class ComposeAccessibilityNodeProviderCompatWrapper(
        private val wrapped: AccessibilityNodeProviderCompat?
    ) : AccessibilityNodeProviderCompat() {

        override fun addExtraDataToAccessibilityNodeInfo(
            virtualViewId: Int,
            info: AccessibilityNodeInfoCompat,
            extraDataKey: String,
            arguments: Bundle?
        ) {
            wrapped?.addExtraDataToAccessibilityNodeInfo(virtualViewId, info, extraDataKey, arguments)
        }

        override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? {
            // A missing wrapped provider or a null node yields null, and no extras are added.
            val node = wrapped?.createAccessibilityNodeInfo(virtualViewId) ?: return null

            // Only the node with this exact resource name gets the extras; every other node is
            // returned as the wrapped provider built it.
            if (node.viewIdResourceName == "com.amazon.tv.launcher:id/nav_container") {
                node.extras.putString(
                    "com.amazon.accessibility.orientationText",
                    getOrientationText()
                )
                node.extras.putString(
                    "com.amazon.accessibility.usageHint.remote",
                    getUsageHint()
                )
            }
            return node
        }

        override fun findFocus(focusType: Int): AccessibilityNodeInfoCompat? {
            return wrapped?.findFocus(focusType)
        }

        override fun performAction(
            virtualViewId: Int,
            action: Int,
            arguments: Bundle?
        ): Boolean {
            // With no wrapped provider, falls back to the base class implementation, which reports
            // the action as not handled.
            return wrapped?.performAction(virtualViewId, action, arguments) ?: super.performAction(virtualViewId, action, arguments)
        }
    }
}
