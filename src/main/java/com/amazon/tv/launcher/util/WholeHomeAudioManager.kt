/*
 * Keeps a single binding to an external audio service and publishes its status, including a home
 * theater mode flag, through the bindingState flow. bindService launches performBindWithRetry in a
 * coroutine; that call asks Context.bindService to connect, then suspends on a CompletableDeferred
 * that the ServiceConnection callbacks complete or fail. A collector started in init watches
 * bindingState and relaunches the bind 500 ms after a Failed state with attempt 1 or 2, giving at
 * most three attempts in a row. unbindService cancels pending work, unregisters the mode listener,
 * sets Idle and unbinds. The callbacks and the bind coroutine check for Idle so that results
 * arriving after an unbind are dropped.
 */
package com.amazon.tv.launcher.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.util.Utils
import com.amazon.whad.api.IHomeTheaterModeChangeListener
import com.amazon.whad.api.IWholeHomeAudioServiceAPI
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The coroutine scope is never cancelled in this class, so the init collector runs for as long as
 * the instance lives; callers pair bindService with unbindService.
 */
class WholeHomeAudioManager
    @Inject
    constructor(
        private val context: Context,
        coroutineContextProvider: CoroutineContextProvider,
    ) {
        companion object {
            private val TAG: String = Utils.safeTag(WholeHomeAudioManager::class.java.simpleName)
        }

        // Connected holds the service proxy and the last known mode. Failed records the attempt
        // that produced the error, and the retry rule in init reads that number.
        sealed class BindingState {
            object Idle : BindingState()

            data class Connecting(
                val attempt: Int = 0,
            ) : BindingState()

            data class Connected(
                val api: IWholeHomeAudioServiceAPI,
                val isHomeTheaterEnabled: Boolean,
            ) : BindingState()

            data class Failed(
                val error: Throwable,
                val attempt: Int,
            ) : BindingState()
        }

        private val serviceIntent =
            Intent().apply {
                component = ComponentName.unflattenFromString("com.amazon.whad/.WhadService")
            }

        // SupervisorJob keeps one failed child coroutine from cancelling the scope, so the state
        // watcher and later bind jobs survive it.
        private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.main)

        // Holds the one bind or retry coroutine in flight; every launcher cancels the previous job
        // before replacing it.
        internal var bindingJob: Job? = null

        // Bridges the ServiceConnection callbacks to the suspended bind. A fresh instance is made
        // per attempt and cleared once that attempt ends.
        private var connectionDeferred: CompletableDeferred<IWholeHomeAudioServiceAPI>? = null

        // Public and mutable, so a Failed value written from outside also triggers the retry logic
        // below.
        val bindingState = MutableStateFlow<BindingState>(BindingState.Idle)

        init {
            // Watches the binding state and schedules automatic retries after failed attempts
            scope.launch {
                bindingState.collect { state ->
                    when (state) {
                        is BindingState.Failed -> {
                            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                                Log.e(TAG, "Connection attempt (${state.attempt}) failed")
                            }
                            // Trace: Failed(1) schedules attempt 2 and Failed(2) schedules attempt
                            // 3, but Failed(3) only logs, leaving the state Failed until
                            // bindService is called again.
                            if (state.attempt <= 2) {
                                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                    Log.i(TAG, "Scheduling retry ${state.attempt + 1}/3")
                                }
                                // Cancelling first keeps a stale retry from racing the new one.
                                bindingJob?.cancel()
                                bindingJob =
                                    scope.launch {
                                        delay(500)
                                        performBindWithRetry(state.attempt + 1)
                                    }
                            } else {
                                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                                    Log.e(TAG, "Max retry attempts (3) reached.")
                                }
                            }
                        }
                        is BindingState.Connected -> {
                            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                                Log.d(TAG, "Successfully connected")
                            }
                        }
                        is BindingState.Idle -> {
                            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                                Log.d(TAG, "State: Idle")
                            }
                        }
                        else -> {
                            // Transitional states
                        }
                    }
                }
            }
        }

        private val homeTheaterModeChangeListener =
            object : IHomeTheaterModeChangeListener.Stub() {
                // update applies the change atomically against concurrent writes, and the flag
                // changes only while the state is Connected; in any other state the callback is
                // ignored.
                override fun onHomeTheaterModeChange(enabled: Boolean) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Home Theater mode changed: $enabled")
                    }
                    bindingState.update { state ->
                        if (state is BindingState.Connected) state.copy(isHomeTheaterEnabled = enabled) else state
                    }
                }
            }

        private val serviceConnection =
            object : ServiceConnection {
                // A failure before connecting only fails the deferred, and performBindWithRetry
                // turns that into Failed itself. A failure after connecting emits Failed with
                // attempt 1, so the watcher restarts the sequence at attempt 2.
                private fun handleConnectionFailed(message: String) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, message)
                    }
                    connectionDeferred?.completeExceptionally(RuntimeException(message))
                    if (bindingState.value is BindingState.Connected) {
                        bindingState.value = BindingState.Failed(RuntimeException(message), 1)
                    }
                }

                override fun onBindingDied(name: ComponentName?) {
                    handleConnectionFailed("Binding died")
                }

                override fun onServiceConnected(
                    componentName: ComponentName,
                    iBinder: IBinder,
                ) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "onServiceConnected callback")
                    }

                    // A connection that lands after unbindService has set Idle is dropped without
                    // completing the deferred.
                    if (bindingState.value is BindingState.Idle) {
                        if (Logger.isLogEnabled(TAG, Log.WARN)) {
                            Log.w(TAG, "Already unbound. Ignoring connection callback.")
                        }
                        return
                    }

                    // asInterface returns null for a null binder; that case fails the pending bind
                    // instead of completing it.
                    val api = IWholeHomeAudioServiceAPI.Stub.asInterface(iBinder)
                    if (api == null) {
                        connectionDeferred?.completeExceptionally(RuntimeException("Binder is null"))
                    } else {
                        connectionDeferred?.complete(api)
                    }
                }

                override fun onServiceDisconnected(componentName: ComponentName) {
                    handleConnectionFailed("Service disconnected")
                }
            }

        internal suspend fun performBindWithRetry(attempt: Int) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Bind attempt $attempt/3")
            }
            bindingState.value = BindingState.Connecting(attempt)

            try {
                // Created before bindService so that any callback from this bind finds a deferred
                // to complete.
                connectionDeferred = CompletableDeferred()
                val bindSuccess = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)

                if (!bindSuccess) {
                    connectionDeferred = null
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "bindService returned false")
                    }
                    bindingState.value = BindingState.Failed(RuntimeException("bindService returned false"), attempt)
                    return
                }

                // Returns null if no callback arrives within 5000 ms, or if unbindService cleared
                // the deferred; an exceptionally completed deferred throws here instead and lands
                // in the generic catch.
                val api =
                    withTimeoutOrNull(5000) {
                        connectionDeferred?.await()
                    }

                connectionDeferred = null

                if (api == null) {
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Connection timeout after 5000ms")
                    }
                    // Unbinding after a timeout stops the still-pending connection from calling
                    // back into this attempt.
                    runCatching { context.unbindService(serviceConnection) }
                    bindingState.value = BindingState.Failed(TimeoutException("Connection timeout"), attempt)
                    return
                }

                // unbindService may have run while this coroutine waited; in that case it releases
                // the binding again and returns without publishing Connected.
                if (bindingState.value is BindingState.Idle) {
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Cancelled during connection")
                    }
                    runCatching { context.unbindService(serviceConnection) }
                    return
                }

                // Registration and reading the mode are remote calls; if either throws
                // RemoteException the state still becomes Connected, with the mode reported as
                // false.
                try {
                    api.registerHomeTheaterModeChangeListener(homeTheaterModeChangeListener)
                    val enabled = api.homeTheaterModeEnabled
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Home Theater initialized: $enabled")
                    }
                    bindingState.value = BindingState.Connected(api, enabled)
                } catch (e: RemoteException) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Failed to initialize: $e")
                    }
                    bindingState.value = BindingState.Connected(api, false)
                }
            } catch (e: CancellationException) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Binding cancelled")
                }
                connectionDeferred = null
                runCatching { context.unbindService(serviceConnection) }
                throw e
            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Bind failed: ${e.message}")
                }
                connectionDeferred = null
                runCatching { context.unbindService(serviceConnection) }
                bindingState.value = BindingState.Failed(e, attempt)
            }
        }

        fun bindService() {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "bindService() requested")
            }
            val currentState = bindingState.value

            // Only Idle or Failed start a new sequence, always from attempt 1, so a manual call
            // after three failures gets three fresh attempts.
            when (currentState) {
                is BindingState.Connecting -> {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Bind already in progress")
                    }
                    return
                }
                is BindingState.Connected -> {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Already connected")
                    }
                    return
                }
                is BindingState.Failed, is BindingState.Idle -> {
                    if (currentState is BindingState.Failed && Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Manual retry from Failed state")
                    }
                    bindingJob?.cancel()
                    bindingJob =
                        scope.launch {
                            performBindWithRetry(1)
                        }
                }
            }
        }

        // Returns false in every state other than Connected.
        fun isHomeTheaterEnabled(): Boolean = (bindingState.value as? BindingState.Connected)?.isHomeTheaterEnabled ?: false

        fun unbindService() {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "unbindService() called")
            }
            // Cancelling the job first stops pending retries; cancelling the deferred wakes any
            // bind suspended in await so its cancellation path runs.
            bindingJob?.cancel()
            bindingJob = null
            connectionDeferred?.cancel()
            connectionDeferred = null

            val currentState = bindingState.value
            // The listener is unregistered only while a proxy exists; a remote failure is logged
            // and teardown continues.
            if (currentState is BindingState.Connected) {
                runCatching {
                    currentState.api.unregisterHomeTheaterModeChangeListener(homeTheaterModeChangeListener)
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Listener unregistered")
                    }
                }.onFailure {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Failed to unregister listener: $it")
                    }
                }
            }

            // Set before unbinding so that onServiceConnected and the bind coroutine see Idle and
            // discard late results.
            bindingState.value = BindingState.Idle

            // Catches any Throwable, so calling this when no binding is registered only logs a
            // warning.
            try {
                context.unbindService(serviceConnection)
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Service unbound successfully")
                }
            } catch (e: Throwable) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Unbind failed: $e")
                }
            }
        }
    }
