package com.amazon.tv.launcher.deeplink.activity

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.tracing.Trace
import com.amazon.tv.launcher.eventbus.SearchResultComponentLoadedEvent
import com.amazon.tv.sceneflow.scene.SceneNode
import dagger.Lazy
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import org.greenrobot.eventbus.EventBus

/**
 * Helper class for instrumenting an activity that responds to deep links.
 *
 * It traces the first frame drawn in the host's container view and reports the activity as
 * fully drawn once all trackable scene nodes of the loaded search result components are loaded.
 * Scene nodes tagged as loading animation are not tracked.
 *
 * Usage is to call [beginOnCreateTraceSection] at the start of `onCreate()`, which opens a
 * [Trace] section with trace tag [InstrumentedDeepLinkHandlerHost.getOnCreateTraceTag], and to
 * call [onCreate] at its end, which closes that section.
 */
class InstrumentedDeepLinkHandler(
    private val host: InstrumentedDeepLinkHandlerHost,
) {
    /** Event bus the host is registered with between [onStart] and [onStop]. */
    private lateinit var eventBus: Lazy<EventBus>
    /**
     * Accumulates trackable nodes across events and is cleared only after fully drawn is reported.
     * Being a set, a tree reported more than once is not counted twice.
     */
    private val sceneNodeSet = HashSet<SceneNode>()
    private var isFirstFrame = true
    private lateinit var containerView: WeakReference<View>

    private fun areAllNodesLoaded(sceneNodeSet: Set<SceneNode>): Boolean {
        sceneNodeSet.forEach {
            // Only the exact string "true" counts as loaded. A missing property or any other value
            // keeps the node pending.
            if ("true" != it.getAdditionalProperty("node_loaded")) {
                Log.d(host.getLogTag(), "SceneNode: '${it.label}' is not loaded yet")
                return false
            }
        }
        return true
    }

    private fun parseSceneNodeTree(rootNode: SceneNode) {
        // Climbs to the root first, so the whole tree is tracked, not just the subtree of the node
        // that raised the event.
        val sceneNodesToTrack = collectTrackableNodes(findRootNode(rootNode))
        Log.d(host.getLogTag(), "Found ${sceneNodesToTrack.size} nodes to track")
        sceneNodeSet.addAll(sceneNodesToTrack)
    }

    private val onPreDrawListener =
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Ends the first-frame async section at most once, even if this runs again before
                // the removal takes effect.
                if (!isFirstFrame) {
                    return true
                }
                Log.i(host.getLogTag(), "First frame is shown")
                // Cookie 0 must match the one passed to beginAsyncSection, or the section stays
                // open.
                Trace.endAsyncSection(host.getFirstFrameTraceTag(), 0)
                isFirstFrame = false
                containerView.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
                host.onFirstPreDrawFrame()
                containerView.clear()
                return true
            }
        }

    private fun setupFirstFrameDetection() {
        val view = host.getContainerView()
        containerView = WeakReference(view)
        view.viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
    }

    fun beginOnCreateTraceSection() {
        // Opened here and closed by endSection in onCreate. Both calls must run on the same
        // thread.
        Trace.beginSection(host.getOnCreateTraceTag())
        // Begin all the tracing sections
        Trace.beginAsyncSection(host.getFullyDrawnTraceTag(), 0)
        Trace.beginAsyncSection(host.getFirstFrameTraceTag(), 0)
    }

    fun onCreate() {
        // Runs at the end of onCreate, when the host's container view is expected to exist.
        setupFirstFrameDetection()
        Trace.endSection()
    }

    fun onSearchResultComponentLoadedEvent(event: SearchResultComponentLoadedEvent?) {
        val logtag = host.getLogTag()
        event?.sceneNode?.let { sceneNode ->
            Log.d(logtag, "onSearchResultComponentLoadedEvent SceneNode: '${sceneNode.label}'")
            parseSceneNodeTree(sceneNode)

            // An empty set passes this check. If the root is tagged as loading animation, nothing
            // is collected and fully drawn is reported at once.
            if (areAllNodesLoaded(sceneNodeSet)) {
                Trace.endAsyncSection(host.getFullyDrawnTraceTag(), 0)

                host.onAllSceneNodesLoaded()
                host.activity.reportFullyDrawn()
                Log.d(logtag, "reportFullyDrawn() is called")
                // A later event starts again from an empty set and can report fully drawn again.
                sceneNodeSet.clear()
            }
        } ?: Log.i(logtag, "onSearchResultComponentLoadedEvent called with null event or SceneNode")
    }

    fun onStart() {
        Log.d(host.getLogTag(), "register the activity in EventBus")
        // setEventBus must be called first, or the lateinit access throws.
        eventBus.get().register(host)
    }

    fun onStop() {
        Log.d(host.getLogTag(), "unregister the activity in EventBus")
        eventBus.get().unregister(host)
    }

    fun setEventBus(eventBus: Lazy<EventBus>) {
        this.eventBus = eventBus
    }

    companion object {
        fun findRootNode(sceneNode: SceneNode): SceneNode {
            var currentNode: SceneNode = sceneNode
            while (currentNode.parent != null) {
                currentNode = currentNode.parent!!
            }
            return currentNode
        }

        fun shouldTrackNode(node: SceneNode): Boolean = "loading_animation" != node.tag

        fun collectTrackableNodes(rootNode: SceneNode): Set<SceneNode> {
            val nodes = HashSet<SceneNode>()
            val toVisit = ArrayDeque<SceneNode>()
            toVisit.offerFirst(rootNode)
            while (toVisit.isNotEmpty()) {
                val visiting = toVisit.pollFirst() ?: continue
                if (shouldTrackNode(visiting)) {
                    nodes.add(visiting)
                }
                // A loading-animation child is never queued, so its whole subtree is skipped. The
                // walk is breadth-first.
                visiting.children.forEach {
                    if (shouldTrackNode(it)) {
                        toVisit.offerLast(it)
                    }
                }
            }
            return nodes
        }
    }
}
