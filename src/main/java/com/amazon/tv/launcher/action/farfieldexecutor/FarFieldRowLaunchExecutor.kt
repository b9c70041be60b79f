/*
 * Launches a far-field experience for a selected grid row and reports the outcome through an
 * IExecutorCallback. execute picks the route: a non-null launchUrl is parsed as an intent URI and
 * started in a new task; otherwise the row's item source decides which dense-list activity opens,
 * with sssResponse passed through. Both routes call onSuccess and return true when the start call
 * returns normally. Any exception instead leads to onFailure with the same row and a false result.
 */
package com.amazon.tv.launcher.action.farfieldexecutor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.util.Utils
import java.net.URISyntaxException
import javax.inject.Inject

class FarFieldRowLaunchExecutor @Inject constructor() {
    /**
     * Maps the item source to an activity. CDA opens the CDA dense list with the row header text,
     * its target and a true flag. Mediabrowse opens the dense list with its ref and two null
     * arguments. Any other source, including none, fails without starting anything.
     */
    private fun handleItemSource(
        context: Context,
        row: Row,
        callback: IExecutorCallback,
        sssResponse: String?
    ): Boolean {
        return try {
            when (val itemSource = row.rowMetadata.itemSource) {
                is Row.RowMetadata.ItemSource.CDA -> FarFieldCdaDenseListActivityDI.start(
                    context, row.rowMetadata.rowHeaderText, itemSource.target,
                    true, sssResponse
                )
                is Row.RowMetadata.ItemSource.Mediabrowse -> FarFieldDenseListActivityDI.start(
                    context, itemSource.ref, sssResponse, null, null
                )
                else -> {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Row has no supported farfield experience.")
                    }
                    callback.onFailure(row)
                    // This returns from the whole method, so the shared onSuccess call after the
                    // when is skipped for unsupported sources.
                    return false
                }
            }
            // Reached only after one of the two start calls returned without throwing.
            callback.onSuccess(row)
            true
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to launch far field activity for " + row.rowMetadata, e)
            }
            callback.onFailure(row)
            false
        }
    }

    /**
     * Handles launching of a URL specified in the Row metadata.
     * This method attempts to start an activity based on the URL provided.
     * If an exception occurs, it reports the failure through the callback.
     *
     * @param context The context used to start the activity.
     * @param row The row containing the metadata for the action.
     * @param callback The callback to handle success or failure of the action.
     * @return true if the URL was successfully launched, false otherwise.
     */
    private fun handleLaunchUrl(context: Context, row: Row, callback: IExecutorCallback): Boolean {
        return try {
            val launchUrl = row.rowMetadata.launchUrl
            // With URI_INTENT_SCHEME a malformed launchUrl raises URISyntaxException, which the
            // catch below logs as a syntax error.
            val installIntent = Intent.parseUri(launchUrl, Intent.URI_INTENT_SCHEME)
            // Assigning replaces any flags encoded in the URI rather than adding to them. NEW_TASK
            // lets the start succeed when the context is not an Activity.
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Launching Url: ${row.rowMetadata.launchUrl}")
            }
            context.startActivity(installIntent)
            callback.onSuccess(row)
            true
        } catch (exception: Exception) {
            // Only the log message depends on the exception type. Every branch then ends in
            // onFailure and a false result.
            when (exception) {
                is ActivityNotFoundException -> {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(
                            TAG,
                            "Unable to start activity, can't find Activity to launch the url.",
                            exception
                        )
                    }
                }
                is URISyntaxException -> {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(
                            TAG,
                            "Unable to start activity, syntax Error on launchUrl: " +
                                    "${row.rowMetadata.launchUrl}}",
                            exception
                        )
                    }
                }
                else -> {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(
                            TAG, "Unexpected error when launching URL",
                            exception
                        )
                    }
                }
            }
            callback.onFailure(row)
            false
        }
    }

    fun execute(
        context: Context, row: Row,
        callback: IExecutorCallback, sssResponse: String?
    ): Boolean {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Select action for " + row.rowMetadata)
        }

        // A launch URL takes precedence over the item source, even when both are set, so
        // sssResponse is ignored on this path.
        if (row.rowMetadata.launchUrl != null) {
            return handleLaunchUrl(context, row, callback)
        } else {
            return handleItemSource(context, row, callback, sssResponse)
        }
    }

    companion object {
        private val TAG = Utils.safeTag(FarFieldRowLaunchExecutor::class.java.simpleName)
    }
}
