/*
 * Keeps an Android context and a logger named after the class, and defines no operations that use
 * them.
 */
package com.amazon.tahoe.ftv.api

import android.content.Context
import java.util.logging.Logger

class FTUserManagement(private val context: Context) {

    companion object {
        private val LOGGER = Logger.getLogger(FTUserManagement::class.simpleName)
    }
}
