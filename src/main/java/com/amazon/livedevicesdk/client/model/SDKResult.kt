/*
 * Holds either a value or a Throwable; Failure, typed Nothing, fits any SDKResult.
 */
package com.amazon.livedevicesdk.client.model

public sealed class SDKResult<out T> {
    public data class Success<out T>(val result: T): SDKResult<T>()
    public data class Failure(val throwable: Throwable): SDKResult<Nothing>()
}
