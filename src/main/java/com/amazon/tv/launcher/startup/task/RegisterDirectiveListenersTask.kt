/*
 * Registers Alexa directive listeners with the directive notification manager. The display-details
 * listener is built around a selector that wraps a single DisplayDetailsExecutor, and the
 * more-ways-to-watch listener is built from the context, Alexa client and content cache. Three
 * injected Lazy dependencies are forced on the calling thread. After that, the four
 * listener-to-directive-class registrations are posted to the main looper handler. The trace
 * section covers only the construction and the post; the registrations themselves run later on the
 * main thread.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.os.Handler
import androidx.tracing.Trace
import com.amazon.tv.csm.AlexaClient
import com.amazon.tv.csm.directives.DirectiveNotificationManager
import com.amazon.tv.csm.directives.DisplayDetailsDirective
import com.amazon.tv.csm.directives.DisplayDetailsDirectiveListener
import com.amazon.tv.csm.directives.ShowMoreWaysToWatchDirective
import com.amazon.tv.csm.directives.ShowMoreWaysToWatchDirectiveListener
import com.amazon.tv.csm.directives.ShowSearchResultsDirective
import com.amazon.tv.csm.directives.ShowSearchResultsDirectiveListener
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.action.SingleExecutorSelector
import com.amazon.tv.launcher.action.videoitemexecutor.DisplayDetailsExecutor
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils
import com.amazon.tv.launcher.content.ContentCachingManager
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirective
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirectiveListener
import com.amazon.tv.mediabrowse.controller.ServiceController
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Named

class RegisterDirectiveListenersTask @Inject constructor(
    private val context: Lazy<Context>,
    private val directiveNotificationManager: Lazy<DirectiveNotificationManager>,
    private val serviceController: Lazy<ServiceController>,
    private val autoPlaybackUtils: Lazy<AutoPlaybackUtils>,
    private val contentCachingManager: Lazy<ContentCachingManager>,
    private val metrics: Lazy<IMetricsReporter>,
    private val alexaClient: Lazy<AlexaClient>,
    private val showDetailsDirectiveListener: Lazy<ShowDetailsDirectiveListener>,
    private val showSearchResultsDirectiveListener: Lazy<ShowSearchResultsDirectiveListener>,
    @Named("MainLooperHandler") private val mainHandler: Lazy<Handler>
) : Runnable {
    override fun run() {
        Trace.beginSection("FTVL.App.RegisterDirectiveListeners")
        try {
            // The selector holds exactly one executor, built from the service controller, autoplay
            // utils and content cache. It is given to DisplayDetailsDirectiveListener as its
            // executor source.
            val selector = SingleExecutorSelector(
                DisplayDetailsExecutor(
                    serviceController.get(),
                    autoPlaybackUtils.get(),
                    contentCachingManager.get()
                )
            )
            val listener = DisplayDetailsDirectiveListener(
                context.get(),
                metrics.get(),
                alexaClient.get(),
                selector
            )
            // Unlike the display-details listener, this one takes the content caching manager
            // directly and gets no metrics reporter.
            val listener2 = ShowMoreWaysToWatchDirectiveListener(
                context.get(),
                alexaClient.get(),
                contentCachingManager.get()
            )
            // dagger Lazy keeps the instance from its first get(). Forcing these three here means
            // they are built on the task's thread. The posted block then gets the same
            // already-created instances on the main thread.
            directiveNotificationManager.get() // Force initialization
            showDetailsDirectiveListener.get() // Force initialization
            showSearchResultsDirectiveListener.get() // Force initialization

            // post only queues the block and returns immediately. The four registrations later run
            // on the main looper in the order written. Each one pairs one directive class with one
            // listener.
            mainHandler.get().post {
                // Register listeners to capture directives
                directiveNotificationManager.get().registerDirectiveListener(
                    listener,
                    DisplayDetailsDirective::class.java
                )
                directiveNotificationManager.get().registerDirectiveListener(
                    showDetailsDirectiveListener.get(),
                    ShowDetailsDirective::class.java
                )
                directiveNotificationManager.get().registerDirectiveListener(
                    showSearchResultsDirectiveListener.get(),
                    ShowSearchResultsDirective::class.java
                )
                directiveNotificationManager.get().registerDirectiveListener(
                    listener2,
                    ShowMoreWaysToWatchDirective::class.java
                )
            }
        } finally {
            // This ends the section independently of the posted block, which may not have run yet.
            Trace.endSection()
        }
    }
}
