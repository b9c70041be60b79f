package com.amazon.tv.launcher.sdk.core

/**
 * Finds the view model package a [VMP.Reference] routes to.
 */
interface VMPF {
    val vmps: Map<String, VMP>

    /**
     * Throws IllegalArgumentException when no package is registered for the route.
     */
    fun get(reference: VMP.Reference?): VMP =
        requireNotNull(getOrNull(reference)) { "No VMP for route ${reference?.route}" }

    fun getOrNull(reference: VMP.Reference?): VMP? = reference?.let { vmps[it.route] }
}
