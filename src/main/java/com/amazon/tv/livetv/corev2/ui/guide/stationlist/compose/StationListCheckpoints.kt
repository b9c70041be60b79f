/*
 * Names the station list's telemetry checkpoints and the string keys for values attached to them.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import com.amazon.ftv.testemetry.CheckpointType

enum class StationListCheckpoints : CheckpointType {
    SL_INIT,
    SL_COMPOSE,
    SL_ST_COMPOSE,
    SL_PB_COMPOSE,
    SL_GVI;

    /**
     * Key constants are strings; KEY_GVI_ITEMS sends "visibleItems".
     */
    companion object {
        const val KEY_OFFSET = "offset"
        const val KEY_CONFIGURATION = "configuration"
        const val KEY_STATION_INDEX = "stationIndex"
        const val KEY_PROGRAM_BLOCK = "programBlock"
        const val KEY_GVI_ITEMS = "visibleItems"
    }
}
