/*
 * Receives continue-watching payloads through a bound IAlbertoService binder. Each payload must
 * pass a remote on/off setting and a rate limiter, then it is validated and the valid entities are
 * written to ContinueWatchingItemDatabase. Every return path in the binder method ends with one
 * call to respondToAlberto, which picks the response handler callback and records a metric and a
 * log line through logMetric. Dependencies are field-injected in onCreate, so the binder must not
 * be called before that runs. The same binder object goes to clients in onBind and to
 * RegisterWithNSCReceiveAlbertoPayload for registration.
 */
package com.amazon.tv.alberto.service

import android.app.Service
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.os.IBinder
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase
import com.amazon.tv.alberto.util.AlbertoServiceConstants
import com.amazon.tv.alberto.util.PayloadValidator
import com.amazon.tv.alberto.util.RateLimiter
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContinueWatchingRow
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContinueWatchingRow2
import com.amazon.tv.util.Utils
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * This class handles receiving Continue Watching Row that Alberto generates and passes to Launcher.
 * All this business logic can be remotely disabled via Arcus.
 */
class AlbertoServiceImpl @Inject
constructor()
    : Service() {
    // Sets every dependency directly, so the injection done in onCreate is not needed.
    constructor(
        remoteSettings: RemoteSettings,
        metricsReporter: IMetricsReporter,
        payloadValidator: PayloadValidator,
        rateLimiter: RateLimiter,
        continueWatchingItemDatabase: ContinueWatchingItemDatabase,
        registerWithNSCReceiveAlbertoPayload: RegisterWithNSCReceiveAlbertoPayload) : this() {
        this.remoteSettings = remoteSettings
        this.metricsReporter = metricsReporter
        this.payloadValidator = payloadValidator
        this.rateLimiter = rateLimiter
        this.continueWatchingItemDatabase = continueWatchingItemDatabase
        this.registerWithNSCReceiveAlbertoPayload = registerWithNSCReceiveAlbertoPayload
    }

    // Reading any of these lateinit fields before onCreate injects them, or before the secondary
    // constructor sets them, throws UninitializedPropertyAccessException.
    @Inject lateinit var remoteSettings: RemoteSettings
    @Inject lateinit var metricsReporter: IMetricsReporter
    @Inject lateinit var payloadValidator: PayloadValidator
    @Inject lateinit var rateLimiter: RateLimiter
    @Inject lateinit var continueWatchingItemDatabase: ContinueWatchingItemDatabase
    @Inject lateinit var registerWithNSCReceiveAlbertoPayload: RegisterWithNSCReceiveAlbertoPayload

    companion object {
        private val TAG = Utils.safeTag(AlbertoServiceImpl::class.java.simpleName)
    }

    // One stub instance serves both onBind and registration, so all callers reach the same
    // handler.
    private val binder = object : IAlbertoService.Stub() {

        override fun updateContinueWatchingMetadata(payload: List<ContinueWatchingItem>?,
                                                    defaultLocale: String,
                                                    albertoServiceResponseHandler: IAlbertoServiceResponseHandler) {
            // This counter is recorded before any check, so it also counts calls that are later
            // refused as disabled or rate-limited.
            metricsReporter.recordCounterMetric(ContinueWatchingRow.ContinueWatchingItemsSuccessfullyReceived)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Notified by Alberto about a new payload of size ${payload?.size}")
            }

            // The remote setting is checked first; when it is off, the call is refused with
            // FailureNoRetry and the rate limiter is never consulted.
            if (!remoteSettings.RECEIVE_CONTINUE_WATCHING_ITEMS_FROM_ALBERTO.value) {
                respondToAlberto(albertoServiceResponseHandler,
                        ContinueWatchingRow.ContinueWatchingItemsNotReceivedArcusDisabled,
                        AlbertoServiceConstants.AlbertoResponse.FailureNoRetry,
                        "Unable to receive payload from Alberto. The feature has been disabled by Arcus.")
                return
            }

            // Rate limiting is checked before the empty-payload branch, so a limited call never
            // clears stored items.
            if (rateLimiter.shouldRateLimitPayload()) {
                respondToAlberto(albertoServiceResponseHandler,
                        ContinueWatchingRow.ContinueWatchingPayloadRateLimited,
                        AlbertoServiceConstants.AlbertoResponse.FailureNoRetry,
                        "Request has been rate-limited")
                return
            }

            // A null or empty list means there are no items: stored items for the fixed provider
            // string are deleted and the call is still answered as Successful.
            if (payload == null || payload.isEmpty()) {
                // delete all items from Alberto's provider from the CWI DB.
                continueWatchingItemDatabase.deleteAllItemsForProvider("com.netflix.ninja")
                respondToAlberto(albertoServiceResponseHandler,
                        ContinueWatchingRow.EmptyContinueWatchingItemsReceived,
                        AlbertoServiceConstants.AlbertoResponse.Successful,
                        "An Empty CWR payload has been received from Alberto, deleting all items.")
            } else {
                // The validator may drop items and also receives defaultLocale, so the result can
                // be shorter than the payload.
                val entityList =
                        payloadValidator.validatePayloadAndReturnEntityList(payload, defaultLocale)

                // Example: a payload of 10 items of which 7 pass validation logs "7 out of the
                // total size of 10".
                if (entityList.size < payload.size) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Launcher has invalidated some items from the " +
                                "Alberto payload. ${entityList.size} out of the total " +
                                "size of ${payload.size} are valid")
                    }
                }

                // When every item is invalid, no database call is made, the per-item loop below
                // records nothing, and the reply is still Successful.
                if (entityList.isNotEmpty()) {
                    try {
                        // Example: with a TTL setting of 86,400,000 ms, items written now expire
                        // one day from now.
                        val expiredTimeInMillis = System.currentTimeMillis() +
                                remoteSettings.NETFLIX_CWR_OUTDATED_ITEMS_TTL_IN_MILLIS.value
                        // The whole list is stored under the provider of its first entity.
                        continueWatchingItemDatabase.updateAndInsertItems(
                                entityList, entityList.first().provider, expiredTimeInMillis)
                    } catch (ex: SQLiteException) {
                        // On a database failure, one 0.0 sample is recorded per entity, so the
                        // success-rate metric counts the lost items. The null metricDef means
                        // respondToAlberto records no counter.
                        for (item in entityList) {
                            metricsReporter.recordDiscreteValueMetric(
                                    ContinueWatchingRow2.SuccessfulItemInsertInDatabaseRate,
                                    MetricDef.Unit.COUNT, 0.0)
                        }
                        respondToAlberto(albertoServiceResponseHandler,
                                null,
                                AlbertoServiceConstants.AlbertoResponse.Failure,
                                "Failed to insert items of size ${entityList.size} " +
                                        "to ContinueWatchingItemDatabase")
                        return
                    }
                }
                // Records one 1.0 sample per stored entity, which pairs with the 0.0 samples
                // written in the failure branch.
                for (item in entityList) {
                    metricsReporter.recordDiscreteValueMetric(
                            ContinueWatchingRow2.SuccessfulItemInsertInDatabaseRate,
                            MetricDef.Unit.COUNT, 1.0)
                }
                respondToAlberto(albertoServiceResponseHandler,
                        null,
                        AlbertoServiceConstants.AlbertoResponse.Successful,
                        "Total count of ${entityList.size} items inserted into ContinueWatchingItemDB.")
            }
        }
    }

    @VisibleForTesting
    fun logMetric(metric: MetricDef?, logText: String?, logLevel: Int) {
        // A null metric or null text skips that part only; log levels other than ERROR and INFO
        // record the metric but log nothing.
        metric?.let { metricsReporter.recordCounterMetric(it) }
        logText?.let {
            when (logLevel) {
                Log.ERROR -> if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, logText)
                Log.INFO -> if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, logText)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "onBind called")
        }
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen here, after super.onCreate and before any binder call reads the
        // lateinit fields.
        AndroidInjection.inject(this)
    }

    fun registerWithNSC() {
        // The helper's own flag ignores this call while an attempt is pending or after
        // registration has succeeded.
        registerWithNSCReceiveAlbertoPayload.registerWithNSC(binder, this)
    }

    @VisibleForTesting
    internal fun respondToAlberto(responseHandler: IAlbertoServiceResponseHandler,
                                  metricDef: MetricDef?,
                                  response: AlbertoServiceConstants.AlbertoResponse,
                                  logStatement: String?) {
        // The handler callback fires before the metric and log. Failure and FailureNoRetry pass
        // logStatement as the reason and log at ERROR, while Successful logs at INFO.
        when (response) {
            AlbertoServiceConstants.AlbertoResponse.Successful -> {
                responseHandler.onSuccess()
                logMetric(metricDef, logStatement, Log.INFO)
            }
            AlbertoServiceConstants.AlbertoResponse.Failure -> {
                responseHandler.onFailure(logStatement)
                logMetric(metricDef, logStatement, Log.ERROR)
            }
            AlbertoServiceConstants.AlbertoResponse.FailureNoRetry -> {
                responseHandler.onFailureNoRetry(logStatement)
                logMetric(metricDef, logStatement, Log.ERROR)
            }
            else -> return
        }
    }
}
