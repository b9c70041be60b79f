/*
 * Gathers metric reporting, logging, perf events, tracing and click-stream ref markers behind one
 * injected object. The IMetricsReporter members are delegated to the injected metricsReporter.
 * emit routes through those delegated members. Most other methods forward their arguments
 * unchanged to LogWrapper, PerfEventFactory, ClickStreamUtils or androidx tracing.
 */
package com.amazon.tv.launcher.common.metrics

import android.content.Context
import android.content.Intent

import com.amazon.perfstats.PerfEvent
import com.amazon.perfstats.PerfRecorder
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.action.ClickStreamContext
import com.amazon.tv.launcher.metrics.LogWrapper
import com.amazon.tv.launcher.metrics.PerfEventFactory
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils
import com.amazon.tv.sceneflow.scene.SceneNode

import dagger.Lazy

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Named

class Metricalytics @Inject constructor(
    private val metricsReporter: IMetricsReporter,
    private val logWrapper: LogWrapper,
    private val perfEventFactory: PerfEventFactory,
    @Named("IsPerfStatsInstalled") private val _isPerfStatsInstalled: Lazy<AtomicBoolean>,
) : IMetricsReporter by (metricsReporter),  IMetricalytics {
    /**
     * Read once at construction, which forces the Lazy; later changes to the AtomicBoolean are not
     * seen by isPerfStatsInstalled().
     */
    private val isPerfStatsInstalled = _isPerfStatsInstalled.get().get()

    public fun addRefMarkersForUnknownRecipient(context: Context, intent: Intent, clickStreamContext: ClickStreamContext) =
        ClickStreamUtils.addRefMarkersForUnknownRecipient(context, intent, clickStreamContext)

    /**
     * Pair each call with endAsyncSection using the same methodName and cookie, as androidx
     * tracing matches async sections on both.
     */
    public fun beginAsyncSection(methodName: String, cookie: Int) =
        androidx.tracing.Trace.beginAsyncSection(methodName, cookie)

    public fun createPerfEvent(prop: PerfEvent.EventStringProp?, value: String?) =
        perfEventFactory.createPerfEvent(prop, value)

    public fun e(tag: String, errorMessage: String, metricDef: MetricDef) =
        logWrapper.e(tag, errorMessage, metricDef)

    /**
     * A duration, even 0, records a duration metric, while null records a counter; both record
     * calls come from the delegated reporter.
     */
    override fun emit(metric: MetricDef, duration: Long?) {
        if (duration != null) {
            recordDurationMetric(metric, duration)
        } else {
            recordCounterMetric(metric)
        }
    }

    public fun endAsyncSection(methodName: String, cookie: Int) =
        androidx.tracing.Trace.endAsyncSection(methodName, cookie)

    public fun generateRefMarker(name: String?, index: Int) =
        ClickStreamUtils.generateRefMarker(name, index)

    public fun generateRefMarker(prefix: String?, value: String?): String =
        ClickStreamUtils.generateRefMarker(prefix, value)

    /**
     * Looks up the marker of the node's parent, not the node itself; a null node passes null on.
     */
    public fun getRefMarkerForNode(node: SceneNode?): String? =
        ClickStreamUtils.getRefMarkerForNode(node?.getParent())

    public fun i(tag: String, infoMessage: String, duration: Long, metricDef: MetricDef) =
        logWrapper.i(tag, infoMessage, duration, metricDef)

    public fun isPerfStatsInstalled(): Boolean = isPerfStatsInstalled

    public fun record(tag: PerfRecorder.ActionTag?, event: PerfEvent?) =
        perfEventFactory.record(tag, event)

}
