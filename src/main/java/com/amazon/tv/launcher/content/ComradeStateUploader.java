package com.amazon.tv.launcher.content;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.time.ITimeSource;
import com.amazon.tv.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Builds and uploads the comrade state list data to cloud. The data upload flow is as follows:
 * <br />
 * <br />- Retrieve the providers from persist storage
 * <br />- Generate the comrade state list for the data from persist storage
 * <br />- Build the payload for ODOT and zip it
 * <br />- Enqueue message to ODOT
 */
public class ComradeStateUploader {
    private static final String TAG = Utils.safeTag(ComradeStateUploader.class.getSimpleName());

    private static final String NA_HOME_REGION_VALUE = "NA";

    // The ODOT topic for comrade subscriptions data upload
    static final String COMRADE_SUBSCRIPTIONS_DATA_TOPIC = "FireTvComradeData";

    private final OdotMessageQueuer mOdotMessageQueuer;

    private final ComradePersistManager mComradePersistManager;

    private final IMetricsReporter mMetricsReporter;

    private final ITimeSource mTimeSource;

    private final IEndpointConfig mEndpointConfig;

    private final RemoteSettings mRemoteSettings;

    @Inject
    public ComradeStateUploader(final OdotMessageQueuer odotMessageQueuer,
                                final ComradePersistManager comradePersistManager,
                                final IMetricsReporter metricsReporter,
                                final ITimeSource timeSource,
                                final IEndpointConfig endpointConfig,
                                final RemoteSettings remoteSettings) {
        mOdotMessageQueuer = odotMessageQueuer;
        mComradePersistManager = comradePersistManager;
        mMetricsReporter = metricsReporter;
        mTimeSource = timeSource;
        mEndpointConfig = endpointConfig;
        mRemoteSettings = remoteSettings;
    }

    /**
     * Builds the payload for the ODOT message. Returns null if failed
     *
     * @return odot message payload
     */
    private String buildComradeStatePayload(final List<ComradeState> comradeStateList,
                                            final String hashDigest,
                                            final long creationTime) {
        return ComradeStateUtil.serialize(
            ComradeStateList.builder()
                            .creationTime(creationTime)
                            .comradeStates(comradeStateList)
                            .comradeStatesHash(hashDigest)
                            .build());
    }

    private String getComradeOdotTopic(final String homeRegion) {
        // A null region and "NA" both map to the bare topic. Any other value is appended, e.g.
        // "EU" gives "FireTvComradeData_EU".
        return (homeRegion == null || homeRegion.equals(NA_HOME_REGION_VALUE)) ?
                   COMRADE_SUBSCRIPTIONS_DATA_TOPIC :
                   COMRADE_SUBSCRIPTIONS_DATA_TOPIC + "_" + homeRegion;
    }

    private boolean hasSubscriptionHashForceUploadTtlExpired(final long currentTimeMillis) {
        // Strictly greater, so an upload exactly at the TTL boundary is not forced. With a last
        // sync at 1,000,000 and a TTL of 86,400,000, times after 87,400,000 force an upload.
        final boolean isForceUpload =
            currentTimeMillis >
                mComradePersistManager.getLastSuccessfulComradeStateSyncTime() +
                mRemoteSettings.getCOMRADE_STATE_SYNC_TTL_MILLIS().getValue();
        if (isForceUpload) {
            Log.i(TAG, "Force sync the data even if hashes are equal");
            mMetricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.Comrade.ComradeStateDataForceSync);
        }
        return isForceUpload;
    }

    /**
     * Upload comrade state list data to cloud. Enqueues messages to the ODOT message queue. This
     * API will only enqueue data if the existing state has changed or the last successful sync
     * is older than the sync TTL.
     */
    public void uploadComradeStateListData(@NonNull final Context context) {
        // Passes force as false, so the hash and TTL checks apply.
        uploadComradeStateListData(context, false);
    }

    /**
     * Upload comrade state list data to cloud. Enqueues messages to the ODOT message queue
     *
     * @param force Set to true if the existing state data must be uploaded regardless of state
     *              hashes, false otherwise
     */
    public void uploadComradeStateListData(@NonNull final Context context,
                                           final boolean force) {
        Log.i(TAG, "Upload comrade state data");
        mMetricsReporter.recordCounterMetric(
            LauncherMetricsGroup2.Comrade.ComradeStateDataUploadRequest);

        // Build the comrade state list from the providers in storage
        final List<ComradeState> comradeStateList =
            ComradeStateUtil.generateComradeStateList(mComradePersistManager.getProvidersFromStorage(),
                                                     mRemoteSettings,
                                                     mMetricsReporter);

        // Compute the hash of the state list
        final String hashDigest = ComradeStateUtil.hash(comradeStateList);

        // Upload only if the state has changed since the last upload or the sync TTL has expired
        final long currentTimeMillis = mTimeSource.currentTimeMillis();

        final String lastSuccessfulSyncHashDigest =
            mComradePersistManager.getLastSuccessfulComradeStateSyncHash();
        // With force true, nothing else is evaluated. The TTL check, and its force-sync metric,
        // runs only when the hashes match. Objects.equals accepts a null stored hash and treats
        // two nulls as equal.
        if (!force && Objects.equals(lastSuccessfulSyncHashDigest, hashDigest) &&
            !hasSubscriptionHashForceUploadTtlExpired(currentTimeMillis)) {
            Log.i(TAG, "Comrade State hashes are equal. Returning...");
            return;
        }

        // Build the ODOT payload
        final String payload =
            buildComradeStatePayload(comradeStateList, hashDigest, currentTimeMillis);
        // Returns before anything is persisted, so the stored hash and time stay as they were and
        // the next call tries again.
        if (payload == null) {
            Log.e(TAG, "Unable to serialize the payload. This shouldn't happen");
            mMetricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.Comrade.ComradeStateUploaderSerializationException);
            return;
        }

        // Zip the comrade state list data before enqueueing to OdotMessageQueuer
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // close() must come before size() and toByteArray(). It flushes the remaining
            // compressed data and writes the gzip trailer.
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(payload.getBytes(StandardCharsets.UTF_8));
            gzipOutputStream.close();
        } catch (IOException ioException) {
            Log.e(TAG, "IOException occurred while zipping the payload. ", ioException);
            mMetricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.Comrade.ComradeStateUploaderZippingException);
            return;
        }

        // Enqueue message to OdotMessageQueuer
        try {
            // The recorded size is the compressed byte count, not the length of the JSON payload.
            mMetricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.Comrade.ComradeStatePayloadSizeBytes,
                byteArrayOutputStream.size());

            mOdotMessageQueuer.queueMessageAsUser(context,
                                                  getComradeOdotTopic(
                                                      mEndpointConfig.getHomeRegion()),
                                                  byteArrayOutputStream.toByteArray());

            // The hash and time are saved only after queueMessageAsUser returns normally. If it
            // throws, the previous values remain and the next call uploads again.
            mComradePersistManager.setLastSuccessfulComradeStateSyncHash(hashDigest);
            mComradePersistManager.setLastSuccessfulComradeStateSyncTime(currentTimeMillis);
            mMetricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.Comrade.ComradeStateDataEnqueueSuccess);
        } catch (Exception exception) {
            // Log the occurred exception
            Log.e(TAG, "Exception occurred while queuing message to ODOT", exception);
            // Every exception is caught here, so a failed enqueue never reaches the job service or
            // the sync caller.
            mMetricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.Comrade.ComradeStateDataEnqueueFailed);
        }
    }
}
