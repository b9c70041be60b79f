package com.amazon.bindertransactlistener

import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log

import androidx.tracing.Trace

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Invocation handler that proxies [android.os.Binder.ProxyTransactListener] calls.
 *
 * This handler:
 *  1. Detects when a binder transaction begins and logs it when it turns out to be a long-running RPC.
 *  2. Configured by a [BinderTransactConfig].
 */

class InterfaceInvocationHandler(private val binderTransactConfig: BinderTransactConfig) : InvocationHandler {

    // Variables that are referenced to trace and dump the debug info of each transaction
    private var numUploads = 0
    /**
     * These fields track one transaction at a time. A new start overwrites them, so only the most
     * recently started transaction can match an end.
     */
    private var currentInterfaceDescriptor: String? = null
    private var currentTransactionId: Long = 0
    private var currentTransactionStartTimeMillis: Long = 0
    /**
     * Checks if a particular action should be performed based on the configured probability.
     *
     * @param probability Probability in [0f, 1f]; 1f always passes, 0f never.
     * @return true if we should perform the action.
     */
    private fun checkProbability(probability: Float): Boolean =
            probability >= 1f || Math.random() < probability

    /**
     * Handles method invocations on the dynamic proxy object.
     *
     * This function is automatically triggered whenever any method on the proxy is called.
     *
     */
    @Throws(RemoteException::class)
    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        when (method.name) {
            // Called when a Binder transaction begins.
            "onTransactStarted" -> {
                // Skip transactions excluded by the configured filter
                if (args == null || binderTransactConfig.traceUploadFilter()) return null
                // The first argument is the target binder
                val binder = args.firstOrNull() as? IBinder ?: return null
                // Increments once per traced start, so each start hands out a distinct session id.
                currentTransactionId++
                currentTransactionStartTimeMillis = SystemClock.uptimeMillis()
                // The section opens before the descriptor is read, so every start that passes the
                // filter has a section. The matching endSection runs in onTransactEnded.
                Trace.beginSection("FTVBinder:${currentTransactionId}")
                var descriptor: String? = null
                try {
                    // The template turns a null descriptor into the string "null". Reading the
                    // descriptor throws RemoteException when the remote process has died.
                    descriptor = binder.interfaceDescriptor
                    currentInterfaceDescriptor = "$descriptor"
                } catch (e: RemoteException) {
                    // The remote end has vanished; skip this transaction.
                    currentInterfaceDescriptor = null
                    return null
                }
                // If we trust the binder transaction, don't track it as a slow RPC start point
                return if (binderTransactConfig.slowBinderCallAllowList.contains(descriptor)) {
                    // A null session reaches onTransactEnded, where the Long cast fails and no
                    // duration is checked.
                    null
                } else {
                    // This value comes back as the session argument of onTransactEnded.
                    currentTransactionId
                }
            }

            // Called when a Binder transaction completes.
            "onTransactEnded" -> {
                // Skip transactions excluded by the configured filter
                if (args == null || binderTransactConfig.traceUploadFilter()) return null
                // The section ends before the session check, so allow-listed transactions with a
                // null session still close it.
                Trace.endSection()
                val transactionId = args.firstOrNull() as? Long ?: return null
                // Only respond to the transaction we started, ignore spurious calls.
                if (transactionId != currentTransactionId) return null

                // uptimeMillis is monotonic, so wall-clock changes do not skew the duration. For
                // example, a start at 1000 and an end at 1005 give 5 ms, over the default 2 ms
                // limit.
                val durationMillis = SystemClock.uptimeMillis() - currentTransactionStartTimeMillis
                val maxDurationMillis = binderTransactConfig.longBinderCallLimitMs
                val uploadProbability = binderTransactConfig.uploadProbability
                val maxUploads = binderTransactConfig.maxUploadsPerSession

                // The threshold is inclusive: exactly 2 ms against a 2 ms limit qualifies. The
                // sampling draw happens before the cap is checked.
                if (durationMillis >= maxDurationMillis &&
                        checkProbability(uploadProbability) &&
                        numUploads < maxUploads) {
                    // Collect a stack trace to embed in our diagnostic log
                    val stackTrace = Thread.currentThread().stackTrace.joinToString(separator = "\n") {
                        "\tat $it"
                    }

                    Log.e(BinderTransactListener.TAG, "Detected a slow binder call " +
                            "with duration=$durationMillis ms " +
                            "(max allowed: ${maxDurationMillis}ms) for " +
                            "transactionId = $currentTransactionId by: $currentInterfaceDescriptor \n " +
                            stackTrace)

                    // Counted per handler, which means per listener instance. With the default
                    // Int.MAX_VALUE there is effectively no cap.
                    numUploads++
                }
            }
        }

        //  For all other methods, perform no special logic
        return null
    }
}
