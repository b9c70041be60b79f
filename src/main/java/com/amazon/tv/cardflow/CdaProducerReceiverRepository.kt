package com.amazon.tv.cardflow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.util.Utils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CdaProducerReceiverRepository @Inject constructor(
    private val context: Context,
    private val coroutineContextProvider: CoroutineContextProvider
) : DefaultLifecycleObserver {

    private val producerReceivers: MutableMap<String, BroadcastReceiver> = ConcurrentHashMap()
    private val targetListeners: MutableMap<String, MutableList<TargetListener>> = ConcurrentHashMap()
    private val listenerMap: MutableMap<String, TargetListener> = ConcurrentHashMap()

    companion object Constants {
        val TAG = Utils.safeTag(CdaProducerReceiverRepository::class.java.simpleName)
    }

    /**
     * Creates a broadcast receiver for the given producer id and registers it with the context.
     * The receiver is registered with a filter that listens for CARDS_UPDATED action and category
     * based on the producer id.
     */
    private fun createRegisteredReceiver(producerId: String): BroadcastReceiver {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Extract the target from the intent
                val target: String? = intent.getStringExtra("com.amazon.tv.cardflow.intent.extra.CDA_TARGET")
                // goAsync keeps the broadcast pending after onReceive returns so the coroutine can
                // run callbacks. finish must be reached on every path, hence the finally.
                val broadcastResult = goAsync()
                CoroutineScope(coroutineContextProvider.default + SupervisorJob()).launch {
                    try {
                        // Execute the callback for the listeners registered with the target value
                        targetListeners[target]?.let { list -> synchronized(list) { list.toList() } }?.forEach {
                            it.callback.invoke()
                        }
                    } catch (e: Exception) {
                        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                            Log.e(TAG, "Failed to execute callback for target: $target due to exception: $e")
                        }
                    } finally {
                        broadcastResult.finish()
                    }
                }
            }
        }
        // Register the receiver for CARDS_UPDATED action and category corresponding to the given producer.
        context.registerReceiver(receiver, getFilter(producerId))
        return receiver
    }

    internal fun getFilter(producerId: String): IntentFilter {
        // The category restricts delivery to CARDS_UPDATED broadcasts tagged with this producer
        // id.
        return IntentFilter("com.amazon.tv.launcher.intent.action.CARDS_UPDATED").apply {
            addCategory(producerId)
        }
    }

    /*
     *  This API performs registration for a listener in the following steps:
     *
     *  1. The provided producerId is used to get or initialize the receiver for the relevant action.
     *  2. The provided targetId is used to get or initialize the list of listeners to be informed with
     *  matching extra value for the intent fired.
     *  3. The new listener is now added to the list of listeners for the corresponding targetId.
     */
    fun registerListener(producerId: String, targetId: String, id: String, callback: suspend () -> Unit) {
        // Get or create a new BroadcastReceiver for the producerId if it does not exist.
        producerReceivers.computeIfAbsent(producerId) {
            // This only runs when the producer has no receiver yet, so each producer is registered
            // with the context once.
            createRegisteredReceiver(it)
        }

        // Get or create a synchronized list of listeners to be notified for the given targetId when an intent is fired.
        val listeners = targetListeners.computeIfAbsent(targetId) {
            Collections.synchronizedList(mutableListOf<TargetListener>())
        }
        // Check if there is a listener with the given id already listening on this target
        if (synchronized(listeners) { listeners.any { it.id == id } }) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Skipping registration for target: $targetId and listenerId: $id")
            }
            return
        }
        // Add the new listener to the list of listeners for the given targetId
        val targetListener = TargetListener(
            id,
            targetId,
            producerId,
            callback
        )
        // Indexing by id lets unregisterListener find the target list without scanning all
        // targets.
        listenerMap[id] = targetListener
        listeners.add(
            targetListener
        )
    }

    /*
     *  This API unregisters the listener with the provided id and removes it from listener map.
     */
    fun unregisterListener(id: String) {
        // An unknown id does nothing. The producer's receiver stays registered after its last
        // listener is removed.
        listenerMap.remove(id)?.let {
            // remove the listener from the list of listeners for the targetId it was registered under
            targetListeners[it.targetId]?.removeIf { listener -> listener.id == id }
        }
    }

    data class TargetListener(
        val id: String,
        val targetId: String,
        val producerId: String,
        val callback: suspend () -> Unit
    )
}
