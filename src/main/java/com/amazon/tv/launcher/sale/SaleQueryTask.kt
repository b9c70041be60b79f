/*
 * Turns the recommendations for one row into a list of RecommendationItem, by either of two paths
 * the caller picks. executeFromDatabase queries a content provider URI and reads each cursor row
 * through the column helpers. executeFromManager asks the RecommendationConsumer and maps each
 * RecommendationsResult through the same builder. Only when isRowEmpty is set does either path
 * enforce a time limit: the database path posts timeoutRunnable on the handler and cancels the
 * shared CancellationSignal, and the manager path wraps the call in withTimeout. Either way a
 * timeout records a failure metric and calls callback.onTimeout, while invalid items are dropped
 * and counted.
 */
package com.amazon.tv.launcher.sale

import android.app.PendingIntent
import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amazon.media.recommendations.Recommendation
import com.amazon.media.recommendations.consumer.RecommendationConsumer
import com.amazon.media.recommendations.consumer.RecommendationsResult
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.sale.SaleParam
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.util.Utils
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Retrieves content recommendations from SALE, either through the recommendation consumer or
 * from the SALE database, with timeout handling and conversion to RecommendationItem.
 */
class SaleQueryTask(
    private val context: Context,
    private val recommendationConsumer: RecommendationConsumer?,
    private val callback: SaleTaskCallback,
    private val metricsReporter: IMetricsReporter,
    private val remoteSettings: RemoteSettings,
    private val isRowEmpty: Boolean,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val cancellationSignal: CancellationSignal = CancellationSignal(),
) : SaleTask<SaleParam, List<RecommendationItem>?> {

    /**
     * Secondary constructor for when RecommendationConsumer is not required, which is the case
     * for recommendation items sourced from the database.
     */
    constructor(
        context: Context,
        callback: SaleTaskCallback,
        metricsReporter: IMetricsReporter,
        remoteSettings: RemoteSettings,
        isRowEmpty: Boolean,
    ) : this(
        context = context,
        recommendationConsumer = null,
        callback = callback,
        metricsReporter = metricsReporter,
        remoteSettings = remoteSettings,
        isRowEmpty = isRowEmpty,
    )

    /**
     * Set by the query thread under the cancellationSignal lock once a cursor is returned.
     * onQueryTimeoutTriggered checks it under the same lock, so whichever side takes the lock
     * first decides whether the query is cancelled.
     */
    private var queryCompleted = false
    /**
     * Read once at construction and used as the postDelayed delay in milliseconds;
     * executeFromManager reads the setting again on each call instead.
     */
    private val queryTimeout = remoteSettings.SALE_ROW_QUERY_TIMEOUT.value
    /**
     * Kept as a single instance so the finally block in executeFromDatabase removes exactly the
     * callback it posted.
     */
    private val timeoutRunnable = Runnable { onQueryTimeoutTriggered() }
    /**
     * Each name here must match a key read in buildRecommendationFromCursor, because a column
     * missing from the cursor silently yields 0, 0L or null there. The content and dismiss intents
     * are not columns; they come from the cursor extras.
     */
    private val projection = arrayOf(
        "object_id",
        "title",
        "text",
        "primary_action_text",
        "secondary_action_text",
        "app_badge_icon",
        "app_display_name",
        "large_icon_uri",
        "package_name",
        "maturity_rating",
        "content_release_date",
        "customer_rating",
        "customer_rating_count",
        "content_imdb_id",
        "caption_availability",
        "bkgrd_image_url",
        "running_time",
        "last_watch_time",
        "content_id",
        "progress_max_length",
        "progress_length",
        "group_name",
        "video_resolution",
    )

    init {
        if (isRowEmpty) {
            Runnable { onQueryTimeoutTriggered() }
        } else {
            // With a non-empty row neither execute path arms a timeout, so this only logs.
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "No query timeout triggered if the row is not empty")
            }
        }
    }

    /**
     * Whether the SALE query time metric is reported for this task, chosen randomly from the
     * configured report rate.
     */
    private var reportSaleQueryTimeMetrics = Util.isRandomlyChosen(
        // The rate is a fraction (0.1 = one task in ten); isRandomlyChosen takes the "one in n".
        (1 / remoteSettings.SALE_QUERY_TIME_METRICS_REPORT_RATE.value).toInt()
    )

    /**
     * Converts cursor data into a RecommendationItem, handling various data types and caption availability.
     * A helper function to map SALE Recommendation fields to the RecommendationItem database model.
     */
    private fun buildRecommendationFromCursor(cursor: Cursor): RecommendationItem {
        // Fields read with ?.let are set only when the column has a value, leaving the builder's
        // default otherwise; the other fields hand a possibly null value straight to the builder.
        val builder = RecommendationItem.Builder()

        // A malformed object_id is logged and becomes a null objectId instead of failing the whole
        // row: a value such as "abc" makes UUID.fromString throw IllegalArgumentException, which
        // is caught here.
        val objectId = getStringFromColumn(cursor, "object_id")?.let {
            try {
                UUID.fromString(it)
            } catch (e: IllegalArgumentException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Invalid UUID format: $it")
                }
                null
            }
        }
        builder.objectId(objectId)

        getStringFromColumn(cursor, "title")?.let { builder.title(it) }
        getStringFromColumn(cursor, "text")?.let { builder.text(it) }
        getStringFromColumn(cursor, "primary_action_text")?.let {
            builder.primaryActionText(it)
        }
        getStringFromColumn(cursor, "secondary_action_text")?.let {
            builder.secondaryActionText(it)
        }
        builder.badgeIconUri(getStringFromColumn(cursor, "app_badge_icon"))
        builder.displayName(getStringFromColumn(cursor, "app_display_name"))
        getStringFromColumn(cursor, "large_icon_uri")?.let {
            builder.largeIconUri(it)
        }
        getStringFromColumn(cursor, "package_name")?.let {
            builder.packageName(it)
        }
        builder.maturityRating(
            getStringFromColumn(cursor, "maturity_rating")
        )
        builder.contentReleaseDate(
            getStringFromColumn(cursor, "content_release_date")
        )
        builder.customerRating(
            getStringFromColumn(cursor, "customer_rating")
        )
        builder.customerRatingCount(
            getStringFromColumn(cursor, "customer_rating_count")
        )
        builder.imdbId(getStringFromColumn(cursor, "content_imdb_id"))
        builder.captionAvailability(
            getIntFromColumn(cursor, "caption_availability")
        )
        builder.backgroundImageUrl(
            getStringFromColumn(cursor, "bkgrd_image_url")
        )
        builder.runningTime(getStringFromColumn(cursor, "running_time"))
        builder.groupName(getStringFromColumn(cursor, "group_name"))
        // A missing last_watch_time column reads as 0L, so the item gets Date(0), the Unix epoch,
        // rather than no date.
        builder.lastWatchedTime(
            Date(getLongFromColumn(cursor, "last_watch_time"))
        )
        builder.contentId(
            getStringFromColumn(cursor, "content_id")
        )
        // Duration and progress fall back to 0 when their columns are absent.
        builder.duration(getIntFromColumn(cursor, "progress_max_length"))
        builder.progress(getIntFromColumn(cursor, "progress_length"))
        builder.videoResolution(
            getStringFromColumn(cursor, "video_resolution")
        )

        // The intents are looked up with the raw object_id string as the key, even when it failed
        // to parse as a UUID above; a null object_id leaves both intents unset.
        getStringFromColumn(cursor, "object_id")?.let { objectId ->
            builder.contentIntent(getPendingIntent(cursor, objectId, "content_intent"))
            builder.dismissIntent(getPendingIntent(cursor, objectId, "dismiss_intent"))
        }

        return builder.build()
    }

    private fun getIntFromColumn(cursor: Cursor, columnName: String) =
        cursor.getColumnIndex(columnName).let {
            // getColumnIndex returns -1 for a column not in the cursor, so an absent column maps
            // to 0 instead of throwing.
            if (it >= 0) cursor.getInt(it) else 0
        }

    private fun getLongFromColumn(cursor: Cursor, columnName: String) =
        cursor.getColumnIndex(columnName).let {
            // Same fallback as getIntFromColumn, giving 0L for an absent column.
            if (it >= 0) cursor.getLong(it) else 0L
        }

    private fun getStringFromColumn(cursor: Cursor, columnName: String) =
        cursor.getColumnIndex(columnName).let {
            // An absent column gives null, and a present column may still return null when its
            // value is SQL NULL.
            if (it >= 0) cursor.getString(it) else null
        }

    /**
     * Reads a PendingIntent from the extras bundle named by bundleName, keyed by object id; a null
     * extras, a missing bundle or a missing key each yield null.
     */
    private fun getPendingIntent(cursor: Cursor, objectId: String, bundleName: String): PendingIntent? =
        cursor.extras?.getBundle(bundleName)?.getParcelable(objectId)

    // Check that none of the required fields for RecommendationItem are null or blank.
    private fun isValidRecommendation(recommendationResult: RecommendationsResult): Boolean {
        val recommendation = recommendationResult.recommendation

        // The primary action text is built exactly as the mapping in getRecommendations builds it,
        // so an item passes only if that text would be non-blank. Items failing any check are
        // counted as invalid by the caller and never mapped.
        return !recommendation.title.isNullOrBlank() && // title cannot be null or empty
                !recommendation.text.isNullOrBlank() && // text cannot be null or empty
                !recommendation.contentImageUri.isNullOrBlank() && // content image uri cannot be null or empty
                !recommendation.displayActionOption
                    .createPrimaryActionText(recommendation.displayName)
                    .isBlank() && // primary action text present in recommendation item cannot be blank
                !recommendationResult.pkgInfo.name.isNullOrBlank() // package name cannot be null or empty
    }

    /**
     * Handles query timeout events by canceling the operation and notifying the callback.
     */
    private fun onQueryTimeoutTriggered() {
        // Locks the same object as the completion block in executeFromDatabase. If the query has
        // already marked itself complete, a late timeout does nothing; otherwise cancel makes the
        // running provider query, or the throwIfCanceled check after it, throw
        // OperationCanceledException.
        synchronized(cancellationSignal) {
            if (queryCompleted) return
            cancellationSignal.cancel()
        }

        // Record a counter metric for the timeout.
        metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskFail)
        // Runs on the handler's thread outside the lock; the callback is told of the timeout here,
        // because executeFromDatabase itself leaves through the exception.
        callback.onTimeout()
    }

    /**
     * Records timing information for query operations if metrics reporting is enabled.
     *
     * @param startTime System.nanoTime() at query start
     */
    private fun recordQueryMetrics(startTime: Long) {
        // Record a timer metric for the query execution time if sale query metrics
        // reporting is enabled.
        if (reportSaleQueryTimeMetrics) {
            // The timer metric receives the System.nanoTime start value; whether it is recorded
            // was decided once per task when reportSaleQueryTimeMetrics was drawn.
            metricsReporter.recordTimerMetric(LauncherMetrics.Recommendations.SaleQueryTime, startTime)
        }

        // Capture the end time and compute the time elapsed.
        val endTime = System.nanoTime()
        // For example a start of 1_000_000_000 ns and an end of 1_250_000_000 ns log 250 ms;
        // toMillis truncates, so 1_999_999 ns logs as 1 ms.
        val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "SALE query took ${elapsedTimeMillis}ms")
        }
    }

    /**
     * Extension function to create the action text for the primary action option
     */
    internal fun Recommendation.DisplayAction.createPrimaryActionText(displayName: String): String {
        val resources = context.resources
        // Used as an expression over the enum, this when must cover every DisplayAction constant,
        // so a new constant fails to compile until it is mapped to a string. Only the variants
        // naming the app format displayName into the text.
        return when (this) {
            Recommendation.DisplayAction.WATCH_WITH_APP_DISPLAY_NAME -> {
                resources.getString(R.string.sale_action_watch_with_app, displayName)
            }
            Recommendation.DisplayAction.WATCH -> {
                resources.getString(R.string.sale_action_watch_without_app)
            }
            Recommendation.DisplayAction.RESUME_WITH_APP_DISPLAY_NAME -> {
                resources.getString(R.string.sale_action_resume_with_app, displayName)
            }
            Recommendation.DisplayAction.RESUME -> {
                resources.getString(R.string.sale_action_resume_without_app)
            }
            Recommendation.DisplayAction.SWITCH_APP_DISPLAY_NAME_PROFILE -> {
                resources.getString(R.string.sale_action_switch_profile_with_app, displayName)
            }
            Recommendation.DisplayAction.CHANGE_APP_DISPLAY_NAME_SETTINGS -> {
                resources.getString(R.string.sale_action_change_settings_with_app, displayName)
            }
            Recommendation.DisplayAction.CHANGE_SETTINGS -> {
                resources.getString(R.string.sale_action_change_settings_without_app)
            }
            Recommendation.DisplayAction.VIEW_WITH_APP_DISPLAY_NAME -> {
                resources.getString(R.string.sale_action_view_with_app, displayName)
            }
            Recommendation.DisplayAction.VIEW -> {
                resources.getString(R.string.sale_action_view_without_app)
            }
            Recommendation.DisplayAction.PLAY_WITH_APP_DISPLAY_NAME -> {
                resources.getString(R.string.sale_action_play_with_app, displayName)
            }
            Recommendation.DisplayAction.PLAY -> {
                resources.getString(R.string.sale_action_play_without_app)
            }
            Recommendation.DisplayAction.LISTEN_WITH_APP_DISPLAY_NAME -> {
                resources.getString(R.string.sale_action_listen_with_app, displayName)
            }
            Recommendation.DisplayAction.LISTEN -> {
                resources.getString(R.string.sale_action_listen_without_app)
            }
        }
    }

    /**
     * Create the action text for the secondary action option
     */
    internal fun createSecondaryActionText(displayName: String): String {
        val resources = context.resources
        // Unlike the primary text, this always formats displayName into the launch string,
        // whatever the display action is.
        return resources.getString(R.string.sale_action_launch, displayName)
    }

    /**
     * Executes the database query operation.
     */
    override fun executeFromDatabase(param: SaleParam): List<RecommendationItem> {
        // Only UriParam carries the content URI; any other SaleParam fails here with
        // IllegalArgumentException before a timeout is posted.
        require(param is SaleParam.UriParam) { "Database operation requires DatabaseParam" }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Performing query on SALE database")
        }
        // Captured before the timeout is armed so the measured time covers the whole provider
        // query.
        val startTime = System.nanoTime()
        // The query timeout only applies while the row is empty.
        if (isRowEmpty) {
            // The runnable runs on the handler's looper, the main looper by default, so it can
            // fire during the query only if this method runs on another thread.
            handler.postDelayed(timeoutRunnable, queryTimeout)
        }
        try {
            // Passing cancellationSignal lets onQueryTimeoutTriggered abort a query still running
            // in the provider; a null cursor skips the use block and falls through to the failure
            // path below.
            context.contentResolver.query(
                param.uri,
                projection,
                null,
                null,
                null,
                cancellationSignal
            )?.use { cursor ->
                recordQueryMetrics(startTime)

                // Marking completion and checking cancellation together under the lock settles the
                // race with the timeout. If the timeout took the lock first, throwIfCanceled
                // throws OperationCanceledException out of this method, so no success metric or
                // items follow a timeout.
                synchronized(cancellationSignal) {
                    queryCompleted = true
                    cancellationSignal.throwIfCanceled()
                }

                // Record a counter metric for the completed sale task.
                metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskSuccess)

                // Rows failing RecommendationItem.isValid are dropped one at a time: a cursor of 5
                // rows with 2 invalid returns 3 items and records SaleQueryItemInvalid twice.
                val recommendationItems = mutableListOf<RecommendationItem>()
                while (cursor.moveToNext()) {
                    val recommendationItem = buildRecommendationFromCursor(cursor)
                    if (recommendationItem.isValid()) {
                        recommendationItems.add(recommendationItem)
                    } else {
                        // Record a counter metric for each invalid item in a SALE database query
                        metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleQueryItemInvalid)
                        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                            Log.e(TAG, "Received invalid item from SALE query")
                        }
                    }
                }
                // Returning inside use closes the cursor, and the finally block still runs
                // afterwards.
                return recommendationItems
            }
        } finally {
            if (isRowEmpty) {
                // Removing the callback on every outcome, exceptions included, keeps a later
                // timeout from cancelling or reporting a query that has already returned.
                handler.removeCallbacks(timeoutRunnable)
            }
        }
        // Record an error metric for SALE query fail
        metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskFail)
        // Reached only when the provider returned a null cursor: the failure is counted, the
        // callback is not told, and the caller gets an empty list.
        return emptyList()
    }

    /**
     * Executes the SALE manager discovery operation.
     */
    override fun executeFromManager(param: SaleParam): List<RecommendationItem> {
        // Only RowParam carries the rowId, and the consumer must be present, which only the
        // primary constructor can supply.
        require(param is SaleParam.RowParam) {
            "Manager operation requires ManagerParam"
        }
        require(recommendationConsumer != null) {
            "RecommendationConsumer required for manager operation"
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Performing query on SALE")
        }

        // Re-read on every call, unlike queryTimeout, and passed to withTimeout as milliseconds.
        val timeout = remoteSettings.SALE_ROW_QUERY_TIMEOUT.value

        return if (isRowEmpty) {
            runBlocking {
                // The async runs in a new scope on Dispatchers.IO rather than as a child of
                // runBlocking, so runBlocking can return as soon as withTimeout gives up instead
                // of waiting for the consumer call to finish.
                val deferred = CoroutineScope(Dispatchers.IO).async { getRecommendations(param.rowId) }
                try {
                    withTimeout(timeout) { deferred.await() }
                } catch (e: TimeoutCancellationException) {
                    // Coroutine cancellation is cooperative and getRecommendations has no
                    // suspension point, so a consumer call already running is not interrupted; its
                    // result is discarded.
                    deferred.cancel()
                    metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskFail)
                    // The timeout is reported from the calling thread, and the caller still
                    // receives an empty list rather than an exception.
                    callback.onTimeout()
                    emptyList()
                }
            }
        } else {
            // With a non-empty row there is no time limit, and the consumer call runs on the
            // caller's thread.
            getRecommendations(param.rowId)
        }
    }

    /**
     * Calls the consumer synchronously on the current thread with no limit of its own, times the
     * call, filters the results with isValidRecommendation and maps each survivor to a
     * RecommendationItem.
     */
    internal fun getRecommendations(rowId: String): List<RecommendationItem> {
        // Same conversion as the field, but drawn afresh on each call: a rate of 0.25 gives 1 /
        // 0.25 = 4, and 0.3 gives 3.33, truncated by toInt to 3.
        val reportQueryTime = Util.isRandomlyChosen(
            (1 / remoteSettings.SALE_QUERY_TIME_METRICS_REPORT_RATE.value).toInt()
        )
        val startTime = System.nanoTime()
        val recommendations = recommendationConsumer?.getRecommendations(rowId)
        // Record a timer metric for the query execution time if sale query metrics reporting is enabled
        if (reportQueryTime) {
            metricsReporter.recordTimerMetric(
                LauncherMetrics.Recommendations.SaleQueryTime,
                startTime
            )
        }
        // Capture the end time and compute the time elapsed
        val endTime = System.nanoTime()
        val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "SALE query took ${elapsedTimeMillis}ms")
        }
        // A null result, including the case of a null consumer, returns an empty list with neither
        // a success nor a failure metric.
        if (recommendations == null) return emptyList()

        // Record a counter metric for the sale task success
        metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskSuccess)

        // Success is counted before filtering, so a batch in which every item is invalid still
        // records SaleTaskSuccess and returns an empty list. The mapping keeps the consumer's
        // order, converts release year, rating, rating count and running time with toString, and
        // turns caption availability into 1 or 0 to match the integer column read on the database
        // path.
        return recommendations.filter { recommendationItem ->
            val isValid = isValidRecommendation(recommendationItem)
            if (!isValid) {
                // Record a counter metric for each invalid item in a Sale manager query
                metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleQueryItemInvalid)
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Received invalid item from SALE query")
                }
            }
            isValid
        }.map { recommendationResult ->
            RecommendationItem.Builder()
                .objectId(SaleTaskManager.intToUUID(recommendationResult.uuid))
                .title(recommendationResult.recommendation.title)
                .text(recommendationResult.recommendation.text)
                .primaryActionText(
                    recommendationResult.recommendation.displayActionOption
                        .createPrimaryActionText(recommendationResult.recommendation.displayName)
                )
                .secondaryActionText(
                    createSecondaryActionText(recommendationResult.recommendation.displayName)
                )
                .displayName(recommendationResult.recommendation.displayName)
                .largeIconUri(recommendationResult.recommendation.contentImageUri)
                .packageName(recommendationResult.pkgInfo.name)
                .maturityRating(recommendationResult.recommendation.maturityRating)
                .contentReleaseDate(recommendationResult.recommendation.releaseYear.toString())
                .customerRating(recommendationResult.recommendation.customerAggregateRating.toString())
                .customerRatingCount(recommendationResult.recommendation.customerRatingCount.toString())
                .captionAvailability(
                    if (recommendationResult.recommendation.isCaptionAvailable) 1 else 0
                )
                .backgroundImageUrl(recommendationResult.recommendation.backgroundImageUri)
                .runningTime(recommendationResult.recommendation.runningTime.toString())
                .intentUri(recommendationResult.recommendation.contentUri)
                .contentIntent(recommendationResult.contentIntent)
                .dismissIntent(recommendationResult.dismissIntent)
                .build()
        }
    }

    /**
     * Handles query completion by processing results or triggering error handlers.
     */
    override fun onComplete(result: List<RecommendationItem>?) {
        // A null result is the only error signal here; an empty list is passed to
        // callback.onComplete as a normal result.
        if (result == null) {
            // Record an error metric for SALE query fail. The context doesn't contain any error object.
            metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskFail)
            callback.onError()
        } else {
            callback.onComplete(result)
        }
    }

    companion object {
        /**
         * The tag computed here is shared by every Logger.isLogEnabled check and Log call in the
         * class.
         */
        private val TAG = Utils.safeTag(SaleQueryTask::class.java.simpleName)
    }

}
