/*
 * Returns the first 23 characters of longer strings, because Android limits log tags to that
 * length.
 */
package com.amazon.ftv.profilepickersharedlib.utils

fun String.safeTag(): String {
    return if (length > 23) {
        substring(0, 23)
    } else this
}
