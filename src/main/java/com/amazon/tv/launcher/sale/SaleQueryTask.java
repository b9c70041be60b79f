/*
 * Runs a content-resolver query on the given URI, turns each cursor row into a RecommendationItem,
 * keeps only the valid ones and hands the list to the callback from onComplete. When the row
 * starts empty, a delayed runnable on the handler cancels the query through the shared
 * CancellationSignal and reports a timeout. The signal's monitor guards mQueryCompleted, so the
 * query and the timer agree on which one finished first. Counters record success, failure and
 * invalid items, and query time is reported only for a randomly sampled share of tasks.
 */
package com.amazon.tv.launcher.sale;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics.Recommendations;
import com.amazon.tv.launcher.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Query execution class.
 */
public class SaleQueryTask implements SaleTask<Uri, List<RecommendationItem>> {
    private static final String TAG = SaleQueryTask.class.getSimpleName();
    /**
     * Columns requested from the provider; buildRecommendationFromCursor looks each one up by
     * name, so every column read there must be listed here. The two intents are not columns and
     * come from the cursor's extras instead.
     */
    private static final String[] PROJECTION =
            new String[]{"object_id", "title", "text", "primary_action_text",
                         "secondary_action_text", "app_badge_icon", "app_display_name",
                         "large_icon_uri", "package_name", "maturity_rating",
                         "content_release_date", "customer_rating", "customer_rating_count",
                         "content_imdb_id", "caption_availability", "bkgrd_image_url",
                         "running_time", "last_watch_time", "content_id", "progress_max_length",
                         "progress_length", "group_name", "video_resolution"};
    private final Context mContext;
    private final SaleTaskCallback mCallback;
    private final IMetricsReporter mMetricsReporter;
    private final CancellationSignal mCancellationSignal;
    private final boolean mIsRowEmpty;
    /**
     * Set when the query call returns, and read or written only while holding the
     * mCancellationSignal lock, so the timeout runnable can tell whether cancelling still has any
     * effect.
     */
    private boolean mQueryCompleted;
    private boolean mReportSaleQueryTimeMetrics = false;

    // Add a query timeout task if the row is empty.
    private Handler mHandler;
    /**
     * The handler, runnable and timeout are assigned only for an empty row, and every use of them
     * is guarded by mIsRowEmpty.
     */
    private Runnable mTimeoutRunnable;
    /**
     * Passed to Handler.postDelayed, so it is read as milliseconds.
     */
    private long mQueryTimeout;

    /**
     * @param context The context to be used to get the content resolver.
     * @param callback The callback to receive responses for query.
     * @param metricsReporter The metric reporter to log metrics.
     */
    public SaleQueryTask(Context context, SaleTaskCallback callback, IMetricsReporter metricsReporter,
                  RemoteSettings remoteSettings, boolean isRowEmpty) {
        // A Handler built with no arguments binds to the calling thread's Looper, so this
        // constructor must run on a thread that has one, and the timeout runnable later runs on
        // that thread.
        this(context, callback, metricsReporter, remoteSettings, isRowEmpty, new Handler(), new CancellationSignal());
    }


    SaleQueryTask(Context context, SaleTaskCallback callback, IMetricsReporter metricsReporter,
                  RemoteSettings remoteSettings, boolean isRowEmpty, Handler handler, CancellationSignal cancellationSignal) {
        this.mContext = Objects.requireNonNull(context, "Context can't be null");
        this.mCallback = Objects.requireNonNull(callback, "Callback can't be null");
        this.mMetricsReporter = Objects.requireNonNull(metricsReporter, "Metrics reporter can't be null");
        mCancellationSignal = cancellationSignal;

        mIsRowEmpty = isRowEmpty;

        // Only an empty row gets a timeout; for a non-empty row the query runs for as long as the
        // provider takes.
        if (mIsRowEmpty) {
            mHandler = handler;
            mQueryTimeout = remoteSettings.getSALE_ROW_QUERY_TIMEOUT().getValue();
            mTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    onQueryTimeoutTriggered();
                }
            };
        } else {
            Log.i(TAG, "No query timeout triggered if the row is not empty");
        }

        // The sampling decision is made once per task, at construction, from the remote report
        // rate.
        mReportSaleQueryTimeMetrics =
                Util.isRandomlyChosen(remoteSettings.getSALE_QUERY_TIME_METRICS_REPORT_RATE().getValue());
    }

    /**
     * Builds one item from the cursor's current row. A null object_id gives a null objectId;
     * otherwise the string must parse as a UUID, or UUID.fromString throws. last_watch_time is
     * passed to the Date constructor, so it is taken as milliseconds since the epoch.
     */
    private RecommendationItem buildRecommendationFromCursor(Cursor cursor) {
        String objectId = cursor.getString(cursor.getColumnIndex("object_id"));
        return new RecommendationItem.Builder()
                .objectId(objectId == null ? null : UUID.fromString(objectId))
                .title(cursor.getString(cursor.getColumnIndex("title")))
                .text(cursor.getString(cursor.getColumnIndex("text")))
                .primaryActionText(cursor.getString(cursor.getColumnIndex("primary_action_text")))
                .secondaryActionText(
                        cursor.getString(cursor.getColumnIndex("secondary_action_text")))
                .badgeIconUri(cursor.getString(cursor.getColumnIndex("app_badge_icon")))
                .displayName(cursor.getString(cursor.getColumnIndex("app_display_name")))
                .largeIconUri(cursor.getString(cursor.getColumnIndex("large_icon_uri")))
                .packageName(cursor.getString(cursor.getColumnIndex("package_name")))
                .maturityRating(cursor.getString(cursor.getColumnIndex("maturity_rating")))
                .contentReleaseDate(
                        cursor.getString(cursor.getColumnIndex("content_release_date")))
                .customerRating(cursor.getString(cursor.getColumnIndex("customer_rating")))
                .customerRatingCount(
                        cursor.getString(cursor.getColumnIndex("customer_rating_count")))
                .imdbId(cursor.getString(cursor.getColumnIndex("content_imdb_id")))
                .captionAvailability(
                        cursor.getInt(cursor.getColumnIndex("caption_availability")))
                .backgroundImageUrl(
                        cursor.getString(cursor.getColumnIndex("bkgrd_image_url")))
                .runningTime(cursor.getString(cursor.getColumnIndex("running_time")))
                .lastWatchedTime(new Date(cursor.getLong(cursor.getColumnIndex("last_watch_time"))))
                .contentId(cursor.getString(cursor.getColumnIndex("content_id")))
                .duration(cursor.getInt(cursor.getColumnIndex("progress_max_length")))
                .progress(cursor.getInt(cursor.getColumnIndex("progress_length")))
                .videoResolution(cursor.getString(cursor.getColumnIndex("video_resolution")))
                .contentIntent(getPendingIntent(cursor, objectId, "content_intent"))
                .dismissIntent(getPendingIntent(cursor, objectId, "dismiss_intent"))
                .groupName(cursor.getString(cursor.getColumnIndex("group_name")))
                .build();
    }

    /**
     * Looks up intentType ("content_intent" or "dismiss_intent") as a nested bundle in the cursor
     * extras, then takes the PendingIntent stored under the row's object id string. It returns
     * null if either bundle is absent.
     */
    private PendingIntent getPendingIntent(Cursor cursor, String objectId, String intentType) {
        Bundle extras = cursor.getExtras();
        if (extras != null) {
            Bundle extraIntents = extras.getBundle(intentType);
            if (extraIntents != null) {
                return (PendingIntent) extraIntents.getParcelable(objectId);
            }
        }

        return null;
    }

    /**
     * Runs on the handler's thread after mQueryTimeout. It cancels only if execute has not yet
     * marked the query completed. The failure counter and onTimeout are then reported outside the
     * lock.
     */
    private void onQueryTimeoutTriggered() {
        synchronized (mCancellationSignal) {
            if (mQueryCompleted) {
                return;
            }

            // Cancelling the signal makes the in-flight query abort with an
            // OperationCanceledException on the thread running execute.
            mCancellationSignal.cancel();
        }

        mMetricsReporter.recordCounterMetric(Recommendations.SaleTaskFail);
        mCallback.onTimeout();
    }

    @Override
    public List<RecommendationItem> execute(Uri input) {
        Log.i(TAG, "Performing query on SALE");
        ContentResolver contentResolver = mContext.getContentResolver();
        // This start time is in nanoTime units and also serves as the timer metric's start.
        long startTime = System.nanoTime();
        // The timer is armed just before the query. The finally block removes it on every exit
        // path, including when throwIfCanceled throws.
        if (mIsRowEmpty) {
            mHandler.postDelayed(mTimeoutRunnable, mQueryTimeout);
        }

        // try-with-resources closes the cursor on exit, and it skips the close when the query
        // returns null.
        try (Cursor cursor = contentResolver
                .query(input, PROJECTION, null, null, null, mCancellationSignal)) {
            if (mReportSaleQueryTimeMetrics) {
                mMetricsReporter.recordTimerMetric(Recommendations.SaleQueryTime,
                                                   startTime);
            }
            Log.i(TAG, "SALE query took " +
                       TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + "ms");

            // This block takes the same lock as onQueryTimeoutTriggered, so only one outcome is
            // possible. If the timeout wins, this throws OperationCanceledException. If the flag
            // is set first, the timeout later returns without cancelling.
            synchronized (mCancellationSignal) {
                mQueryCompleted = true;
                mCancellationSignal.throwIfCanceled();
            }

            // A null cursor counts as a failure but returns an empty list rather than null.
            // onComplete therefore passes it to the callback's onComplete, not onError.
            if (cursor == null) {
                mMetricsReporter.recordCounterMetric(Recommendations.SaleTaskFail);
                return Collections.emptyList();
            }
            mMetricsReporter.recordCounterMetric(Recommendations.SaleTaskSuccess);

            // The list is sized to the cursor's row count; invalid rows are skipped, so the result
            // may be shorter.
            List<RecommendationItem> recommendations = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                RecommendationItem item = buildRecommendationFromCursor(cursor);
                if (item.isValid()) {
                    recommendations.add(item);
                } else {
                    mMetricsReporter.recordCounterMetric(Recommendations.SaleQueryItemInvalid);
                    Log.e(TAG, "Received invalid item from SALE query");
                }
            }

            return recommendations;
        } finally {
            if (mIsRowEmpty) {
                mHandler.removeCallbacks(mTimeoutRunnable);
            }
        }
    }

    /**
     * Only a null result is treated as an error. An empty list still reaches the callback's
     * onComplete.
     */
    @Override
    public void onComplete(List<RecommendationItem> result) {
        if (result != null) {
            mCallback.onComplete(result);
        } else {
            mMetricsReporter.recordCounterMetric(Recommendations.SaleTaskFail);
            mCallback.onError();
        }
    }
}
