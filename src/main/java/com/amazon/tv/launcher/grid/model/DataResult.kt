package com.amazon.tv.launcher.grid.model

/**
 * The outcome of loading a row or an item: the loaded object, or a failure.
 */
sealed class DataResult<out T> {
    data class Success<out T>(val obj: T) : DataResult<T>()

    class Failure : DataResult<Nothing>()
}
