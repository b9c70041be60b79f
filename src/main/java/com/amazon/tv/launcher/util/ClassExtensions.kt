/*
 * Gives any Kotlin class a tag string through Utils.safeTag.
 */
package com.amazon.tv.launcher.util

import com.amazon.tv.util.Utils
import kotlin.reflect.KClass

fun KClass<*>.safeTag(): String = Utils.safeTag(this.java.simpleName)
