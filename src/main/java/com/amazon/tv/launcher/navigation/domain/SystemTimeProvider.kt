/*
 * Supplies wall-clock milliseconds as a DestinationRepository.TimeProvider.
 */
package com.amazon.tv.launcher.navigation.domain

internal object SystemTimeProvider : DestinationRepository.TimeProvider {
    override fun now(): Long = System.currentTimeMillis()
}
