/*
 * Holds the milliseconds-per-second factor used to convert program window start times.
 */
package com.amazon.tv.livetv.corev2.data.source

internal class LdsStationDataSourceConstants {
    companion object {
        val MILLISECONDS_IN_SECONDS: Int = 1000
    }
}
