/*
 * Pairs an IPC operation with a payload and turns that payload into a request parcel holding a
 * single JSON string built by Gson. The serialization option picks how field names are written.
 */
package com.amazon.tv.devicecontrol.nativeapi

import android.os.Parcel
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

data class NativeCallData<T>(
    val operation: NativeIpcOperation,
    private val data: T,
    private val serdeSerializationOptions: SerdeSerializationOptions
) {
    constructor(operation: NativeIpcOperation, data: T) :
        this(operation, data, SerdeSerializationOptions.CAMEL_CASE)

    enum class SerdeSerializationOptions {
        CAMEL_CASE,
        NO_ANNOTATIONS
    }

    fun toJson(): String {
        val gsonBuilder = GsonBuilder()
        when (serdeSerializationOptions) {
            SerdeSerializationOptions.NO_ANNOTATIONS -> {
                // NO_ANNOTATIONS writes a field such as deviceName as device_name. CAMEL_CASE
                // keeps Gson's default naming, so field names are written unchanged.
                gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            }
            else -> {}
        }
        return gsonBuilder.create().toJson(data)
    }

    /**
     * A null payload yields an empty parcel with no string written. invokeNativeCall recycles this
     * parcel after the transaction.
     */
    fun toParcel(): Parcel {
        return Parcel.obtain().also { parcel ->
            data?.let { parcel.writeString(toJson()) }
        }
    }
}
