/*
 * Presents a navigation bar to accessibility services as virtual nodes: a root node, one child per
 * entry held in a map sorted by virtual view id, and one extra child for a separate row with a
 * fixed id. Callers change that shared state through updateTabInfo, removeTab, requestFocus and
 * updateYacRow, and each call except updateYacRow may send an event sourced at the host view. The
 * provider from getAccessibilityNodeProvider builds nodes from the current state whenever asked,
 * and keeps accessibility focus in its own field. getDelegateForChild gives a Compose child a
 * delegate that hides the child's own nodes and events and forwards focus lookups here.
 */
package com.amazon.tv.launcher.navbar.ui.accessibility

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.View.AccessibilityDelegate
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction
import android.view.accessibility.AccessibilityNodeProvider
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import com.amazon.tv.launcher.R
import com.amazon.tv.util.Utils
import java.util.TreeMap

/**
 * An implementation of AccessibilityDelegate and AccessibilityNodeProvider used as part of
 * A11Y Virtual view architecture.
 */
open class NavBarAccessibilityDelegateImpl(val view: View) : AccessibilityDelegate(), NavBarAccessibilityDelegate {
    /**
     * Holds the alpha state and bounds passed to updateYacRow. While it is null, the row node is
     * built invisible and has no bounds.
     */
    private var yacData: Pair<State<*>, Rect>? = null

    /**
     * Looked up once, on first use, from the host view's context.
     */
    private val accessibilityManager by lazy { view.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager }
    private fun isAccessibilityEnabled(): Boolean {
        // The testing flag lets events and actions run even when no accessibility service is
        // active.
        return isAccessibilityEnabledForTesting || accessibilityManager.isEnabled
    }

    private var isAccessibilityEnabledForTesting: Boolean = false

    /**
     * Sorted by id, so the root's child order, the spoken entry list and the collection's column
     * count all follow ascending ids.
     */
    internal val virtualViewIdToAccessibilityData = TreeMap<Int, AccessibilityData>()

    /**
     * Both fields use -2 to mean "nothing focused", which is distinct from View.NO_ID. focusedId
     * is input focus set by requestFocus, and a11yFocused is accessibility focus moved by
     * performAction.
     */
    private var focusedId = -2
    private var a11yFocused = -2

    /**
     * Joins the header, the entry labels and the instructions into one string. With entries A, B
     * and C (3 elements), i=0 gets ",", i=1 matches i+2 and gets the "last" string, and i=2
     * matches i+1 and gets ".", giving "A,B last C.". A single entry just gets ".", and an empty
     * map leaves only the header and the instructions.
     */
    private fun getOrientationText(): String {
        val sb = StringBuilder()
        val resources = view.resources
        sb.append(resources.getString(R.string.nav_bar_header))
        val elements = virtualViewIdToAccessibilityData.size
        virtualViewIdToAccessibilityData.values.map { it.text }.forEachIndexed { i, navbarEntry ->
            sb.append(navbarEntry)
            sb.append(
                when (elements) {
                    (i + 2) -> " " + resources.getString(R.string.last) + " "
                    (i + 1) -> "."
                    else -> ","
                }
            )
        }
        // The instructions follow the final entry's period directly, with one space between the
        // two instruction strings.
        sb.append(resources.getString(R.string.orientation_instructions)).append(" ")
            .append(resources.getString(R.string.orientation_instruction_header))
        return sb.toString()
    }
    private fun getUsageHint(): String {
        return view.resources.getString(R.string.launcher_menu_usageHint)
    }

    /**
     * contentChangeTypes is applied only when a value is given.
     */
    private fun sendA11yEvent(
        virtualViewId: Int,
        eventType: Int,
        contentChangeTypes: Int? = null
    ) {

        // When accessibility is off, callers still update state but no event goes out.
        if (!isAccessibilityEnabled()) {
            return
        }

        // Sets the source to the host plus the virtual id, so a service can match the event to the
        // node that createAccessibilityNodeInfo builds for that id. The host must be a ViewGroup
        // for the cast below to succeed.
        AccessibilityEvent.obtain(eventType).apply {
            contentChangeTypes?.let { this.contentChangeTypes = it }
            isEnabled = true
            packageName = "com.amazon.tv.launcher"
            setSource(view, virtualViewId)
        }.also {
            (view as ViewGroup).requestSendAccessibilityEvent(view, it)
        }
    }

    override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProvider {
        return object : AccessibilityNodeProvider() {
            override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? {
                // Branches are checked in order: root (NO_ID), then the fixed row id, then map
                // entries. Any other id yields null.
                val data = virtualViewIdToAccessibilityData[virtualViewId]
                return when {
                    // The root lists every map key in ascending order as children, followed by the
                    // row id.
                    virtualViewId == View.NO_ID -> {
                        AccessibilityNodeInfo.obtain().apply {
                            setParent(host.parentForAccessibility as View)

                            viewIdResourceName = "com.amazon.tv.launcher:id/nav_container"

                            virtualViewIdToAccessibilityData.forEach { (key, _) ->
                                addChild(view, key)
                            }

                            // virtual view id of the yac row
                            addChild(view, 2147482647)
                            className = "android.view.ViewGroup" // navBar is a ViewGroup
                            isAccessibilityFocused = false
                            isVisibleToUser = true

                            // These extras are recomputed each time the root node is built, so
                            // they reflect the entries present at that moment.
                            this.extras.putString("com.amazon.accessibility.orientationText", getOrientationText())
                            this.extras.putString("com.amazon.accessibility.usageHint.remote", getUsageHint())
                            // Describes the bar as a non-hierarchical collection with row count 0
                            // and one column per entry.
                            collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(
                                0,
                                virtualViewIdToAccessibilityData.size,
                                false
                            )
                        }
                    }
                    // The row's visibility is read from the alpha state when the node is built. An
                    // alpha of 0.5 makes it visible; 0, or no stored data, makes it invisible.
                    virtualViewId == 2147482647 -> {
                        AccessibilityNodeInfo.obtain().apply {
                            viewIdResourceName = "com.amazon.tv.launcher:id/yac_container"
                            className = "android.view.ViewGroup" // yac is a ViewGroup
                            isAccessibilityFocused = false
                            setParent(host, View.NO_ID)

                            val alpha = if (yacData?.first != null) {
                                (yacData?.first?.value as Number).toFloat()
                            } else {
                                0f
                            }
                            isVisibleToUser = (alpha > 0f)

                            // The stored rect is set as screen bounds unchanged.
                            yacData?.second?.let {
                                setBoundsInScreen(it)
                            }
                        }
                    }
                    // Each item sits in row 0 at column data.index. updateTabInfo always stores
                    // the map key there.
                    data != null -> {
                        AccessibilityNodeInfo.obtain().apply {
                            setParent(host, View.NO_ID)
                            this.viewIdResourceName = "com.amazon.tv.launcher:id/nav_icon"
                            isFocusable = true
                            isVisibleToUser = true
                            className = "android.view.ViewGroup"
                            collectionItemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                0,
                                1,
                                data.index,
                                1,
                                false
                            )

                            // set focus status
                            isFocused = focusedId == virtualViewId
                            // Advertises clearing input focus on the focused entry and taking it
                            // on every other entry.
                            if (focusedId == virtualViewId) {
                                addAction(AccessibilityAction.ACTION_CLEAR_FOCUS)
                            } else {
                                addAction(AccessibilityAction.ACTION_FOCUS)
                            }

                            // set accessibility focus status
                            isAccessibilityFocused = (a11yFocused == virtualViewId)
                            // The same pairing for accessibility focus, driven by a11yFocused.
                            if (isAccessibilityFocused) {
                                addAction(AccessibilityAction.ACTION_CLEAR_ACCESSIBILITY_FOCUS)
                            } else {
                                addAction(AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS)
                            }

                            // set bounds and text
                            setBoundsInScreen(data.boundsInWindow)
                            // The label serves as both description and text.
                            contentDescription = data.text
                            text = data.text
                        }
                    }
                    else -> null
                }?.apply {
                    // Fields shared by every node that is built, whichever branch produced it.
                    setEnabled(true)
                    isImportantForAccessibility = true
                    packageName = "com.amazon.tv.launcher"
                    setSource(host, virtualViewId)
                }
            }

            /**
             * Only the two accessibility-focus actions are handled; every other action returns
             * false without changing state.
             */
            override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
                if (!isAccessibilityEnabled()) {
                    return false
                }
                // The root (NO_ID) and the row id refuse every action.
                if (virtualViewId < 0 || virtualViewId == 2147482647) {
                    return false
                }
                when (action) {
                    AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS -> {
                        // Requesting focus on the node that already holds it changes nothing and
                        // sends no event.
                        if (a11yFocused == virtualViewId) {
                            return false
                        }
                        // The old holder is cleared before the new one is set. Moving focus from 3
                        // to 5 sends "cleared" for 3 and then "focused" for 5. When nothing held
                        // focus, the cleared event carries id -2.
                        sendA11yEvent(a11yFocused, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
                        a11yFocused = virtualViewId
                        host.invalidate()
                        sendA11yEvent(a11yFocused, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                        return true
                    }
                    AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS -> {
                        // Only the node that holds accessibility focus can clear it.
                        if (a11yFocused != virtualViewId) {
                            return false
                        }
                        // Focus is reset before the event is sent, so a node rebuilt in response
                        // no longer reports focus.
                        a11yFocused = -2
                        host.invalidate()
                        sendA11yEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
                        return true
                    }
                }
                return false
            }

            override fun findFocus(focusType: Int): AccessibilityNodeInfo? {
                // Reports input focus from focusedId whatever focusType is asked for. a11yFocused
                // is not consulted here.
                return if (focusedId < 0) {
                    null // Return null when no virtual view has focus.
                } else {
                    createAccessibilityNodeInfo(focusedId)
                }
            }
        }
    }

    /**
     * Returning true lets the event continue up only when it comes from a ComposeView child.
     * Events from any other child stop here.
     */
    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        if (child !is ComposeView) {
            return false
        }
        return true
    }

    /**
     * Meant for the Compose child. It exposes no nodes of its own and answers focus lookups with
     * this delegate's nodes.
     */
    fun getDelegateForChild(): AccessibilityDelegate {
        return object : AccessibilityDelegate() {
            override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProvider? {
                return object : AccessibilityNodeProvider() {
                    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? {
                        return null
                    }

                    override fun findFocus(focusType: Int): AccessibilityNodeInfo? {
                        // A fresh provider object is created on every call, but it reads the same
                        // outer fields, so the result matches.
                        return this@NavBarAccessibilityDelegateImpl.getAccessibilityNodeProvider(view).findFocus(focusType)
                    }
                }
            }

            override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
                return false // Do not allow compose framework to send accessibility events to NaVbar
            }

            /**
             * Leaving this empty drops every event the child would send itself.
             */
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                // Do not allow compose framework to send accessibility events to NavBar
            }
        }
    }

    companion object {
        private val TAG = Utils.safeTag(NavBarAccessibilityDelegate::class.java.simpleName)
    }

    /**
     * Signals the change on the root, because its child list shrinks. An id that is not in the map
     * still triggers the event.
     */
    override fun removeTab(i: Int) {
        virtualViewIdToAccessibilityData.remove(i)
        sendA11yEvent(View.NO_ID, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    /**
     * The parameter shadows the field, hence this. The event is sent even if the id has no entry,
     * and accessibility focus is left unchanged.
     */
    override fun requestFocus(focusedId: Int) {
        this.focusedId = focusedId
        sendA11yEvent(focusedId, AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun updateTabInfo(id: Int, text: String, boundsInWindow: Rect) {
        // A new id sends the event on the root, since a child was added. A changed entry sends it
        // on that entry's own id. An unchanged entry sends nothing, because Rect equality compares
        // coordinates.
        val prev = virtualViewIdToAccessibilityData[id]
        val key = if (prev == null) {
            View.NO_ID
        } else {
            // Nothing changed, so no event is sent.
            if (boundsInWindow == prev.boundsInWindow && text == prev.text) {
                return
            }
            id
        }
        // Replace old value with the new one.
        virtualViewIdToAccessibilityData[id] = AccessibilityData(id, text, boundsInWindow)
        // The entry is stored before the event is sent, so a node rebuilt in response already sees
        // the new data.
        sendA11yEvent(key, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    override fun updateYacRow(alpha: State<Float>, boundsInWindow: Rect) {
        // No event is sent. The row node picks up these values the next time it is built, and
        // since the State itself is kept, it sees later alpha changes too.
        yacData = Pair(alpha, boundsInWindow)
    }
}
