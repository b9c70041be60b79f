/*
 * Shares the package log tag and the getPreferences wait limit, in seconds.
 */
@file:JvmName("NativeServiceApiImplKt")

package com.amazon.tv.devicecontrol.api.native_

internal const val TAG = "NativeServiceCallerImpl"
internal const val LATCH_TIMEOUT = 5L
