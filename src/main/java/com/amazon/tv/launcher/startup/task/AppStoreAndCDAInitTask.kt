/*
 * Startup task that readies app store binding, card data and launcher animation values, then
 * connects the content caching manager to the event bus. Run performs these steps in order inside
 * one trace section. The section ends in the finally block, but a step that throws skips every
 * step after it.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import androidx.tracing.Trace
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager
import com.amazon.tv.launcher.content.ContentCachingManager
import com.amazon.tv.launcher.routing.IEndpointConfig
import com.amazon.tv.launcher.util.AnimValuesLauncher
import dagger.Lazy
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class AppStoreAndCDAInitTask @Inject constructor(
        private val context: Lazy<Context>,
        private val endpointConfig: Lazy<IEndpointConfig>,
        private val cdaController: Lazy<CdaController>,
        private val appstoreServiceConnectionManager: Lazy<AppstoreServiceConnectionManager>,
        private val eventBus: Lazy<EventBus>,
        private val contentCachingManager: Lazy<ContentCachingManager>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.InitAppStoreAndCDA")
        try {
            // The app store service is pre-bound only when the endpoint config is not the full
            // experience; otherwise this task does no pre-binding.
            if (!endpointConfig.get().isFullExperience()) {
                appstoreServiceConnectionManager.get().preBindServer()
            }
            cdaController.get().initializeCardsIfNecessary(context.get())
            AnimValuesLauncher.init(context.get())
            // Only after this registration does the caching manager receive events posted on this
            // bus.
            eventBus.get().register(contentCachingManager.get())
        } finally {
            Trace.endSection()
        }
    }
}
