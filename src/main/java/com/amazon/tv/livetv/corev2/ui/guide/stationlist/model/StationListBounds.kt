package com.amazon.tv.livetv.corev2.ui.guide.stationlist.model

import androidx.compose.ui.geometry.Rect
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListCoordinateSize

/**
 * Model to handle the bounds of the program and station coordinates. The [StationListBounds] model
 * is purely to provide convenience in readability and does not handle the logic of handling program
 * or station dimension. Depending on the direction of the program guide, the PD and SD bounds will
 * correspond to different dimensional values, where in a vertical guide, PD = x, and SD = y; and in
 * a horizontal guide, PD = y and SD = x.
 */
class StationListBounds(
    val programDimensionBegin: Float,
    val stationDimensionBegin: Float,
    val programDimensionEnd: Float,
    val stationDimensionEnd: Float,
    val lockedProgramDimension: Boolean = false,
    val lockedStationDimension: Boolean = false,
) {

    /**
     * Floats are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0. This
     * matches Float.hashCode used in hashCode, keeping equal objects' hashes equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is StationListBounds)
            return false

        return 0 == programDimensionBegin.compareTo(other.programDimensionBegin) &&
            0 == stationDimensionBegin.compareTo(other.stationDimensionBegin) &&
            0 == programDimensionEnd.compareTo(other.programDimensionEnd) &&
            0 == stationDimensionEnd.compareTo(other.stationDimensionEnd) &&
            lockedProgramDimension == other.lockedProgramDimension &&
            lockedStationDimension == other.lockedStationDimension
    }

    /**
     * Must combine exactly the fields equals compares, or hashed lookups break.
     */
    override fun hashCode(): Int {
        var result = programDimensionBegin.hashCode()
        result = 31 * result + stationDimensionBegin.hashCode()
        result = 31 * result + programDimensionEnd.hashCode()
        result = 31 * result + stationDimensionEnd.hashCode()
        result = 31 * result + (if (lockedProgramDimension) 1 else 0)
        result = 31 * result + (if (lockedStationDimension) 1 else 0)
        return result
    }

    /**
     * Utility function to inflate the bounds by a given delta. The delta is applied to all
     * corners.
     */
    fun inflate(amount: Float): StationListBounds {
        // Example: begins (10, 20) and ends (50, 60) inflated by 5 become (5, 15) and (55, 65), so
        // each size grows by twice the amount. A negative amount shrinks the bounds. Lock flags
        // are carried over.
        return StationListBounds(
            programDimensionBegin = programDimensionBegin - amount,
            stationDimensionBegin = stationDimensionBegin - amount,
            programDimensionEnd = programDimensionEnd + amount,
            stationDimensionEnd = stationDimensionEnd + amount,
            lockedProgramDimension = lockedProgramDimension,
            lockedStationDimension = lockedStationDimension,
        )
    }

    /**
     * Utility function to offset the bounds by a given [StationListCoordinateSize] in the PD and
     * SD direction.
     */
    operator fun plus(coordinateSize: StationListCoordinateSize): StationListBounds {
        // Both ends shift by the same amount, so sizes are unchanged. Example: PD 10..50 plus a PD
        // size of 30 gives 40..80.
        return StationListBounds(
            programDimensionBegin = (programDimensionBegin + coordinateSize.programDirectionSizePx),
            stationDimensionBegin = (stationDimensionBegin + coordinateSize.stationDirectionSizePx),
            programDimensionEnd = (programDimensionEnd + coordinateSize.programDirectionSizePx),
            stationDimensionEnd = (stationDimensionEnd + coordinateSize.stationDirectionSizePx),
            lockedProgramDimension = lockedProgramDimension,
            lockedStationDimension = lockedStationDimension,
        )
    }

    /**
     * Begin and end are not ordered by this class, so the result is negative when end precedes
     * begin.
     */
    fun programDimensionSize(): Float {
        return programDimensionEnd - programDimensionBegin
    }

    /**
     * A horizontal guide puts SD on x and PD on y. Any other direction puts PD on x and SD on y.
     * This is the inverse of fromCartesianBounds.
     */
    fun toCartesianBounds(configuration: StationListConfiguration): Rect {
        return if (configuration.stationDimension.stationDirection ==
            StationDirection.HORIZONTAL
        ) {
            Rect(
                left = stationDimensionBegin,
                top = programDimensionBegin,
                right = stationDimensionEnd,
                bottom = programDimensionEnd,
            )
        } else {
            Rect(
                left = programDimensionBegin,
                top = stationDimensionBegin,
                right = programDimensionEnd,
                bottom = stationDimensionEnd,
            )
        }
    }

    override fun toString(): String {
        return "StationListBounds(programDimensionBegin=$programDimensionBegin, " +
            "stationDimensionBegin=$stationDimensionBegin, " +
                "programDimensionEnd=$programDimensionEnd, " +
                "stationDimensionEnd=$stationDimensionEnd, " +
                "lockedProgramDimension=$lockedProgramDimension, " +
                "lockedStationDimension=$lockedStationDimension)"
    }

    companion object {
        /**
         * A Rect carries no lock flags, so both locks come back false. A round trip through Rect
         * therefore drops any locks.
         */
        fun fromCartesianBounds(
            bounds: Rect,
            configuration: StationListConfiguration,
        ): StationListBounds {
            return if (configuration.stationDimension.stationDirection ==
                StationDirection.HORIZONTAL
            ) {
                StationListBounds(
                    programDimensionBegin = bounds.top,
                    stationDimensionBegin = bounds.left,
                    programDimensionEnd = bounds.bottom,
                    stationDimensionEnd = bounds.right,
                )
            } else {
                StationListBounds(
                    programDimensionBegin = bounds.left,
                    stationDimensionBegin = bounds.top,
                    programDimensionEnd = bounds.right,
                    stationDimensionEnd = bounds.bottom,
                )
            }
        }
    }
}
