/*
 * Classifies a native error by whether it failed during initialization or during execution.
 */
package com.amazon.tv.devicecontrol.nativeapi

/**
 * Enum NativeErrorState maps error codes to corresponding error states.
 */
enum class NativeErrorState(val errorCode: Int) {
    FAILED_DURING_INITIALIZATION(0x0),
    FAILED_DURING_EXECUTION(0x1);

    companion object {
        @JvmStatic
        fun fromErrorCode(errorCode: Int): NativeErrorState {
            // Any code other than 0, including negative ones, maps to FAILED_DURING_EXECUTION.
            return when (errorCode) {
                0x0 -> FAILED_DURING_INITIALIZATION
                else -> FAILED_DURING_EXECUTION
            }
        }
    }
}
