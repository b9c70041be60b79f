/*
 * Reports counter and timer metrics through the client metrics library, using one lazily created
 * instance per process. Each report call checks that the library's MetricsFactory class can be
 * loaded and that component and name are non-empty. Bad input goes to RuntimeUtils.warnOrDie and
 * is dropped. Valid input becomes a runnable posted to a lowest-priority background handler thread
 * with a one-second delay. On that thread the runnable checks the library again, builds a
 * "Launcher" event for the component, adds the app version, records the event through a cached
 * factory and may log it.
 */
package com.amazon.firecard.utility.metrics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.concurrent.TimeUnit;

/**
 * Manages the reporting of metrics to DCM
 */
class DcmMetricsManager implements MetricsManager {
    /**
     * reportingDelay is one of this unit, so every report waits 1 second (1000 ms) before it runs.
     */
    private static final TimeUnit METRICS_REPORTING_UNIT = TimeUnit.SECONDS;
    private static final String TAG = FireLog.getTag(DcmMetricsManager.class);

    /**
     * The singleton instance of this class.
     */
    private static DcmMetricsManager singleInstance;

    /** Application context */
    private final Context context;

    /** Handler running on an internal background thread */
    final Handler backgroundHandler;

    /** Reporting delay from now, in ms */
    private final long reportingDelay;

    /** Enable logging of metrics, used for testing. */
    private boolean shouldLogMetrics;

    /**
     * Not set in the constructor; getMetricsFactory creates it on first use on the background
     * thread, so building a manager does not touch the metrics library.
     */
    private MetricsFactory metricsFactory;

    private final String appVersionName;

    /** Constructor */
    DcmMetricsManager(Context context, String appVersionName) {
        // Holding the application context keeps this long-lived singleton from retaining whatever
        // shorter-lived context the caller passed in.
        this.context = context.getApplicationContext();
        this.backgroundHandler = createBackgroundHandler();
        this.reportingDelay =  METRICS_REPORTING_UNIT.toMillis(1);
        this.appVersionName = appVersionName;
    }

    /**
     * Runs for every event just before it is recorded; when no version name is known, the event
     * simply has no appVersion entry.
     */
    private void addAppVersionName(MetricEvent metricEvent) {
        if(appVersionName != null) {
            metricEvent.addString("appVersion", appVersionName);
        }
    }

    private Handler createBackgroundHandler() {
        // Started before getLooper is called, because the Handler needs the running thread's
        // looper; all metric runnables for this instance run one at a time on this thread.
        final HandlerThread thread =
                new HandlerThread(TAG, Process.THREAD_PRIORITY_LOWEST);
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * Gets the singleton instance of this class
     */
    public static synchronized DcmMetricsManager getMetricsManager(
            Context context) {
        // The synchronized method lets only the first caller construct the instance; later calls
        // return it and ignore their context argument.
        if (singleInstance == null) {
            singleInstance = new DcmMetricsManager(context, RuntimeUtils.getAppVersionName(context.getApplicationContext()));
        }
        return singleInstance;
    }

    /**
     * Check if DCM is in the classpath or not and return true if it is available.
     *
     * @return <code>true</code> indicates DCM module is present in the classpath
     * <code>false</code> otherwise.
     */
    private boolean isDCMAvailable() {
        boolean isDcmAvailable = false;
        try {
            // Passing false loads the class without initializing it, so the check has no side
            // effects; a ClassNotFoundException leaves the result false.
            Class.forName("com.amazon.client.metrics.MetricsFactory", false, getClass().getClassLoader());
            isDcmAvailable = true;
        } catch (ClassNotFoundException e) {
            // DCM is not on the classpath
        }
        return isDcmAvailable;
    }

    MetricsFactory getMetricsFactory() {
        // Double-checked so the common path skips locking; the synchronized block makes concurrent
        // first calls create the factory once.
        if(metricsFactory == null) {
            synchronized(this) {
                if(metricsFactory == null) {
                    metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
                }
            }
        }
        return metricsFactory;
    }

    /**
     * Report a single occurrence of a counter metric for the given component and name to DCM.
     */
    @Override
    public void report(String component, String name) {

        // If the library is absent, the call returns before anything is posted.
        if(!isDCMAvailable()) {
            RuntimeUtils.warnOrDie(TAG, "DCM module is not supported on the SDK version greater than tiramsu");
            return;
        }

        // Validated here so bad input is reported on the caller's thread; otherwise the
        // MetricsRunnable constructor would throw IllegalArgumentException to the caller.
        if (TextUtils.isEmpty(component) || TextUtils.isEmpty(name)) {
            RuntimeUtils.warnOrDie(TAG, "Metrics not reported due to one or more of the " +
                    "argument being null/empty. Component: " +  component + " name" +  name);
            return;
        }
        // Example: report("Home", "Open") records a counter "Open" += 1.0 under source "Home"
        // about one second later on the background thread.
        backgroundHandler.postDelayed(new IncrementCounterMetricsRunnable(component, name), reportingDelay);
    }

    /**
     * Report a time-based metric for the specific component, name, and time to DCM
     */
    @Override
    public void report(String component, String name, long time) {

        if(!isDCMAvailable()) {
            RuntimeUtils.warnOrDie(TAG, "DCM module is not supported on the SDK version greater than tiramsu");
            return;
        }

        if (TextUtils.isEmpty(component) || TextUtils.isEmpty(name)) {
            RuntimeUtils.warnOrDie(TAG, "Timer metrics not reported due to one or more of the " +
                    "argument being null/empty. Component: " +  component + " name" +  name);
            return;
        }
        // The time value is passed unchanged to addTimer; its unit is whatever the caller
        // measured.
        backgroundHandler.postDelayed(new TimerMetricsRunnable(component, name, time), reportingDelay);
    }

    /**
     * Runnable to report and log a counter metric.
     */
    private final class IncrementCounterMetricsRunnable extends MetricsRunnable {

        public IncrementCounterMetricsRunnable(String component, String name) {
            super(component, name);
        }

        @Override
        public MetricEvent buildMetricEvent(final MetricsFactory metricsFactory) {
            // Every event uses the fixed program "Launcher", with the caller's component as the
            // source.
            final MetricEvent metricEvent =
                    metricsFactory.createMetricEvent("Launcher", component);
            metricEvent.incrementCounter(name, 1.0);
            return metricEvent;
        }

        @Override
        public void logMetric() {
            // Logs only when shouldLogMetrics is true and DEBUG logging is enabled for the tag.
            if(shouldLogMetrics && FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, String.format("report %s | %s", component, name));
            }
        }
    }

    /**
     * Runnable to report and log a timer metric.
     */
    private final class TimerMetricsRunnable extends MetricsRunnable {
        private final long time;

        private TimerMetricsRunnable(String component, String name, long time) {
            super(component, name);

            this.time = time;
        }

        @Override
        public MetricEvent buildMetricEvent(final MetricsFactory metricsFactory) {
            final MetricEvent metricEvent =
                    metricsFactory.createMetricEvent("Launcher", component);
            metricEvent.addTimer(name, time);
            return metricEvent;
        }

        @Override
        public void logMetric() {
            // Timers for the "FTUE" component are logged at INFO whenever INFO is loggable,
            // whatever shouldLogMetrics holds; all others need the flag and DEBUG.
            if("FTUE".equals(component)) {
                if(FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, String.format("Total time taken for %s | %s is %d", component, name, time));
                }
            } else if(shouldLogMetrics && FireLog.isLoggable(TAG, Log.DEBUG)) {
                FireLog.d(TAG, String.format("Total time taken for %s | %s is %d", component, name, time));
            }
        }
    }

    /**
     * Builds and records MetricEvent
     */
    private abstract class MetricsRunnable implements Runnable {
        final String component;
        final String name;

        public MetricsRunnable(String component, String name) {
            // A second guard behind the checks in report, so a runnable never holds an empty
            // component or name.
            if(TextUtils.isEmpty(component) || TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException(
                        String.format("One or more arguments are null/empty: component = '%s', name = '%s", component, name));
            }

            this.component = component;
            this.name = name;
        }

        /**
         * Creates and returns a new {@link MetricEvent}
         * @param metricsFactory
         * @return The metric event {@link MetricEvent}
         */
        public abstract MetricEvent buildMetricEvent(MetricsFactory metricsFactory);

        /**
         * Log the metric.
         */
        public abstract void logMetric();

        @Override
        public final void run() {

            // Checked again on the background thread; if the library cannot be loaded here, the
            // metric is dropped without a warning.
            if(!isDCMAvailable()) {
                return;
            }

            // Both getMetricsFactory calls return the same cached factory, so the event is
            // recorded by the factory that built it.
            final MetricEvent metricEvent = buildMetricEvent(getMetricsFactory());
            addAppVersionName(metricEvent);
            getMetricsFactory().record(metricEvent);
            // Logging comes after record, so a logged line means the event has already been handed
            // to the factory.
            logMetric();
        }
    }
}
