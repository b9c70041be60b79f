/*
 * Provides an in-memory least-recently-used cache of StationInfo models keyed by string.
 */
package com.amazon.tv.livetv.corev2.data.source

import android.util.LruCache
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import javax.inject.Inject

/**
 *  In-memory cache of station info models.
 */
class StationInfoCacheDataSourceImpl @Inject constructor() : StationInfoCacheDataSource {
    /**
     * Capacity is 50 entries, because LruCache counts each entry as size one by default.
     */
    private var stationInfoCache = LruCache<String, StationInfo>(50)

    companion object
}
