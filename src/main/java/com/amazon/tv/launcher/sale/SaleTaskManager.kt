package com.amazon.tv.launcher.sale

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.OperationCanceledException
import android.util.Log
import com.amazon.media.recommendations.RecommendationManager
import com.amazon.media.recommendations.consumer.RecommendationConsumer
import com.amazon.tv.UnhandledException
import com.amazon.tv.concurrent.AsyncTaskManager
import com.amazon.tv.concurrent.TaskType
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.Dependencies
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.util.UUID
import java.util.concurrent.Executor

/**
 * Manager for creating and executing SALE tasks using the appropriate threading mechanism based on Android version.
 */
class SaleTaskManager {

    /**
     * Creates a query task for fetching and storing recommendations from the service (server side)
     *
     * @param context Application context
     * @param consumer The recommendation consumer
     * @param callback Callback for task completion
     * @param remoteSettings Remote settings configuration
     * @param isVideo Whether this is for video recommendations
     */
    fun createQueryTask(
        context: Context,
        consumer: RecommendationConsumer?,
        callback: SaleTaskCallback,
        remoteSettings: RemoteSettings,
        isVideo: Boolean,
    ): SaleQueryTask {
        // Metrics come from the shared dependency graph, so every created task reports to the same
        // reporter.
        val metrics: IMetricsReporter = Dependencies.get().metrics
        // A null consumer throws NullPointerException here, before any task is built.
        return SaleQueryTask(
            context, consumer!!, callback, metrics, remoteSettings, isVideo
        )
    }

    /**
     * Creates a query task for fetching recommendations from the database (client side)
     *
     * @param context Application context
     * @param callback Callback for task completion
     * @param remoteSettings Remote settings configuration
     * @param isVideo Whether this is for video tiles
     */
    fun createQueryTaskOnDatabase(
        context: Context,
        callback: SaleTaskCallback,
        remoteSettings: RemoteSettings,
        isVideo: Boolean,
    ): SaleQueryTask {
        val metrics: IMetricsReporter = Dependencies.get().metrics
        return SaleQueryTask(
            context, callback, metrics, remoteSettings, isVideo
        )
    }

    /**
     * Creates a remove task for deleting a recommendation
     *
     * @param context Application context
     * @param manager The recommendation manager
     * @param id The UUID of the recommendation to remove
     */
    fun createRemoveTask(
        context: Context,
        manager: RecommendationManager?,
        id: UUID
    ): SaleRemoveTask {
        val metrics: IMetricsReporter = Dependencies.get().metrics
        return SaleRemoveTask(
            context, manager, id, metrics
        )
    }


    /**
     * Executes a SALE task using the appropriate threading mechanism based on Android version
     * Supports both Handler (Android 14+) and AsyncTask (older versions)
     *
     * @param task The SaleTask to execute
     * @param param The parameter to pass to the task
     */
    fun <P, R> execute(task: SaleTask<P, R>, param: P) {
        // Use new Handler mechanism for Android 14+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            executeWithHandler(task, param)
        } else {
            // Use AsyncTask on older versions
            executeWithAsyncTask(task, param, AsyncTaskManager.getExecutor(TaskType.LONG_LIVED))
        }
    }

    private fun <P, R> executeWithHandler(task: SaleTask<P, R>, param: P) {
        // The handler is bound to the main looper, so onComplete runs on the main thread, as
        // AsyncTask's onPostExecute does.
        val handler = Handler(Looper.getMainLooper())
        val executor = AsyncTaskManager.getExecutor(TaskType.LONG_LIVED)
        // Exceptions are handled as in the AsyncTask path: a cancelled operation posts no
        // onComplete, other errors are reported and onComplete receives null.
        executor.execute {
            val result: R? = try {
                task.executeFromManager(param)
            } catch (e: OperationCanceledException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG, "SALE operation was cancelled with params: $param"
                    )
                }
                return@execute
            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG, "SALE params: $param"
                    )
                }
                UnhandledException.onException(
                    TAG, e, "Error received from SALE"
                )
                null
            }
            handler.post { task.onComplete(result as R) }
        }
    }

    private fun <P, R> executeWithAsyncTask(task: SaleTask<P, R>, param: P, executor: Executor) {
        SaleAsyncTask(task).executeOnExecutor(executor, param)
    }

    private class SaleAsyncTask<P, R>(private val saleTask: SaleTask<P, R>) :
        AsyncTask<Any?, Any?, Any?>() {

        /**
         * Performs the actual work on a background thread. Called by AsyncTask's internal mechanism.
         * Delegates execution to the underlying [saleTask] and handles common exceptions
         * related to SALE operations (e.g., cancellation, general errors).
         *
         * @param params The input parameters, containing the data (params[0]) to be processed by the SaleTask.
         * @return The result of the task's execution, or `null` if an exception occurs or the task had no value.
         */
        override fun doInBackground(vararg params: Any?): Any? {
            var result: Any? = null

            try {
                // Only the first vararg is used; execute always passes exactly one param.
                result = saleTask.executeFromDatabase(params[0] as P)

            } catch (e: OperationCanceledException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG, "SALE operation was cancelled with params: ${params[0]}"
                    )
                }
                // A cancelled AsyncTask skips onPostExecute, so onComplete is not called for a
                // cancelled operation.
                cancel(true)

            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG, "SALE params: ${params[0]}"
                    )
                }
                // Other exceptions are reported and swallowed. The result stays null, so
                // onComplete still runs and receives null.
                UnhandledException.onException(
                    TAG, e, "Error received from SALE"
                )
            }

            return result
        }

        override fun onPostExecute(result: Any?) {
            saleTask.onComplete(result as R)
        }
    }

    companion object {
        private val TAG: String = Utils.safeTag(SaleTaskManager::class.java.simpleName)

        /**
         * Converts an integer to UUID format
         * The integer is encoded as the first 32bits of a 64bit UUID
         * The last 64bits have a random value
         */
        fun intToUUID(inputId: Int): UUID {
            // The int fills the upper 32 bits and the lower 32 are zero. Example: 5 gives
            // 0x0000000500000000. -1 gives 0xFFFFFFFF00000000.
            val mostSignificantBits = inputId.toLong() shl 32
            // The random half means two calls with the same int give different UUIDs, so only
            // uuidToInt recovers the shared id.
            val leastSignificantBits = UUID.randomUUID().leastSignificantBits
            return UUID(mostSignificantBits, leastSignificantBits)
        }

        /**
         * Converts a UUID back to an integer
         * This is the reverse operation of intToUUID
         */
        fun uuidToInt(uuid: UUID): Int {
            // The arithmetic shift keeps the sign, so negative ids round-trip: 0xFFFFFFFF00000000
            // shr 32 is -1.
            return (uuid.mostSignificantBits shr 32).toInt()
        }
    }
}
