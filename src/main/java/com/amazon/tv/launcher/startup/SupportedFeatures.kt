package com.amazon.tv.launcher.startup

import com.amazon.tv.featureconfiguration.FeatureTreatment
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class SupportedFeatures @Inject constructor() {
    /**
     * Both maps are ConcurrentHashMaps shared across threads. The public properties are read-only
     * views over the same live maps, so they show later updates.
     */
    private val _isEnabledMap: MutableMap<String, Boolean> = ConcurrentHashMap()
    // key: feature name; value: [true, false]
    val isEnabledMap: Map<String, Boolean> = _isEnabledMap

    private val _weblabTreatmentMap: MutableMap<String, String?> = ConcurrentHashMap()
    // key: weblab name; value: weblab treatment
    val weblabTreatmentMap: Map<String, String?> = _weblabTreatmentMap

    fun enabled(key: String): Boolean {
        // Keys that are absent count as disabled.
        return true == _isEnabledMap[key]
    }

    /**
     * Returns the previous value, or null if the capability had not been set.
     */
    fun putCapability(capability: String, isEnabled: Boolean): Boolean?
        = _isEnabledMap.put(capability, isEnabled)

    fun updateJarvisTwoWeblabTreatment(result: FeatureTreatment) {
        // Update the weblab assignment for Jarvis 2.0.
        _weblabTreatmentMap["FTV_LAUNCHER_1013317"] = FeatureTreatment.toString(result)
    }

    /**
     * Called by the multi-offer buybox weblab features when their state changes: the weblab's
     * treatment goes into the treatment map like the Jarvis 2.0 one.
     */
    fun updateMultiOfferBuyboxFeature(weblab: String, treatment: String) {
        _weblabTreatmentMap[weblab] = treatment
    }
}
