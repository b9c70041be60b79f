package com.amazon.podium.engagement.exception

/**
 * PodiumValidationException is an Exception that can be thrown when an object does not satisfy the required
 * validations.
 */
class PodiumValidationException : Exception {
    /**
     * The message is left null.
     */
    constructor() : super()
    constructor(message: String) : super(message)
}
