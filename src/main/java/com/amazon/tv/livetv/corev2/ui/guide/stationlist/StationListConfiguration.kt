/*
 * Holds the station and program dimension settings of a station list, with value equality and
 * hashing over both and a short text form naming the station direction and the program dimension
 * kind.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

class StationListConfiguration(
    val stationDimension: StationDimension,
    val programDimension: ProgramDimension
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationListConfiguration) return false

        if (stationDimension != other.stationDimension) return false
        if (programDimension != other.programDimension) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stationDimension.hashCode()
        result = 31 * result + programDimension.hashCode()
        return result
    }

    override fun toString(): String {
        // Only an exact CountProgramDimension class prints "Count"; any other class, even a
        // subclass of it, prints "Time".
        val programDimensionText =
            when (programDimension.javaClass) {
                CountProgramDimension::class.java -> "Count"
                else -> "Time"
            }

        return "[StationDirection: ${stationDimension.stationDirection}, ProgramDimension: $programDimensionText]"
    }
}
