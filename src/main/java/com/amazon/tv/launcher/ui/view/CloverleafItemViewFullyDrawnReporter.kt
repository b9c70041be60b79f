/*
 * Tracks the background and logo image loads for one item view by wrapping each caller's loader
 * listener, so that success or failure sets a completion flag. When the second flag is set, a
 * frame callback is posted that reposts itself once before ending the fullyDrawn trace and
 * reporting. Every async trace section opened here shares one cookie, which changes on each reset.
 * Before each new load cycle, call reset, then startTracingItemFullyDrawn, then the two
 * startListening methods.
 */
package com.amazon.tv.launcher.ui.view

import android.util.Log
import android.view.Choreographer
import androidx.tracing.Trace
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.common.ImageLoaderPassthroughListener
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.visibilityorchestration.FullyDrawnReporter
import java.util.concurrent.ThreadLocalRandom

/**
 * Set up tracing for Cloverleaf Item View.
 *
 * The view is reported fully drawn on the second frame after both the background and the logo
 * image have finished loading (successfully or not).
 */
class CloverleafItemViewFullyDrawnReporter(
  private val choreographer: Choreographer = Choreographer.getInstance()
) : FullyDrawnReporter() {

  private var bgLoadFinished = false

  private var logoLoadFinished = false

  /**
   * Set by the first frame callback so that the next frame does the report.
   */
  private var firstChoreographerCallback = false

  /**
   * Random cookie that pairs each beginAsyncSection with its endAsyncSection. A fresh value per
   * cycle keeps sections from the previous cycle apart from the new ones.
   */
  private var traceCookie = ThreadLocalRandom.current().nextInt()

  private fun listenToChoreographer() {
    choreographer.postFrameCallback { frameTimeNanos ->
      if (firstChoreographerCallback) {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Choreographer second call: $frameTimeNanos")
        }
        Trace.endAsyncSection("FTVL.FR.CloverleafFIV#fullyDrawn", traceCookie)
        reportFullyDrawn()
      } else {
        firstChoreographerCallback = true
        listenToChoreographer()
      }
    }
  }

  private fun onImageLoaded(viewIdentifier: String?) {
    // Only the load that finishes second passes this check. If a listener fires again after both
    // flags are set, a further callback chain is posted.
    if (bgLoadFinished && logoLoadFinished) {
      if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
        Log.v(
          TAG,
          "both image and logo finished loading for "
            + viewIdentifier
            + ". Adding callback to Choreographer"
        )
      }
      listenToChoreographer()
    }
  }

  /**
   * Frame callbacks already posted are not removed, so one posted before reset still runs, and it
   * reports after two frames.
   */
  fun reset() {
    bgLoadFinished = false
    logoLoadFinished = false
    firstChoreographerCallback = false
    traceCookie = ThreadLocalRandom.current().nextInt()
  }

  fun startListeningForBgLoaded(
    listener: ImageRequest.OnImageLoadedListener?,
    viewIdentifier: String,
  ): ImageLoaderPassthroughListener {
    // Closed by whichever of the two wrapped callbacks runs first.
    Trace.beginAsyncSection("FTVL.FR.CloverleafFIV#bgImageLoaded", traceCookie)
    return ImageLoaderPassthroughListener(
      listener,
      {
        // onSuccess
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
          Log.v(TAG, "bgImage successfully loaded for $viewIdentifier")
        }
        Trace.endAsyncSection("FTVL.FR.CloverleafFIV#bgImageLoaded", traceCookie)
        bgLoadFinished = true
        onImageLoaded(viewIdentifier)
      },
      {
        // onError
        if (Logger.isLogEnabled(TAG, Log.WARN)) {
          Log.w(TAG, "Failed to load bgImage for $viewIdentifier")
        }
        // A failed load still counts as finished, so an image error never blocks the report.
        Trace.endAsyncSection("FTVL.FR.CloverleafFIV#bgImageLoaded", traceCookie)
        bgLoadFinished = true
        onImageLoaded(viewIdentifier)
      }
    )
  }

  fun startListeningForLogoLoaded(
    listener: ImageRequest.OnImageLoadedListener?,
    viewIdentifier: String,
  ): ImageLoaderPassthroughListener {
    Trace.beginAsyncSection("FTVL.FR.CloverleafFIV#logoImageLoaded", traceCookie)
    return ImageLoaderPassthroughListener(
      listener,
      {
        // onSuccess
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
          Log.v(TAG, "LogoTitleImage successfully loaded for $viewIdentifier")
        }
        Trace.endAsyncSection("FTVL.FR.CloverleafFIV#logoImageLoaded", traceCookie)
        logoLoadFinished = true
        onImageLoaded(viewIdentifier)
      },
      {
        // onError
        if (Logger.isLogEnabled(TAG, Log.WARN)) {
          Log.w(TAG, "Failed to load LogoTitleImage for $viewIdentifier")
        }
        Trace.endAsyncSection("FTVL.FR.CloverleafFIV#logoImageLoaded", traceCookie)
        logoLoadFinished = true
        onImageLoaded(viewIdentifier)
      }
    )
  }

  /**
   * The second frame callback closes this section, so open it before both images can finish.
   */
  fun startTracingItemFullyDrawn() {
    Trace.beginAsyncSection("FTVL.FR.CloverleafFIV#fullyDrawn", traceCookie)
  }

  companion object {
    private val TAG = Logger.getTag("CloverleafFullyDrawnReporter")
  }
}
