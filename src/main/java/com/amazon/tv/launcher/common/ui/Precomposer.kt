package com.amazon.tv.launcher.common.ui

import com.amazon.tv.util.Utils

object Precomposer {

    /**
     * Built from the class's simple name, so renaming the object changes the tag.
     */
    val TAG: String = Utils.safeTag(Precomposer::class.java.simpleName)
}
