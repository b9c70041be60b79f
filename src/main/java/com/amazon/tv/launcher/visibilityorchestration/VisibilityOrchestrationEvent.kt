package com.amazon.tv.launcher.visibilityorchestration

sealed class VisibilityOrchestrationEvent private constructor(val componentId: String) {

    /**
     * Event that notifies when a managed component is resolved to have
     * a definitive visibility state.
     *
     * @param componentId the id of the component that got its visibility
     * state resolved
     * @param subComponentIds the ids of subcomponents of the component
     * that had its visibility resolved
     * @param waitFirstNSuccessful the number of subcomponents to wait for;
     * defaults to all of them
     */
    class ComponentResolvedEvent(
        componentId: String,
        internal val subComponentIds: List<String> = emptyList(),
        internal val waitFirstNSuccessful: Int = subComponentIds.size
    ) : VisibilityOrchestrationEvent(componentId) {

        fun getSubComponentIds(): List<String> = subComponentIds

        fun getWaitFirstNSuccessful(): Int = waitFirstNSuccessful
    }

    class ComponentFailedResolutionEvent(componentId: String) : VisibilityOrchestrationEvent(componentId)

    class IdentifiedVisibilityScopeEvent(componentId: String) : VisibilityOrchestrationEvent(componentId)

    /**
     * Event that requests observing the component identified by [componentId].
     *
     * @param componentId the id of the component to be observed
     * @param runnable the runnable that starts observing the component
     * @param timeoutMs timeout for the observation, in milliseconds
     */
    class ObserveComponentEvent(componentId: String, internal val runnable: Runnable, internal val timeoutMs: Long)
        : VisibilityOrchestrationEvent(componentId) {

        fun getRunnable(): Runnable = runnable

        fun getTimeoutMs(): Long = timeoutMs
    }

    class ObserveComponentIfRootEvent(componentId: String,
                                      internal val ifRootRunnable: Runnable,
                                      internal val ifNotRootRunnable: Runnable,
                                      internal val timeoutMs: Long) : VisibilityOrchestrationEvent(componentId) {

        fun getIfNotRootRunnable(): Runnable = ifNotRootRunnable

        fun getIfRootRunnable(): Runnable = ifRootRunnable

        fun getTimeoutMs(): Long = timeoutMs
    }

    class TriggerComponentObserversEvent(componentId: String, internal val startTimeNanos: Long, internal val timeoutMs: Long)
        : VisibilityOrchestrationEvent(componentId) {

        fun getStartTimeNanos(): Long = startTimeNanos

        fun getTimeoutMs(): Long = timeoutMs
    }
}
