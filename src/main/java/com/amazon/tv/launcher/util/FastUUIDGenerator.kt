/*
 * Builds a random version-4 UUID string from two random longs, forcing the version and variant
 * bits.
 */
package com.amazon.tv.launcher.util

import java.util.UUID
import kotlin.random.Random

class FastUUIDGenerator {
    companion object {
        @JvmStatic
        fun generate(): String {
            val mostSigBits = Random.nextLong()
            val leastSigBits = Random.nextLong()

            // Set the version to type 4 (random)
            val version: Long = 0x4000
            // Masking out 0xF000 and then OR-ing 0x4000 puts the value 4 into bits 12–15 of the
            // high word.
            val finalMostSigBits = (mostSigBits and 0xF000L.inv()) or version

            // Set the variant to IETF
            val variant: Long = Long.MIN_VALUE
            // Clears the top two bits and then sets the highest one, giving the variant bits 10.
            val finalLeastSigBits = (leastSigBits and 0x3FFFFFFFFFFFFFFF) or variant

            return UUID(finalMostSigBits, finalLeastSigBits).toString()
        }
    }
}
