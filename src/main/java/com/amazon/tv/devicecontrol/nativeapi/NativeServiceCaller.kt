/*
 * Runs one request against the privileged native device-control service. Each call binds on a new
 * thread, makes one binder transaction, decodes the reply and reports the outcome to a response
 * handler. callNativeService picks a typed or simple handler, and connectToNativeService binds and
 * times the connection. executeNativeCall owns the reply parcel and turns the two known exceptions
 * into handler failures, while invokeNativeCall performs the transaction and checks the error
 * flag. Subclasses may override the binder helper, thread factory, metrics reporter, clock and
 * release policy.
 */
package com.amazon.tv.devicecontrol.nativeapi

import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import com.amazon.neo.service.api.BinderUtils
import com.amazon.neo.service.api.ServiceCallback
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.DC_PACKAGE_NAME
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.FAILED_TO_RELEASE_SERVICE
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_CALL_INVOCATION_FAILED_IPC_ERROR_TYPE
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_CALL_INVOCATION_FAILED_SOURCE_JAVA_DCS_INTERNAL
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_SERVICE_CONNECTION_FAILURE
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_SERVICE_CONNECTION_SUCCESS
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_SERVICE_EXECUTION_FAILURE
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_SERVICE_EXECUTION_SUCCESS
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_SERVICE_INTERNAL_ERROR
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_SERVICE_INVOCATION_FAILURE
import com.amazon.tv.devicecontrol.nativeapi.NativeConstants.Companion.NATIVE_SERVICE_INVOCATION_SUCCESS
import com.amazon.tv.devicecontrol.util.Optional
import com.amazon.tv.devicecontrol.util.function.Consumer
import java.util.concurrent.ThreadFactory

private const val TAG = "NativeServiceCaller"

abstract class NativeServiceCaller {

    /**
     * Created lazily on first access and then shared by every later call on this instance.
     */
    open val binderUtils: BinderUtils by lazy { BinderUtils.Builder().build() }

    /**
     * Each bind gets a fresh thread whose name includes the nanosecond clock, so names differ
     * between calls.
     */
    open val threadFactory: ThreadFactory by lazy {
        ThreadFactory { command ->
            Thread(command, "DCSNativeServiceAPI-${System.nanoTime()}")
        }
    }

    /**
     * A getter rather than a stored value: unless overridden, each access constructs a new
     * NoOpNativeMetricsReporter.
     */
    open val metricsReporter: INativeMetricsReporter
        get() = NoOpNativeMetricsReporter()

    protected open val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * When true, the binder is released once onConnected finishes, even if it threw.
     */
    open fun shouldReleaseServiceAfterBind(): Boolean = false

    /**
     * The handler built with clazz produces the T that is passed to onSuccess.
     */
    fun <T> callNativeService(
        data: NativeCallData<*>,
        onSuccess: Consumer<T>,
        clazz: Class<T>,
        onError: Consumer<NativeError>
    ) {
        val responseHandler = TypedResponseHandler(data.operation, onSuccess, clazz, onError)
        connectToNativeService(responseHandler) { binder ->
            executeNativeCall(binder, data, responseHandler)
        }
    }

    /**
     * Variant for calls with no result; the Runnable runs on success.
     */
    fun callNativeService(
        data: NativeCallData<*>,
        onSuccess: Runnable,
        onError: Consumer<NativeError>
    ) {
        val responseHandler = SimpleResponseHandler(data.operation, onSuccess, onError)

        connectToNativeService(responseHandler) { binder ->
            executeNativeCall(binder, data, responseHandler)
        }
    }

    /**
     * Returns at once because binding happens on a new thread. Later, the service callback runs
     * either onConnected or responseHandler.onCallFailure.
     */
    fun connectToNativeService(
        responseHandler: NativeResponseHandler,
        onConnected: Consumer<IBinder>
    ) {
        Log.d(TAG, "connectToNativeService")

        // Captured before the thread starts, so the duration covers thread start-up and binding.
        // For example, a start at 1000 and a connection at 1042 record 42 ms.
        val startTimestampMs = currentTimeMillis

        val serviceCallback = object : ServiceCallback() {
            override fun onServiceConnected(
                name: String,
                binder: IBinder
            ) {
                Log.d(TAG, "onServiceConnected: $name")

                val duration = currentTimeMillis - startTimestampMs
                metricsReporter.recordDurationMetric(NATIVE_SERVICE_CONNECTION_SUCCESS, duration)

                // finally still releases the service if onConnected throws, since
                // executeNativeCall catches only NativeCallException and NativeBinderException.
                try {
                    onConnected.accept(binder)
                } finally {
                    if (shouldReleaseServiceAfterBind()) {
                        val released = binderUtils.releasePrivilegedService(binder)
                        // A failed release is only logged and counted; the call's result has
                        // already been delivered.
                        if (!released) {
                            Log.e(TAG, "Failed to release native service")
                            metricsReporter.recordCounterMetric(FAILED_TO_RELEASE_SERVICE)
                        }
                    }
                }
            }

            override fun onServiceFailed(
                name: String,
                errorMessage: String
            ) {
                Log.wtf(TAG, "onServiceFailed: $name; Error: $errorMessage")
                metricsReporter.recordCounterMetric(
                    NATIVE_SERVICE_CONNECTION_FAILURE
                )

                // A bind failure reaches the handler in the same shape as a failed transaction:
                // exceptionType -99, source -1, initialization state.
                responseHandler.onCallFailure(NativeBinderException(errorMessage).error)
            }
        }
        threadFactory.newThread(
            Runnable {
                binderUtils.getPrivilegedService(DC_PACKAGE_NAME, serviceCallback)
            }
        ).start()
    }

    @Throws(NativeCallException::class)
    private fun invokeNativeCall(
        binder: IBinder,
        data: NativeCallData<*>,
        replyParcel: Parcel
    ): Optional<Parcel> {
        Log.d(TAG, "invokeNativeCall opcode:${data.operation.opcode}")

        // Holds the JSON string, or nothing for a null payload. It is recycled in finally whether
        // transact returns or throws.
        val requestParcel = data.toParcel()

        // A RemoteException is folded into false, so both failure modes end in one
        // NativeBinderException.
        val transacted = try {
            // Flags 0 makes a normal two-way call that waits for replyParcel to be filled.
            binder.transact(data.operation.opcode, requestParcel, replyParcel, 0)
        } catch (e: RemoteException) {
            Log.e(TAG, "Binder transaction threw", e)
            false
        } finally {
            requestParcel.recycle()
        }
        if (!transacted) {
            metricsReporter.recordCounterMetric(NATIVE_SERVICE_INVOCATION_FAILURE)
            throw NativeBinderException("Binder transaction failed")
        }

        // The reply begins with an int flag. A value of 1 means a NativeError follows, which
        // NativeCallException reads later from this same parcel.
        if (replyParcel.readInt() == 1) {
            metricsReporter.recordCounterMetric(NATIVE_SERVICE_INTERNAL_ERROR)
            throw NativeCallException(replyParcel)
        }

        metricsReporter.recordCounterMetric(NATIVE_SERVICE_INVOCATION_SUCCESS)

        // Once the flag is read, any remaining bytes are the result, and an empty remainder gives
        // an empty Optional. The handler must read the parcel before returning, because
        // executeNativeCall recycles it.
        return Optional.of(replyParcel).filter { parcel ->
            parcel.dataAvail() > 0
        }
    }

    fun executeNativeCall(
        binder: IBinder,
        data: NativeCallData<*>,
        responseHandler: NativeResponseHandler
    ): Boolean {
        val nativeError: NativeError
        // Obtained here so it stays alive while onCallSuccess reads it and while
        // NativeCallException.error decodes it; it is recycled in finally.
        val replyParcel = Parcel.obtain()
        try {
            // The execution success metric is recorded only after the handler returns. Exceptions
            // other than the two caught below propagate to the caller.
            responseHandler.onCallSuccess(invokeNativeCall(binder, data, replyParcel))
            metricsReporter.recordCounterMetric(NATIVE_SERVICE_EXECUTION_SUCCESS, data.operation.name)
            return true
        } catch (e: NativeCallException) {
            metricsReporter.recordCounterMetric(NATIVE_SERVICE_EXECUTION_FAILURE, data.operation.name)
            Log.e(TAG, "Native DCS encountered an error during execution", e)
            // e.error is decoded here, before finally recycles the reply parcel it reads from.
            nativeError = e.error
        } catch (e: NativeBinderException) {
            Log.wtf(
                TAG,
                "An exception occurred during IPC transaction with Native DCS: ${e.message}"
            )
            nativeError = e.error
        } finally {
            replyParcel.recycle()
        }
        // Runs after the reply parcel is recycled, since the error has already been copied into a
        // NativeError.
        responseHandler.onCallFailure(nativeError)
        return false
    }
    
    /**
     * Each access to error reads from the parcel's current position, so read it once, before the
     * parcel is recycled.
     */
    class NativeCallException(private val parcel: Parcel) : Exception() {
        val error: NativeError get() = NativeError.CREATOR.createFromParcel(parcel)
    }
    
    /**
     * Builds a Java-side error with exceptionType -99, source -1, state 0 and no data, used for
     * both bind and transaction failures.
     */
    class NativeBinderException(override val message: String?) : RuntimeException() {
        val error: NativeError get() = NativeError(
            exceptionType = NATIVE_CALL_INVOCATION_FAILED_IPC_ERROR_TYPE,
            source = NATIVE_CALL_INVOCATION_FAILED_SOURCE_JAVA_DCS_INTERNAL,
            state = NativeErrorState.FAILED_DURING_INITIALIZATION.errorCode,
            message = message,
            data = null
        )
    }
}
