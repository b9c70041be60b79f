package com.amazon.livedevicesdk.client.model

/**
 * Holds either a non-null result value or the throwable behind the failure.
 */
public sealed class SDKResult {
    public data class Success(val result: Any): SDKResult()
    public data class Failure(val throwable: Throwable): SDKResult()
}
