package com.amazon.tv.launcher.common.entity

/**
 * A class to represent the result of an operation. It functions both as a type that can be handled
 * by `when` and a container.
 */
sealed class Result<out T> {
    data class None(val message: String = "") : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * Every Error subtype carries an error string, so it can be read without matching General or
     * Invalid.
     */
    sealed class Error : Result<Nothing>() {
        abstract val error: String
        data class General(override val error: String) : Error()
        data class Invalid(override val error: String) : Error()
    }
}
