/*
 * Pairs an integer status with an optional set of failed event IDs, both kept private.
 */
package com.amazon.podium.engagement.network

data class RecordMediaEngagementEventResponse(
    private val status: Int,
    private val failedEventIds: Set<String>?,
)
