/*
 * Publishes whether an Alexa interaction is in progress as lifecycle-bound LiveData. observe
 * registers this object on the owner's lifecycle and returns the shared state. onStart begins
 * collecting the flow from alexaInteractionStateObserverKt, onStop cancels that collection, and
 * onDestroy unregisters. Each emitted flag, or a failure to obtain the flow, is posted as an
 * ObserverState, so updates arrive only between start and stop.
 */
package com.amazon.tv.launcher.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlexaInteractionStateObserver @Inject constructor(
    private val alexaInteractionStateObserverKt: AlexaInteractionStateObserverKt
) : DefaultLifecycleObserver {

    private var observerJob: Job? = null

    /**
     * A failure state keeps isInteracting false, so callers should check isSuccess first.
     */
    data class ObserverState(
        private val isInteracting: Boolean = false,
        private val error: Throwable? = null
    ) {
        fun isInteracting() = isInteracting

        fun isSuccess() = error == null
    }

    /**
     * The same LiveData is returned to every caller of observe.
     */
    private val observerState = MutableLiveData<ObserverState>()

    fun observe(lifecycleOwner: LifecycleOwner): LiveData<ObserverState> {
        lifecycleOwner.lifecycle.addObserver(this)
        return observerState
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Prevents a second collector if onStart arrives while a collection is still running.
        if (observerJob?.isActive != true) {
            observerJob = owner.lifecycleScope.launch {
                // observe returns a Result, and a failure is posted as an error state instead of
                // being thrown.
                alexaInteractionStateObserverKt.observe().onSuccess { flow ->
                    flow.collect { isInteracting ->
                        observerState.postValue(ObserverState(isInteracting))
                    }
                }.onFailure { e ->
                    observerState.postValue(ObserverState(error = e))
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        observerJob?.cancel()
        // Clearing the job lets the next onStart launch a fresh collection.
        observerJob = null
    }
}
