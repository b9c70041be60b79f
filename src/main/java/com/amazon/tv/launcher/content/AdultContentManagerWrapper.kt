/*
 * Singleton wrapper that hands out the shared AdultContentManager instance and records, in a
 * thread-safe flag, whether it has ever been requested.
 */
package com.amazon.tv.launcher.content

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdultContentManagerWrapper @Inject constructor() {

    private val hasInitialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * Stays false until the instance getter is first read; nothing resets it.
     */
    fun hasInitialized() = hasInitialized.get()

    val instance: AdultContentManager
        get() {
            // Records that the manager has been requested at least once.
            hasInitialized.set(true)
            return AdultContentManager.getInstance()
        }
}
