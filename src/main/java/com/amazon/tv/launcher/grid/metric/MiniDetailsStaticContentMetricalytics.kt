/*
 * Times how long the MiniDetails view takes to draw, using an async trace section, and reports
 * when its viewing-option badges appear. onMiniDetailsSelected opens the section keyed by the item
 * hash code. onMiniDetailsRendered closes it with the same hash and, when metadata is given, sends
 * an appear event. Start and end must pass the same integer, or the trace cannot pair them.
 */
package com.amazon.tv.launcher.grid.metric

import android.util.Log
import androidx.tracing.Trace
import com.amazon.tv.analytics.AnalyticElement
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsReference
import com.amazon.tv.util.Utils
import javax.inject.Inject

/**
 * For tracking events specific to the MiniDetails static content. E.g. Viewing options.
 */
class MiniDetailsStaticContentMetricalytics @Inject constructor(
    private val analytics: Analytics
) {
    private var tracer = MiniDetailsTracer

    object MiniDetailsTracer {
        fun traceDrawingStart(hashCode: Int) {
            // Name and cookie must match traceDrawingEnd; async sections may overlap, so different
            // hashes time several items at once.
            Trace.beginAsyncSection("FTVL.MiniDetails#drawing", hashCode)
        }

        fun traceDrawingEnd(hashCode: Int) {
            Trace.endAsyncSection("FTVL.MiniDetails#drawing", hashCode)
        }
    }

    companion object {
        private val TAG = Utils.safeTag(MiniDetailsStaticContentMetricalytics::class.java.simpleName)
    }

    fun onMiniDetailsSelected(miniDetailsReference: MiniDetailsReference) {
        // A null itemHashCode opens no section.
        miniDetailsReference.itemHashCode?.let { tracer.traceDrawingStart(it) }
    }

    fun onMiniDetailsRendered(
        hashcode: Int?,
        metricMetadata: ViewingOptionMetricMetadata?
    ) {
        // Runs before the metadata check, so the section closes even when no impression is sent.
        hashcode?.let { tracer.traceDrawingEnd(it) }
        metricMetadata?.let {
            if (Logger.isLogEnabled(TAG, Log.INFO))
                Log.i(TAG, "onViewingOptionsImpressed: $hashcode")
            onViewingOptionsImpressed(it)
        }
    }

    private fun onViewingOptionsImpressed(metricMetadata: ViewingOptionMetricMetadata) {
        val props = Props().also {
            it.put("mbRef", metricMetadata.ref)
            it.put("mbType", metricMetadata.objectType)
            it.put("optionIsPlayable", metricMetadata.viewingOptionsPlayable)
        }

        // Sends mbRef, mbType and optionIsPlayable, which defaults to false.
        analytics.trackAppear(AnalyticElement("MiniDetailsViewingOptionBadges"), props)
    }

    data class ViewingOptionMetricMetadata(
        val ref: String,
        val objectType: String,
        val viewingOptionsPlayable: Boolean = false
    )
}
