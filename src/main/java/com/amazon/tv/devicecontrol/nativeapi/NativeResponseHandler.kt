package com.amazon.tv.devicecontrol.nativeapi

import android.os.Parcel
import com.amazon.tv.devicecontrol.util.Optional

private const val TAG = "NativeResponseHandler"

/**
 * An empty Optional on success means the reply held no bytes after the leading exception flag.
 */
interface NativeResponseHandler {

    /**
     * Invoked if the native DCS encounters an error when executing.
     *
     * @param nativeError the error that occurred during the call
     */
    fun onCallFailure(nativeError: NativeError)

    /**
     * Invoked when the call has been executed successfully. This handler is responsible for
     * parsing the result of the call.
     *
     * @param responseData response data from the native call
     */
    fun onCallSuccess(responseData: Optional<Parcel>)
}
