/*
 * Declares an empty contract for the station info cache data source.
 */
package com.amazon.tv.livetv.corev2.data.source;

public interface StationInfoCacheDataSource {
}
