/*
 * Builds an immutable station-group filter from optional attribute, feature, category and
 * group-key values, then converts it into the AIDL filter. The builder keeps the values behind
 * private setters, and build() hands the builder to the private constructor, which copies each
 * value once, so later builder changes do not affect a built filter. Values left unset stay null
 * in the AIDL object.
 */
package com.amazon.livedevicesdk.client.model.stationgroup

import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupFilter as StationGroupFilterAidl
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupKey as StationGroupKeyAidl
import com.amazon.livedevicesdk.client.converters.IOkidlToAidlConverter

class StationGroupFilter private constructor(builder: StationGroupFilterBuilder) : IStationGroupFilter, IOkidlToAidlConverter {

    private val attribute: String?
    private val feature: String?
    private val category: String?
    private val groupKey: IStationGroupKey?
    init {
        attribute = builder.attribute
        feature = builder.feature
        category = builder.category
        groupKey = builder.groupKey
    }

    override fun convertFromOKIDLToAIDL(): StationGroupFilterAidl {
        return StationGroupFilterAidl().apply {
            attribute = this@StationGroupFilter.attribute
            feature = this@StationGroupFilter.feature
            category = this@StationGroupFilter.category
            // A key from any other IStationGroupKey implementation fails with
            // IllegalArgumentException, since only StationGroupKey can produce the AIDL key; null
            // passes.
            require(this@StationGroupFilter.groupKey == null || this@StationGroupFilter.groupKey is StationGroupKey) {
                "Invalid stationGroupFilter data for GroupKey StationFilter while writing to parcel : ${this@StationGroupFilter.groupKey}"
            }
            // The safe cast keeps a null key null instead of throwing.
            groupKey = (this@StationGroupFilter.groupKey as? StationGroupKey)?.convertFromOKIDLToAIDL() as StationGroupKeyAidl?
        }
    }

    class StationGroupFilterBuilder : IStationGroupFilterBuilder {
        var groupKey: IStationGroupKey? = null
            private set
        var attribute: String? = null
            private set
        var feature: String? = null
            private set
        var category: String? = null
            private set

        /**
         * Each setter returns the same builder so calls chain; calling one twice keeps the last
         * value.
         */
        fun feature(feature: String): IStationGroupFilterBuilder {
            this.feature = feature
            return this
        }

        fun category(category: String): IStationGroupFilterBuilder {
            this.category = category
            return this
        }

        fun groupKey(groupKey: IStationGroupKey): IStationGroupFilterBuilder {
            this.groupKey = groupKey
            return this
        }

        fun attribute(attribute: String): IStationGroupFilterBuilder {
            this.attribute = attribute
            return this
        }

        override fun build(): IStationGroupFilter {
            return StationGroupFilter(this)
        }
    }
}
