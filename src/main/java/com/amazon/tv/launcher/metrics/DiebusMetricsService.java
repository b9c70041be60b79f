/*
 * Sends counter and timer metrics to a remote metrics service over Binder. The public constructor
 * finds the service and binds to it. On connection, the callback stores the service proxy and
 * releases a permit on a semaphore that starts empty, so the first callers wait up to two seconds
 * for the bind. Each recording call writes into one shared, mutable data point and takes the
 * permit. It then waits on a rate limiter, makes the remote call and returns the permit. Failed
 * remote calls are retried after back-off delays.
 */
package com.amazon.tv.launcher.metrics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Log;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointEnvelope;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.IMetricsService;
import com.amazon.tv.metrics.MetricDef;
import com.amazon.tv.util.IBackOff;
import com.amazon.tv.util.RetryDelayHelper;
import com.google.common.util.concurrent.RateLimiter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class DiebusMetricsService implements IDiebusMetricRecorder {
    private static final String TAG = "DiebusMetricsService";
    /**
     * Base delay given to the back-off helper for retries after a failed transaction.
     */
    private static final long TRANSACTION_FAIL_TIMEOUT_MS = 50;
    /**
     * Number of retries after the first attempt, so a metric is attempted at most six times.
     */
    private static final int TRANSACTION_FAIL_MAX_RETRY = 5;
    /**
     * How long a delivery waits for a connection permit before the metric is dropped.
     */
    private static final long SERVICE_CONNECTION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);
    private static final String METRICS_BIND_INTENT_ACTION = "com.amazon.client.metrics.bind";

    private final String mProgramName;
    /**
     * Built once in the constructor from the single reusable data point and passed to every record
     * call.
     */
    private final List<DataPointEnvelope> mEnvelopes;
    /**
     * The connection callback adds a permit and a disconnect drains all permits. Each delivery
     * takes a permit and gives it back, so deliveries block while no permit is available.
     */
    private final Semaphore mConnectionLock;
    private final IBackOff mBackOff;
    private final RateLimiter mServiceRateLimiter;
    private final ReusableDataPoint mDataPoint;
    private IMetricsService mMetricsService;

    /**
     * Mutable {@link DataPoint} that is reused for every metric sent to the metrics service.
     */
    private class ReusableDataPoint extends DataPoint {
        private String Name;
        private String Value;
        private DataPointType Type;
        private int Samples;

        public ReusableDataPoint() {
            // Placeholder arguments satisfy the superclass constructor. The getters below return
            // this subclass's own fields, which the recording methods overwrite before each send.
            super("source", "name", 0, DataPointType.CT);
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public DataPointType getType() {
            return Type;
        }

        public void setType(DataPointType dataPointType) {
            Type = dataPointType;
        }

        public int getSamples() {
            return Samples;
        }

        public void setSamples(int samplesCount) {
            Samples = samplesCount;
        }
    }

    /**
     * Class to wrap the callback to get the service object to use to write metrics.
     */
    private class InternalConnectionListener implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            mMetricsService = IMetricsService.Stub.asInterface(binder);
            // Wakes a caller blocked in acquireMetricsService, or lets the next delivery through
            // at once.
            mConnectionLock.release();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mMetricsService = null;
            // With no permits left, later deliveries wait until a reconnect releases one, or time
            // out and drop their metric.
            mConnectionLock.drainPermits();
        }
    }

    public DiebusMetricsService(
            final Context appContext,
            final String programName, double serviceTransactionRate) {
        // Starts with no service and a zero-permit semaphore, so recording waits for the bind
        // callback. The transaction rate is in permits per second.
        this(programName,
                null,
                new Semaphore(0),
                new RetryDelayHelper.Builder()
                        .baseTimeout(TRANSACTION_FAIL_TIMEOUT_MS)
                        .maxRetry(TRANSACTION_FAIL_MAX_RETRY)
                        .firstRetryImmediate(false)
                        .build(),
                RateLimiter.create(serviceTransactionRate)
        );
        // BIND_AUTO_CREATE starts the metrics service if it is not already running. A service
        // intent must be explicit, so it names the package that serves the action, if any.
        final Intent bindIntent = new Intent(METRICS_BIND_INTENT_ACTION);
        final ResolveInfo service = appContext.getPackageManager().resolveService(bindIntent, 0);
        // If no package serves the action, nothing is bound, the semaphore is never released, and
        // every delivery times out.
        if (service != null) {
            appContext.getApplicationContext()
                    .bindService(bindIntent.setPackage(service.serviceInfo.packageName),
                            new InternalConnectionListener(),
                            Context.BIND_ALLOW_OOM_MANAGEMENT | Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Takes its collaborators directly. A supplied service is only used once the semaphore holds a
     * permit.
     */
    DiebusMetricsService(
            final String programName,
            final IMetricsService minimaMetricsService,
            final Semaphore connectionSemaphore,
            final IBackOff retryDelayHelper,
            final RateLimiter rateLimiter) {
        super();
        mProgramName = programName;
        mMetricsService = minimaMetricsService;
        mConnectionLock = connectionSemaphore;
        mDataPoint = new ReusableDataPoint();
        // Each send reports a single sample.
        mDataPoint.setSamples(1);
        List<DataPoint> dataPoints = Collections.singletonList((DataPoint)mDataPoint);
        mEnvelopes = DataPointEnvelope.convertToEnvelopes(dataPoints);
        mBackOff = retryDelayHelper;
        mServiceRateLimiter = rateLimiter;
    }

    @Override
    public synchronized void counterMetric(MetricDef metricDef, int value) {

        mDataPoint.setName(metricDef.mMetricName);
        mDataPoint.setType(DataPointType.CT);
        mDataPoint.setValue(Integer.toString(value));
        // A try count of 0 marks the first attempt.
        deliverMetricToService(metricDef, 0);
    }

    @Override
    public synchronized void timerMetric(MetricDef metricDef, double timeMs) {

        mDataPoint.setName(metricDef.mMetricName);
        mDataPoint.setType(DataPointType.TI);
        mDataPoint.setValue(Double.toString(timeMs));
        deliverMetricToService(metricDef, 0);
    }

    private void deliverMetricToService(MetricDef metricDef, int tryCount) {
        // Each attempt, retries included, costs one rate-limiter permit.
        IMetricsService metricsService = acquireMetricsService(1);
        if (metricsService == null) {
            Log.e(TAG, "Could not get connection to metrics service " +
                    "to report metrics. Metrics lost.");
            return;
        }
        try {
            // The connection is released before any failure is handled, so a retry can reacquire it.
            try {
                // The priority is sent as its enum ordinal. The timestamp is taken per attempt, so
                // a retry carries a later time.
                metricsService.record(
                        metricDef.mPriority.ordinal(),
                        mProgramName,
                        metricDef.mSourceName,
                        System.currentTimeMillis(),
                        mEnvelopes);
            } finally {
                releaseMetricsService();
            }
        } catch (TransactionTooLargeException e) {
            retryMetricDelivery(metricDef, tryCount, e);
        } catch (SecurityException e) {
            // A security failure is logged and the metric dropped, with no retry.
            Log.e(TAG, "record : SecurityException caught while trying to record metric: ", e);
        } catch (RemoteException e) {
            retryMetricDelivery(metricDef, tryCount, e);
        }
    }

    private void retryMetricDelivery(
            final MetricDef metricDef, int tryCount, final Exception e) {
        // Try counts 0 to 4 retry with getDelayMs(1) to getDelayMs(5). A failure at try count 5 is
        // logged and the metric is lost.
        if (tryCount == TRANSACTION_FAIL_MAX_RETRY) {
            Log.e(TAG, "record : Exception caught while trying to record metric: ", e);
        } else {
            final long delay = mBackOff.getDelayMs(tryCount + 1);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Transaction failure delaying " + delay + "ms to retry");
            }
            try {
                // The connection permit is already released here, but the object lock is still
                // held while sleeping.
                Thread.sleep(delay);
            } catch (InterruptedException ie) {
                // retry even if the wait was interrupted
            }
            // The recursion depth is bounded by the retry limit.
            deliverMetricToService(metricDef, tryCount + 1);
        }
    }

    /**
     * Acquires a connection to the metrics service, if it does not exist it will block
     * until either its timeout expires or one is available from the connection listener.
     *
     * @return The metrics service or null if it could not be retrieved
     */
    private IMetricsService acquireMetricsService(int rateLimitingCost) {
        IMetricsService metricsService = null;
        try {
            boolean permitAcquired =
                    mConnectionLock
                            .tryAcquire(SERVICE_CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (!permitAcquired) {
                Log.e(TAG, "Timeout connecting to metrics service");
                return null;
            }
        } catch (InterruptedException exception) {
            Log.e(TAG, "Interrupted connect to metrics service", exception);
            return null;
        }
        // Runs after the permit is taken, so time spent waiting on the rate limit also holds the
        // connection permit.
        mServiceRateLimiter.acquire(rateLimitingCost);

        metricsService = mMetricsService;

        return metricsService;
    }

    private void releaseMetricsService() {
        // Returns the permit taken in acquireMetricsService. Without it, the next delivery would
        // wait two seconds and drop its metric.
        mConnectionLock.release();
    }

}
