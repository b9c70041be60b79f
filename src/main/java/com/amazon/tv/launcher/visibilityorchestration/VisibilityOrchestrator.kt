/*
 * Tracks a tree of components that resolve asynchronously and runs the observer runnables for a
 * watched component once its subtree settles or its timeout passes. Callers enqueue events with
 * postEvent, and one coroutine drains the channel in order, so the node and observer maps are only
 * changed by the event handlers. Observe events register a node and runnables and schedule a
 * delayed trigger. Resolution events grow, settle or trim the tree, and readiness is recomputed
 * from a node upward. A trigger, sent early on readiness or late by the timer, posts the runnables
 * to the handler.
 */
package com.amazon.tv.launcher.visibilityorchestration

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent.ComponentFailedResolutionEvent
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent.ComponentResolvedEvent
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent.IdentifiedVisibilityScopeEvent
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent.ObserveComponentEvent
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent.ObserveComponentIfRootEvent
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent.TriggerComponentObserversEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Runnables are posted to `handler`, which by default uses the main looper, so observer code runs
 * on the main thread while the bookkeeping runs on Dispatchers.Default.
 */
class VisibilityOrchestrator(private val handler: Handler = Handler(Looper.getMainLooper())) {

    /**
     * `waitFirstNSuccessful` counts how many of the first non-failed children, in list order, must
     * be ready before this node is ready; `runnables` holds observer callbacks waiting for this
     * node.
     */
    internal data class ComponentNode(
        val componentId: String,
        val parentComponent: ComponentNode?,
        var immediateSubComponents: List<ComponentNode>,
        var waitFirstNSuccessful: Int,
        val runnables: MutableList<Runnable> = mutableListOf(),
        var state: ResolutionState = ResolutionState.IN_FLIGHT
    )

    companion object {
        private const val TAG = "VisibilityOrchestrator"

        @JvmField
        val INSTANCE = VisibilityOrchestrator()
    }

    internal enum class ResolutionState {
        IN_FLIGHT, VISIBILITY_READY, FAILED
    }

    /**
     * Maps a component id to its pending trigger; the exact instance is kept so that stale
     * triggers can be recognised by identity.
     */
    private val observerMap = HashMap<String, TriggerComponentObserversEvent>(10)
    /**
     * Holds every node of the current tree by id, including parentless placeholders created by
     * observe events.
     */
    private val lookupMap = HashMap<String, ComponentNode>(100)
    /**
     * Integer.MAX_VALUE is the unlimited capacity, so trySend in postEvent never has to wait for
     * the consumer.
     */
    internal val channel = Channel<VisibilityOrchestrationEvent>(capacity = Integer.MAX_VALUE)
    private val orchestratorScope = CoroutineScope(Dispatchers.Default)

    init {
        // This single consumer handles events one at a time, which is what lets the plain HashMaps
        // be used without locking; if it ever ends, the completion handler logs it and no further
        // events are processed.
        orchestratorScope.launch {
            channel.consumeEach { event ->
                onVisibilityEvent(event)
            }
        }.invokeOnCompletion { t: Throwable? ->
            Log.wtf(TAG, "Orchestrator channel completed - component visibility compromised", t)
        }
    }

    /**
     * Compares the new sub-component ids only with the id of the tree's root, so a cycle through
     * any other ancestor is not detected here.
     */
    private fun createsCycle(event: ComponentResolvedEvent): Boolean {
        // Only checks the new sub-components against the root of the tree
        val identifiedComponent = lookupMap[event.componentId]
        if (identifiedComponent != null) {
            val root = findRoot(identifiedComponent)
            if(root != null) {
                return event.subComponentIds.any { root.componentId == it }
            }
        }
        return false
    }

    /**
     * Removes the whole subtree depth-first from both maps, dropping any pending triggers and
     * runnables of those nodes, and detaches the children.
     */
    private fun erase(node: ComponentNode) {
        for (subComponent in node.immediateSubComponents) {
            erase(subComponent)
        }
        lookupMap.remove(node.componentId)
        observerMap.remove(node.componentId)
        node.immediateSubComponents = listOf()
    }

    private fun findRoot(node: ComponentNode): ComponentNode {
        if (node.parentComponent == null) {
            return node
        }
        return findRoot(node.parentComponent)
    }

    /**
     * Ancestors must be reset to IN_FLIGHT because revaluateComponentState returns a settled state
     * without looking at children.
     */
    private fun invalidateParentVisibility(node: ComponentNode) {
        if (node.parentComponent == null) {
            return
        }
        node.parentComponent.state = ResolutionState.IN_FLIGHT
        invalidateParentVisibility(node.parentComponent)
    }

    /**
     * Unknown ids are ignored after logging; a known node becomes FAILED and the change is
     * propagated so that waiting ancestors and observers can settle.
     */
    private fun onComponentFailedResolvedEvent(event: ComponentFailedResolutionEvent) {
        Log.i(
            TAG,
            "Visibility component failed resolution - ${toShortString(event)}"
        )
        val node = lookupMap[event.componentId] ?: return
        printTreeDebugOnly("Before failed resolution", node)


        node.state = ResolutionState.FAILED
        updateTreeResolutionStatus(node)

        printTreeDebugOnly("After failed resolution", node)
    }

    private fun onComponentResolvedEvent(event: ComponentResolvedEvent) {
        val node = lookupMap[event.componentId] ?: return
        printTreeDebugOnly("Before resolution", node)

        // Ids already present anywhere in the tree and repeated ids are left out, so each id has
        // at most one node.
        val subComponents =
            event.subComponentIds.filter { !lookupMap.containsKey(it) }.distinct()
                .map { id ->
                    ComponentNode(
                        id,
                        node,
                        immediateSubComponents = listOf(),
                        waitFirstNSuccessful = 0
                    )
                }
        // Every dropped id lowers the wait count; e.g. waitFirstNSuccessful 3 with ids [a, b, c]
        // where b already exists gives children [a, c] and realWaitFirstN 3 - 1 = 2.
        val realWaitFirstN =
            event.waitFirstNSuccessful - (event.subComponentIds.size - subComponents.size).coerceAtLeast(0)
        // With nothing new to wait for, the node is ready at once and readiness is pushed up the
        // tree.
        if (subComponents.isEmpty() || realWaitFirstN < 1) {
            node.state = ResolutionState.VISIBILITY_READY
            updateTreeResolutionStatus(node)
            printTreeDebugOnly("After resolution", node)
            return
        }

        // On a cycle the event is dropped and the node keeps its previous children and state.
        if (createsCycle(event)) {
            Log.e(
                TAG,
                "Cycle in visibility components: ${toShortString(node)} dropping"
            )
            // TODO - maybe fail the root to ensure no visibility, or we could drop all events above
            return
        }


        // Re-resolving a settled node rebuilds its subtree: only the old children are erased, so
        // the node keeps its lookupMap and observerMap entries, and every ancestor returns to
        // IN_FLIGHT because its readiness depended on the old subtree.
        if (node.state != ResolutionState.IN_FLIGHT) {
            node.state = ResolutionState.IN_FLIGHT
            node.immediateSubComponents.forEach { erase(it) }
            invalidateParentVisibility(node)
        }


        // New children start IN_FLIGHT with no children of their own, so the update below leaves
        // this node IN_FLIGHT until they resolve or fail.
        node.immediateSubComponents = subComponents
        node.waitFirstNSuccessful = realWaitFirstN
        node.immediateSubComponents.forEach { lookupMap[it.componentId] = it }
        updateTreeResolutionStatus(node)
        printTreeDebugOnly("After resolution", node)
    }

    /**
     * The node's grandparent is treated as the root of the scope; the branch holding the node is
     * kept together with the branches before it, and all later branches are erased.
     */
    private fun onIdentifiedVisibilityScopeEvent(event: IdentifiedVisibilityScopeEvent) {
        // TODO - Does not support pre-emption, or components on multiple dialogs
        val node = lookupMap[event.componentId] ?: return
        printTreeDebugOnly("Before visibility scope identified", node)

        val immediateSubComponent = node.parentComponent
        // Nodes less than two levels below a root are ignored.
        val realRoot = immediateSubComponent?.parentComponent ?: return


        val indexOf = realRoot.immediateSubComponents.indexOf(immediateSubComponent)
        if (indexOf < 0) {
            // pre-empted or no longer active
            return
        }
        // E.g. root children [p0, p1, p2, p3] with the node under p1 gives index 1, so p2 and p3
        // are erased and [p0, p1] are kept.
        val endExclusive = indexOf + 1
        for (i in endExclusive until realRoot.immediateSubComponents.size) {
            erase(realRoot.immediateSubComponents[i])
        }

        realRoot.immediateSubComponents =
            realRoot.immediateSubComponents.subList(0, endExclusive)

        // The wait count is capped at the remaining child count; in the example above a count of 3
        // becomes 2.
        realRoot.waitFirstNSuccessful =
            realRoot.waitFirstNSuccessful.coerceAtMost(realRoot.immediateSubComponents.size)

        updateTreeResolutionStatus(node)

        printTreeDebugOnly("After visibility scope identified", node)
    }

    /**
     * Every runnable is wrapped so that an exception is logged instead of escaping into the
     * handler; a component that already has a pending trigger only gains another runnable and
     * keeps its existing timer.
     */
    private fun onObserveComponentEvent(event: ObserveComponentEvent) {
        if (observerMap.containsKey(event.componentId)) {
            // Already observed, only the runnable needs to be added
            lookupMap[event.componentId]?.runnables?.add {
                try {
                    event.runnable.run()
                } catch (e: Exception) {
                    Log.e(TAG, "Error with runnable", e)
                }
            }
            return
        }
        if (!lookupMap.containsKey(event.componentId)) {
            // Observing before we reach the component, need to add the observers
            lookupMap[event.componentId] = ComponentNode(
                event.componentId,
                null,
                immediateSubComponents = listOf(),
                waitFirstNSuccessful = 0,
                runnables = mutableListOf(Runnable {
                    try {
                        event.runnable.run()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error with runnable", e)
                    }
                })
            )
        } else {
            lookupMap[event.componentId]?.runnables?.add {
                try {
                    event.runnable.run()
                } catch (e: Exception) {
                    Log.e(TAG, "Error with runnable", e)
                }
            }
        }

        // The timer makes sure observers are triggered no later than timeoutMs unless the trigger
        // is replaced or removed first.
        val visibilityEvent = TriggerComponentObserversEvent(
            event.componentId,
            System.nanoTime(),
            event.timeoutMs
        )
        observerMap[event.componentId] = visibilityEvent

        orchestratorScope.launch {
            delay(event.timeoutMs)
            channel.send(visibilityEvent)
        }
    }

    /**
     * A known node with a parent means the component sits inside an existing tree, so only the
     * not-root runnable is posted; otherwise a fresh tree is started.
     */
    private fun onObserveComponentIfRootEvent(event: ObserveComponentIfRootEvent) {
        val node = lookupMap[event.componentId]


        if (node?.parentComponent != null) {
            handler.post(event.ifNotRootRunnable)
            return
        }

        // A root component starts a new tree, so reset everything tracked so far
        observerMap.clear()
        // Clearing observerMap also makes every trigger still on a timer stale, so the identity
        // check drops it when it arrives.
        lookupMap.clear()

        lookupMap[event.componentId] = ComponentNode(
            event.componentId,
            null,
            immediateSubComponents = listOf(),
            waitFirstNSuccessful = 0,
            runnables = mutableListOf(Runnable {
                try {
                    event.ifRootRunnable.run()
                } catch (e: Exception) {
                    Log.w(
                        TAG,
                        "Error with visibility runnable - May be expected if this component is no longer active",
                        e
                    )
                }
            })
        )

        val visibilityEvent = TriggerComponentObserversEvent(
            event.componentId,
            System.nanoTime(),
            event.timeoutMs
        )
        observerMap[event.componentId] = visibilityEvent

        orchestratorScope.launch {
            delay(event.timeoutMs)
            channel.send(visibilityEvent)
        }
    }

    /**
     * Whichever trigger arrives first wins: e.g. with a 500 ms timeout and readiness at 120 ms,
     * the early trigger logs "took 120ms" and the timer's copy at 500 ms is dropped because the
     * entry is gone.
     */
    private fun onTriggerComponentObserversEvent(event: TriggerComponentObserversEvent) {
        if (observerMap[event.componentId] !== event) {
            Log.i(
                TAG,
                "In flight event is not the same instance as the one being observed - dropping"
            )
            return
        }
        val nanos = System.nanoTime() - event.startTimeNanos
        val millis = TimeUnit.NANOSECONDS.toMillis(nanos)
        Log.i(
            TAG,
            "Completed waiting, ${if (millis < event.timeoutMs) "took ${millis}ms" else "<timed out>"} with timeout of ${event.timeoutMs}ms}"
        )

        // The metric is recorded in its own coroutine, so the event loop does not wait on it.
        orchestratorScope.launch {
            Dependencies.get().metrics.recordDurationMetric(
                LauncherMetricsGroup2.VisibilityOrchestration.VISIBILITY_TIMEOUT.get(event.componentId),
                millis
            )
        }

        val component = observerMap.remove(event.componentId)
        if (component != null) {
            // Runnables are cleared after posting so that a later trigger for the same id cannot
            // run them again.
            lookupMap[event.componentId]?.runnables?.forEach { handler.post(it) }
            lookupMap[event.componentId]?.runnables?.clear()
            if (observerMap.isEmpty()) {
                // nothing is observed any more, drop the whole tree
                lookupMap.clear()
            }
        }
    }

    private fun onVisibilityEvent(event: VisibilityOrchestrationEvent) {
        // The catch keeps the consumer coroutine alive when a single handler throws.
        try {
            when (event) {
                is ObserveComponentEvent -> onObserveComponentEvent(event)
                is ObserveComponentIfRootEvent -> onObserveComponentIfRootEvent(event)
                is ComponentResolvedEvent -> onComponentResolvedEvent(event)
                is ComponentFailedResolutionEvent -> onComponentFailedResolvedEvent(event)
                is TriggerComponentObserversEvent -> onTriggerComponentObserversEvent(event)
                is IdentifiedVisibilityScopeEvent -> onIdentifiedVisibilityScopeEvent(event)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, "Error while processing visibility events", e)
        }
    }

    private fun printTreeDebugOnly(prefix: String, node: ComponentNode) {
    }

    /**
     * Settled states are returned as they are; an IN_FLIGHT node takes its first
     * waitFirstNSuccessful non-failed children and is ready only if all of them are, e.g. wait 2
     * over [FAILED, READY, IN_FLIGHT] checks the last two and stays IN_FLIGHT.
     */
    private fun revaluateComponentState(node: ComponentNode): Boolean {
        if (node.state == ResolutionState.VISIBILITY_READY) {
            return true
        } else if (node.state == ResolutionState.FAILED) {
            return false
        }

        // TODO maybe should just keep the state up to date, update it everywhere where we have an event/state change instead of computing it when we call into it.
        val subComponentsState = node.immediateSubComponents.asSequence()
            .filter { it.state != ResolutionState.FAILED }
            .take(node.waitFirstNSuccessful).map { revaluateComponentState(it) }
            .reduceOrNull { a, b -> a && b }

        // Reached when every child has failed or the wait count is 0; e.g. [FAILED, FAILED] leaves
        // nothing to check, so the node fails. With wait 2 over [FAILED, READY] only one child
        // remains and the node becomes ready.
        if (subComponentsState == null && node.immediateSubComponents.isNotEmpty()) {
            // we have sub components, but too many have failed, we cannot display - happy case would have returned earlier
            node.state = ResolutionState.FAILED
        }

        if (subComponentsState != null) {
            node.state =
                if (subComponentsState) ResolutionState.VISIBILITY_READY else ResolutionState.IN_FLIGHT
        }
        return subComponentsState ?: false
    }

    /**
     * Log text shows the id's hash in hex next to the id itself.
     */
    private fun toShortString(event: VisibilityOrchestrationEvent) = "idHash=${
        Integer.toHexString(
            event.componentId.hashCode()
        )
    } id=${event.componentId}"

    private fun toShortString(node: ComponentNode) = "idHash=${
        Integer.toHexString(
            node.componentId.hashCode()
        )
    } state=${node.state} id=${node.componentId}"


    /**
     * Stops at the first ancestor still IN_FLIGHT; a settled node, ready or failed, sends its
     * pending trigger early and passes the update to its parent.
     */
    private fun updateTreeResolutionStatus(node: ComponentNode) {
        revaluateComponentState(node)

        if (node.state == ResolutionState.IN_FLIGHT) {
            return
        }

        val event = observerMap[node.componentId]
        if (event != null) {
            orchestratorScope.launch {
                channel.send(event)
            }
        }
        if (node.parentComponent != null) {
            updateTreeResolutionStatus(node.parentComponent)
        }
    }

    /**
     * Callable from any thread; null is ignored, and the send only enqueues, so all processing
     * happens on the consumer coroutine.
     */
    fun postEvent(event: VisibilityOrchestrationEvent?) {
        if (event == null) {
            return
        }
        channel.trySend(event)
    }
}
