/*
 * Forwards observer registration and removal to the process LifecycleOwner's Lifecycle. Each call
 * launches a coroutine on the main dispatcher supplied by the CoroutineContextProvider, so callers
 * on any thread return at once and the change to the lifecycle happens later on main. Any
 * exception during the change is caught and logged at error level instead of reaching the caller.
 */
package com.amazon.tv.launcher.application

import android.util.Log

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.util.Utils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implementation of  the [ProcessLifecycleAdapter]
 */
class ProcessLifecycleAdapterImp @Inject constructor (
        private val coroutineContextProvider: CoroutineContextProvider,
        private val processLifecycleOwner: LifecycleOwner) : ProcessLifecycleAdapter {

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, so later add or remove
     * calls can still run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.main)

    override fun addObserver(observer: LifecycleObserver) {
        coroutineScope.launch {
            try {
                // The androidx Lifecycle expects observers to be added on the main thread, which
                // is why this runs inside the main-dispatcher coroutine.
                processLifecycleOwner.lifecycle.addObserver(observer)
            } catch (e: Throwable) {
                // Failures are swallowed; logging happens only when Logger enables the error level
                // for this tag.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to add observer to the Process lifecycle callbacks", e)
                }
            }
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {
        coroutineScope.launch {
            try {
                processLifecycleOwner.lifecycle.removeObserver(observer)
            } catch (e: Throwable) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to remove observer to the Process lifecycle callbacks", e)
                }
            }
        }
    }

    companion object {
        /**
         * The tag is built from the interface name, not this implementation's name, and passed
         * through Utils.safeTag.
         */
        private val TAG: String = Utils.safeTag(ProcessLifecycleAdapter::class.java.simpleName)
    }
}
