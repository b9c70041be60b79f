/*
 * Implements NativeResponseHandler by passing each outcome to a consumer supplied by the caller.
 * On success the optional reply parcel goes straight to the success consumer. On failure the
 * operation and error message are logged first, then the NativeError goes to the error consumer.
 */
package com.amazon.tv.devicecontrol.nativeapi

import android.os.Parcel
import android.util.Log
import com.amazon.tv.devicecontrol.util.Optional
import com.amazon.tv.devicecontrol.util.function.Consumer

private const val TAG = "NativeResponseHandler"

open class BaseResponseHandler(
    private val operation: NativeIpcOperation,
    private val onSuccess: Consumer<Optional<Parcel>>,
    private val onError: Consumer<NativeError>
) : NativeResponseHandler {
    override fun onCallFailure(nativeError: NativeError) {
        Log.e(
            TAG,
            "Native DCS encountered an error when attempting to handle $operation: ${nativeError.message}"
        )
        onError.accept(nativeError)
    }

    override fun onCallSuccess(responseData: Optional<Parcel>) {
        onSuccess.accept(responseData)
    }
}
