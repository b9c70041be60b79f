package com.amazon.tv.launcher.common.entity

/**
 * A class to represent the result of an operation. It functions both as a type that can be handled
 * by `when` and a container.
 */
sealed class Result {
    data class None(val message: String = "") : Result()
    data class Success(val data: Any) : Result()
    /**
     * Every Error subtype carries an error string, so it can be read without matching General or
     * Invalid.
     */
    sealed class Error : Result() {
        abstract val error: String
        data class General(override val error: String) : Error()
        data class Invalid(override val error: String) : Error()
    }
}
