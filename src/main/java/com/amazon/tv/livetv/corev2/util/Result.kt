package com.amazon.tv.livetv.corev2.util

/**
 * Represents the result of an asynchronous operation
 *
 * - Loading: Operation in progress, nothing known about result yet
 * - Data: Operation completed successfully, contains the result data
 * - Error: Operation failed with an exception
 */
sealed class Result<out T> {
    /** Operation in progress */
    class Loading<out T> : Result<T>()

    /** Operation failed with error */
    data class Error(private val throwable: Throwable) : Result<Nothing>()

    /** Operation completed successfully */
    data class Data<out T>(val data: T) : Result<T>()
}
