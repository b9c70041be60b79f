package com.amazon.livedevicesdk.client.converters

/**
 * A client model (OKIDL) that converts to the parcelable (AIDL) model the live device service reads.
 */
interface IOkidlToAidlConverter {
    fun convertFromOKIDLToAIDL(): Any
}
