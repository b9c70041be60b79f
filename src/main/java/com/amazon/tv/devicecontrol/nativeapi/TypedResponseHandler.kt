package com.amazon.tv.devicecontrol.nativeapi

import android.util.Log
import com.amazon.tv.devicecontrol.util.function.Consumer
import com.google.gson.Gson

/**
 * @param operation the [NativeIpcOperation]
 * @param onSuccess Receives the deserialized response data object
 * @param clazz The class object to deserialize the responseData to
 * @param onError What to do if there was an error executing the operation.
 */
class TypedResponseHandler<T>(
        private val operation: NativeIpcOperation,
        private val onSuccess: Consumer<T>,
        private val clazz: Class<T>,
        private val onError: Consumer<NativeError>) :
        BaseResponseHandler(operation, {
            Log.i("NativeResponseHandler", "Native DCS successfully handled $operation responseData exists: ${it.isPresent}")
            /**
             * An empty response, or JSON that Gson turns into null, ends in the Log.wtf branch and
             * onSuccess is not called.
             */
            it.map {
                it.readString()
            }?.map { responseData ->
                Gson().fromJson(responseData, clazz)
            }?.ifPresentOrElse(
                    onSuccess, {
                Log.wtf("NativeResponseHandler", "Did not receive response from native for $operation")
            })
        }, onError) {
}
