/*
 * Estimates how many bytes a drawable's pixels take, using reflection to read an int pixel format
 * from two SICS drawable classes when they exist at runtime. The init block looks up each class
 * and its pixelFormat field once. If a class or field is missing, that reference stays null and
 * the checks fall back to assuming RGBA. getBytesOfDrawable asks isBitmapYUV420 first, then
 * isRGBA, and otherwise uses a YUV size with the height rounded up before halving.
 */
package com.amazon.tv.launcher.images.cache

import android.graphics.drawable.Drawable
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.lang.reflect.Field

/**
 * Estimates the memory size of drawables, reading the pixel format of SICS drawables via reflection.
 */

object SicsMemorySizeEstimator {
    private val TAG: String = Utils.safeTag(SicsMemorySizeEstimator::class.java.simpleName)
    private val clazzSicsDt: Class<*>?
    private val fieldPixelFormat: Field?
    private val clazzSicsBm: Class<*>?
    private val fieldBmPixelFormat: Field?

    init {
        // Looked up once, when the object is first used; a ReflectiveOperationException leaves it
        // null, and every later check on it then fails.
        clazzSicsDt = try {
            Class.forName("com.amazon.sics.SicsDirectTextureDrawable")
        } catch (e: ReflectiveOperationException) {
            null
        }
        fieldPixelFormat = if (clazzSicsDt != null) {
            try {
                // isAccessible lets getInt read the field even if it is not public; a missing
                // field leaves this null.
                clazzSicsDt.getDeclaredField("pixelFormat").also { it.isAccessible = true }
            } catch (e: ReflectiveOperationException) {
                null
            }
        } else {
            null
        }

        clazzSicsBm = try {
            Class.forName("com.amazon.sics.internal.SicsBitmapDrawable")
        } catch (e: ReflectiveOperationException) {
            null
        }
        fieldBmPixelFormat = if (clazzSicsBm != null) {
            try {
                clazzSicsBm.getDeclaredField("pixelFormat").also { it.isAccessible = true }
            } catch (e: ReflectiveOperationException) {
                null
            }
        } else {
            null
        }
    }

    private fun isBitmapYUV420(drawable: Drawable) : Boolean {
        if(clazzSicsBm?.isInstance(drawable) == true) {
            fieldBmPixelFormat?.let {
                // Only bitmap drawables are checked here, and any format value other than 1 counts
                // as YUV.
                val pixelFormatAsYuv = (1 != it.getInt(drawable))
                return pixelFormatAsYuv
            } ?: run {
                if(Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG,  "SicsBitmapDrawable PixelFormat field is null, assuming RGBA for image size")
                }
            }
        }
        // Non-SICS drawables and a bitmap drawable with no readable field both count as not YUV.
        return false
    }

    fun getBytesOfDrawable(drawable: Drawable): Long {
        val yuv420 = isBitmapYUV420(drawable)
        if(yuv420) {
            // A full plane of one byte per pixel plus half as many bytes again, so 100x50 gives
            // 5000 + 2500 = 7500.
            return (drawable.intrinsicWidth * drawable.intrinsicHeight).toLong() +
                    drawable.intrinsicWidth * drawable.intrinsicHeight / 2
        }
        if(isRGBA(drawable)) {
            // Four bytes per pixel, so 100x50 gives 20000.
            return (drawable.intrinsicWidth * drawable.intrinsicHeight * 4).toLong();
        }
        // Reached only for a direct-texture drawable whose format is not 1, because bitmap
        // drawables with such a format already returned above; 100x51 gives 5100 + 100*26 = 7700.
        return (drawable.intrinsicWidth * drawable.intrinsicHeight).toLong() +
                drawable.intrinsicWidth * ((drawable.intrinsicHeight + 1) / 2)
    }

    fun isRGBA(drawable: Drawable): Boolean {
        if(clazzSicsDt?.isInstance(drawable) == true) {
            fieldPixelFormat?.let {
                // A format value of 1 means RGBA; when the field is null, the run block only logs
                // and execution falls through to return true.
                val pixelFormatAsRgba = (1 == it.getInt(drawable))
                return pixelFormatAsRgba
            } ?: run {
                if(Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG,  "SicsDirectTextureDrawable PixelFormat field is null, assuming RGBA for image size")
                }
            }
            return true
        }
        if(clazzSicsBm?.isInstance(drawable) == true) {
            fieldBmPixelFormat?.let {
                val pixelFormatAsRgba = (1 == it.getInt(drawable))
                return pixelFormatAsRgba
            } ?: run {
                if(Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG,  "SicsBitmapDrawable PixelFormat field is null, assuming RGBA for image size")
                }
            }
        }
        // Non-SICS drawables, and bitmap drawables with no readable field, are sized as RGBA.
        return true
    }
}
