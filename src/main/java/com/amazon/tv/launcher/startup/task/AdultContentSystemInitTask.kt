/*
 * Startup task that initializes the adult-content system by passing the application context to the
 * wrapped manager's instance, inside a named trace section.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import androidx.tracing.Trace
import com.amazon.tv.launcher.content.AdultContentManagerWrapper
import javax.inject.Inject

class AdultContentSystemInitTask @Inject constructor(
        private val context: dagger.Lazy<Context>,
        private val adultContentManagerWrapper: dagger.Lazy<AdultContentManagerWrapper>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.AdultContentSystemInit")
        try {
            adultContentManagerWrapper.get().instance.initialize(context.get())
        } finally {
            Trace.endSection()
        }
    }
}
