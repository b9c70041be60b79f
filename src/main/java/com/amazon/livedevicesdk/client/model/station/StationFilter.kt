/*
 * Models station queries as a tree of filter nodes, each of which converts itself into the
 * matching AIDL StationFilter. Leaf nodes carry a string, a group filter, a group key or a
 * duration. And and Not wrap other filters and convert them recursively, so one call on the root
 * turns the whole tree into an AIDL tree. Nodes that hold interface types require the concrete
 * implementation and throw IllegalArgumentException otherwise. StationFilterBuilder keeps one
 * current filter, starting at None, which each call either replaces or wraps.
 */
package com.amazon.livedevicesdk.client.model.station

import com.amazon.livedevicesdk.client.aidl.model.station.StationFilter as API_StationFilter
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupKey as API_StationGroupKey
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.IStationGroupKey
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupFilter
import com.amazon.livedevicesdk.client.model.stationgroup.StationGroupKey
import com.amazon.livedevicesdk.client.model.time.toAIDLRealTimeDuration
import kotlin.time.Duration

sealed class StationFilter : IStationFilter, IOkidlToAidlConverter {
    abstract override fun convertFromOKIDLToAIDL(): API_StationFilter


    data class Attribute(private val attribute: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter =
            API_StationFilter.Attribute(attribute)
    }

    data class ChannelType(private val channelType: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter =
            API_StationFilter.ChannelType(channelType)
    }

    /**
     * Source and Group both produce API_StationFilter.Group from the converted group filter; they
     * differ only in their Kotlin type and error message.
     */
    data class Source(private val source: IStationGroupFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter {
            // require throws IllegalArgumentException for any other IStationGroupFilter
            // implementation, because only StationGroupFilter can convert itself.
            require(source is StationGroupFilter) {
                "Invalid stationGroupFilter data for Source StationFilter while writing to parcel : $source"
            }

            return API_StationFilter.Group((source as StationGroupFilter).convertFromOKIDLToAIDL())
        }
    }

    data class GroupKey(private val key: IStationGroupKey) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter {
            require(key is StationGroupKey) {
                "Invalid stationGroupFilter data for GroupKey StationFilter while writing to parcel : $key"
            }
            // The converted key is cast to API_StationGroupKey before it is wrapped, so the
            // converter's result must be that type.
            return API_StationFilter.GroupKey((key as StationGroupKey).convertFromOKIDLToAIDL() as API_StationGroupKey)
        }
    }

    data class Group(private val group: IStationGroupFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter {
            require(group is StationGroupFilter) {
                "Invalid stationGroupFilter data for Group StationFilter while writing to parcel : $group"
            }
            return API_StationFilter.Group((group as StationGroupFilter).convertFromOKIDLToAIDL())
        }
    }

    data class Genre(val genre: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter =
            API_StationFilter.Genre(genre)
    }

    data class ServiceType(private val serviceType: String?) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter =
            API_StationFilter.ServiceType(serviceType)
    }

    data class Recent(private val recent: Duration) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter =
            API_StationFilter.Recent(recent.toAIDLRealTimeDuration())
    }

    data class And(
        private val left: IStationFilter,
        private val right: IStationFilter
    ) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter {

            // Both sides are checked before either is converted, so a bad right side fails before
            // the left subtree is converted at all.
            require(left is StationFilter && right is StationFilter) {
                "Invalid stationFilter data for And StationFilter while writing to parcel : $left, $right"
            }

            return API_StationFilter.And(
                (left as StationFilter).convertFromOKIDLToAIDL() as API_StationFilter,
                (right as StationFilter).convertFromOKIDLToAIDL() as API_StationFilter
            )
        }
    }

    data class Not(private val filter: IStationFilter) : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter {
            require(filter is StationFilter) { "Invalid stationFilter data for Not StationFilter while writing to parcel : $filter" }
            // After require, filter is smart-cast to StationFilter, so its whole subtree converts
            // here.
            return API_StationFilter.Not(filter.convertFromOKIDLToAIDL() as API_StationFilter)
        }
    }

    /**
     * None is the builder's starting value and maps directly to API_StationFilter.None.
     */
    object None : StationFilter() {
        override fun convertFromOKIDLToAIDL(): API_StationFilter =
            API_StationFilter.None
    }

    /**
     * Mutable and not shared: each call changes the one current filter and returns the same
     * builder for chaining.
     */
    class StationFilterBuilder : IStationFilterBuilder {

        private var stationFilter: StationFilter = None

        override fun build(): IStationFilter =
            stationFilter

        override fun andWith(filter: IStationFilter): IStationFilterBuilder {
            // Wraps whatever is current, so the first andWith on a fresh builder yields And(None,
            // filter).
            stationFilter = And(stationFilter, filter)
            return this
        }

        /**
         * source, recent, attribute and genre discard the current filter instead of combining with
         * it. For example, genre("news").andWith(f).invert() builds Not(And(Genre("news"), f)),
         * while andWith(f).genre("news") leaves only Genre("news").
         */
        fun source(groupFilter: IStationGroupFilter): IStationFilterBuilder {
            stationFilter = Source(groupFilter)
            return this
        }

        override fun invert(): IStationFilterBuilder {
            // Wraps the whole current tree, so invert after andWith negates the conjunction, not
            // just its last operand.
            stationFilter = Not(stationFilter)
            return this
        }

        fun recent(duration: Duration): IStationFilterBuilder {
            stationFilter = Recent(duration)
            return this
        }

        fun attribute(attribute: String): IStationFilterBuilder {
            stationFilter = Attribute(attribute)
            return this
        }

        fun genre(genre: String): IStationFilterBuilder {
            stationFilter = Genre(genre)
            return this
        }
    }
}
