package com.amazon.podium.engagement.network

/**
 * The response class to record a session event to ceviche pipeline
 */
data class RecordEngagementSessionEventResponse(val status: Int, val failedEventIds: Set<String>?)
