package com.amazon.tv.devicecontrol.nativeapi

import android.util.Log
import com.amazon.tv.devicecontrol.util.function.Consumer

/**
 * Response handler for calls that return a void (basically) result.
 * @param operation: The IPC that is handled.
 * @param onSuccess: What to do when a void operation is executed.
 * @param onError What to do if there was an error executing the operation.
 */
class SimpleResponseHandler(
        private val operation: NativeIpcOperation,
        private val onSuccess: Runnable,
        private val onError: Consumer<NativeError>)
    : BaseResponseHandler(operation, { _ ->
    Log.i("NativeResponseHandler", "Native DCS successfully handled $operation")
    /**
     * Any response data is ignored; only the success signal reaches onSuccess, after the log line.
     */
    onSuccess.run()
}, onError)
