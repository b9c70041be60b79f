package com.amazon.tv.cardflow.repository

/**
 * Sealed class definitions for the types of CDA listeners
 */
sealed class CdaListenerType {
    /**
     * Data class to identify a listener based on [producerId]
     */
    data class PRODUCER(
        val producerId: String
    ) : CdaListenerType()

    /**
     * Object to identify a listener based on its target
     */
    object TARGET : CdaListenerType()
}
