/*
 * Maps feature treatment names to enum constants and back, falling back to a default constant when
 * the input is unknown.
 */
package com.amazon.tv.featureconfiguration

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

enum class FeatureTreatment(val value: String?) {
    C_DEFAULT(null),
    C("C"),
    T1("T1"),
    T2("T2"),
    T3("T3"),
    T4("T4");

    fun isT1(): Boolean = this == FeatureTreatment.T1
    fun isT2(): Boolean = this == FeatureTreatment.T2

    companion object {
        val TAG = Utils.safeTag(FeatureTreatment::class.java.simpleName)

        @JvmStatic
        fun fromString(treatmentName: String?): FeatureTreatment {
            // The lookup is by enum constant name, not by value, so "T1" gives T1, while null or
            // "X" gives no match.
            val treatment = getTreatmentMap()[treatmentName]

            if (treatment == null) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Unknown treatment mapping: $treatmentName")
                }
            }

            // Unknown names, including null, yield C_DEFAULT after an error log.
            return treatment ?: C_DEFAULT
        }

        @JvmStatic
        fun toString(treatment: FeatureTreatment?): String {
            // Both null and C_DEFAULT render as "C", because C_DEFAULT has no value of its own.
            return treatment?.value ?: C.value!!
        }


        fun getTreatmentMap(): Map<String?, FeatureTreatment> {
            val featureTreatments = values()
            // For six constants the capacity is max(16, 6 / 0.75 + 1 = 9), which is 16.
            val map: MutableMap<String?, FeatureTreatment> = LinkedHashMap(maxOf(16, (featureTreatments.size / 0.75 + 1.0).toInt()))
            for (ft in featureTreatments) {
                map[ft.name] = ft
            }

            return map
        }
    }
}
