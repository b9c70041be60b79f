/*
 * Groups the font, color, dimension and shape style holders into one object, with fonts resolved
 * from a Context.
 */
package com.amazon.tv.launcher.common.ui

import android.content.Context

class JarvisStyle(context: Context) {
    val fontFamily = JarvisFontFamily(context)

    val color = JarvisColor()

    val dimension = JarvisDimension()

    val shape = JarvisShape()
}
