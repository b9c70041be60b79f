package com.amazon.ftv.testemetry

/**
 * Internal logging mechanism - to be consumed by concrete implementations of the [Testemetry] interface to emit
 * checkpoint data.
 */
interface CheckpointType {
    /**
     * Returns null for an empty map. Otherwise it writes one "{key = value}" line per entry, and
     * null values print as "null".
     */
    fun logData(data: Map<String, Any?>): String? {
        return if (data.isEmpty()) {
            null
        } else {
            buildString {
                for (entry in data.entries) {
                    append("{" + entry.key + " = " + entry.value + "}\n")
                }
            }
        }
    }
}
