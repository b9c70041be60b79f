package com.amazon.podium.engagement.network

/**
 * The response class to record an engagement event to ceviche pipeline
 */
data class RecordAppInteractionEventResponse(val status: Int, val failedEventIds: Set<String>?)
