/*
 * Expires cached rows and items at given positions on one screen and can report which refs were
 * affected. handle reads positions from intent extras and validates them. It calls
 * expireCacheByPosition once for a single row, or once per row of an inclusive range, and gathers
 * the returned row and item refs. The outcome is left in resultCode and resultData for the caller
 * to read through the getters after handle returns.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers

import android.app.Activity
import android.content.Intent
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.cache.expireCacheByPosition
import com.amazon.tv.util.Utils
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Handler for expiring cached items by row and item position on the screen identified by
 * screen_ref, defaulting to the home screen.
 */
class ExpireCacheByPositionHandler @Inject constructor(private val gson: Gson) : MediaBrowseCacheActionHandler {

    override fun getActionType(): String = "com.amazon.tv.launcher.mediabrowse.EXPIRE_CACHE_BY_POSITION"

    companion object {

        /**
         * The safe tag is cut to at most 18 characters, followed by "@" and the first four
         * characters of the companion object's hash code in decimal.
         */
        private val TAG = Utils.safeTag(ExpireCacheByPositionHandler.Companion::class.java.simpleName).let { tag ->
            tag.substring(0, tag.length.coerceAtMost(18)) + "@" + hashCode().toString().take(4)
        }
    }

    /**
     * These fields hold state across calls, because handle never resets them. After an error,
     * resultCode stays RESULT_CANCELED until setResultCode is called, and resultData keeps its
     * last value when return_refs is false.
     */
    private var resultCode: Int = Activity.RESULT_OK

    private var resultData: String? = null

    override fun getResultCode(): Int = resultCode

    override fun setResultCode(resultCode: Int) {
        this.resultCode = resultCode
    }

    override fun getResultData(): String? = resultData

    override fun handle(intent: Intent, mediaBrowseCacheContext: MediaBrowseCacheContext): Boolean {
        val start = System.currentTimeMillis()

        // Extract parameters from intent
        val rowPosition = intent.getIntExtra("row_position", -1)
        val itemPosition = intent.getIntExtra("item_position", -1)
        val startRow = intent.getIntExtra("start_row", -1)
        val endRow = intent.getIntExtra("end_row", -1)
        val returnRefs = intent.getBooleanExtra("return_refs", false)
        val screenRef = intent.getStringExtra("screen_ref")
            ?: "[reftype=mb/screen,refid=HOME_DEFAULT]"

        // Validate parameters
        if (rowPosition < 0 && (startRow < 0 || endRow < 0)) {
            return handleError(
                "Invalid position parameters. " +
                    "Must specify either row_position ($rowPosition) " +
                    "or both start_row ($startRow) and end_row ($endRow). " +
                    "Screen reference: $screenRef"
            )
        }

        // This check runs even when row_position is set, so row_position 2 with start_row 5 and
        // end_row 1 is rejected.
        if (startRow >= 0 && endRow >= 0 && startRow > endRow) {
            return handleError(
                "Invalid range: start_row ($startRow) must be less than " +
                    "or equal to end_row ($endRow). Screen reference: $screenRef" +
                    ", item_position: $itemPosition"
            )
        }

        return try {
            val rowRefs = mutableListOf<String>()
            val itemRefs = mutableListOf<String>()

            if (rowPosition >= 0) {
                // Single row case
                Logger.w(
                    TAG,
                    "Expiring cache for screen: $screenRef, row position: $rowPosition, item position: $itemPosition"
                )

                mediaBrowseCacheContext.expireCacheByPosition(screenRef, rowPosition, itemPosition).let { result ->
                    rowRefs.addAll(result.first)
                    itemRefs.addAll(result.second)
                }
            } else {
                // Range case
                Logger.w(
                    TAG,
                    "Expiring cache for screen: $screenRef, row range: $startRow to $endRow, " +
                        "item position: $itemPosition"
                )

                // Iterate through the ranges
                (startRow..endRow).forEach { currentRow ->
                    mediaBrowseCacheContext
                        .expireCacheByPosition(screenRef, currentRow, itemPosition)
                        .let {
                            // For start_row 1 and end_row 3, this runs for rows 1, 2 and 3 with
                            // the same item_position and appends their refs in row order.
                            rowRefs.addAll(it.first)
                            itemRefs.addAll(it.second)
                        }
                }
            }

            if (returnRefs) {
                // Gson writes {"rowRefs":[...],"itemRefs":[...]}, and refs repeated across rows
                // are kept.
                val json = gson.toJson(mapOf("rowRefs" to rowRefs, "itemRefs" to itemRefs))
                Logger.w(TAG, "Returning references: $json")
                resultData = json
            }

            val duration = System.currentTimeMillis() - start
            Logger.w(TAG, "MediaBrowseCacheContext.expireCacheByPosition: successfully expired cache in ${duration}ms")
            true
        } catch (e: Exception) {
            // An exception stops the loop early and the gathered refs are dropped. resultData
            // becomes "Error: " plus the exception message.
            handleError("Error: ${e.message}", e)
        }
    }

    private fun handleError(message: String, error: Exception? = null): Boolean {
        if (error != null) {
            Logger.e(TAG, error, "Error expiring cache by position")
        } else {
            Logger.e(TAG, message)
        }
        resultCode = Activity.RESULT_CANCELED
        resultData = message
        return false
    }
}
