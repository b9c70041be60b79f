package com.amazon.tv.alberto.db

import android.util.Log
import androidx.room.TypeConverter
import com.amazon.tv.alberto.service.ContinueWatchingItem
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.util.ObjectMapperFactory
import com.amazon.tv.util.Utils
import com.fasterxml.jackson.core.JsonProcessingException
import java.io.IOException

/**
 * Room uses these to store a ContinueWatchingItem as a JSON string in a single column.
 */
object ContinueWatchingItemDBDataConverter {

    private val TAG: String = Utils.safeTag(ContinueWatchingItemDBDataConverter::class.java.simpleName)

    /**
     * Converts a JSON object to [ContinueWatchingItem]
     *
     * @param data A JSON [String] representing [ContinueWatchingItem] object
     * @return A [ContinueWatchingItem] object
     */
    @TypeConverter
    fun fromJsonString(data: String?) : ContinueWatchingItem? {
        // Returns null for null input. For unreadable JSON the parse error is logged and rethrown
        // with its cause. JsonProcessingException is an IOException, so it is also caught here.
        try {
            data?.let {
                val urgencyObject = ObjectMapperFactory.getObjectMapper().readValue(it, ContinueWatchingItem::class.java)
                return urgencyObject
            }
        }catch (exception: IOException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error while parsing Continue Watching Item json blob: $exception")
            }
            throw IllegalStateException("Error while parsing Continue Watching Item json blob", exception)
        }
        return null
    }

    /**
     * Converts a [ContinueWatchingItem] to [String]
     *
     * @param data [ContinueWatchingItem] object to convert
     * @return A JSON [String] representing the object
     */
    @TypeConverter
    fun toJsonString(data: ContinueWatchingItem?): String? {
        // Returns null for null input or when the object cannot be serialized. The error is logged
        // only when error logging is enabled.
        try {
            data?.let {
                val metaData = ObjectMapperFactory.getObjectMapper().writeValueAsString(it)
                return metaData
            }
        }catch (e: JsonProcessingException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error while serializing Continue Watching Item object: $e")
            }
        }
        return null
    }
}
