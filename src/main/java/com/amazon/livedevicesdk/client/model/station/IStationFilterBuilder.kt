package com.amazon.livedevicesdk.client.model.station

/**
 * Builds an [IStationFilter] step by step.
 */
interface IStationFilterBuilder {
    fun build(): IStationFilter

    /** The filter built so far, and also the given one. */
    fun andWith(filter: IStationFilter): IStationFilterBuilder

    /** The stations the filter built so far does not select. */
    fun invert(): IStationFilterBuilder
}
