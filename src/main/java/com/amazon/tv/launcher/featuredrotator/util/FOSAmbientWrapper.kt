/*
 * Reports ambient state by checking the inherited support flag, then querying AmbientManager for
 * the given context.
 */
package com.amazon.tv.launcher.featuredrotator.util

import android.content.Context
import com.amazon.ambient.service.AmbientManager
import javax.inject.Inject

class FOSAmbientWrapper @Inject constructor(context: Context) : BaseAmbientWrapper(context) {

    /**
     * Elvis binds tighter than &&, so an unsupported device skips the query and a null manager
     * yields false.
     */
    override fun isInAmbient(): Boolean = isAmbientSupported() && AmbientManager.getAmbientManager(context)?.isInAmbient ?: false
}
