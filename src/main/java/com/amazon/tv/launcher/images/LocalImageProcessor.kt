/*
 * Shrinks images in place. process reads a width from the URL with ImageUrlFragmentCodec, runs
 * enforceMaxWidth on one shared thread and blocks until it has finished. Images at most 10% wider
 * than the width are left as they are. Larger ones are first decoded with a subsampling factor,
 * then scaled to the exact width if still too wide, and are always written back as JPEG at quality
 * 100.
 */
package com.amazon.tv.launcher.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec
import com.amazon.tv.util.Utils

import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shrinks a downloaded image in place when its URL carries a "processImage" width, so that it is no wider than
 * that width. The work runs on a single shared low-priority thread.
 */
class LocalImageProcessor {
    companion object {
        private val TAG = Utils.safeTag(LocalImageProcessor::class.java.simpleName)

        /**
         * One thread shared by all instances, so all jobs run one at a time.
         */
        private val executor: ExecutorService =
            Executors.newSingleThreadExecutor {

                val thread = Thread(it, "localimageprocess")
                thread.priority = Thread.MIN_PRIORITY
                thread
            }
    }

    private fun enforceMaxWidth(
        maxWidth: Int,
        filePath: String,
    ) {
        val options = BitmapFactory.Options()
        // Reads only the dimensions without loading any pixels, so small images cost almost
        // nothing.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        val origWidth = options.outWidth
        val origHeight = options.outHeight
        // Integer division: 2000 wide with a limit of 500 gives 4; 540 wide gives 1, and because
        // 540 < 550 the file is kept.
        val ratio = maxOf(origWidth / maxWidth, 1)
        if (ratio == 1 && origWidth < maxWidth * 1.1f) {
            return
        }

        options.inJustDecodeBounds = false
        options.inSampleSize = ratio
        var bitmap = BitmapFactory.decodeFile(filePath, options)
        // An image 900 wide with a limit of 500 has ratio 1, so it is decoded at full size and
        // scaled down here.
        if (bitmap.width > maxWidth * 1.1f) {
            val resized = resizeBitmapLoaded(bitmap, maxWidth)
            bitmap.recycle()
            bitmap = resized
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                "Received image of size ${origWidth}x${origHeight} while target width is $maxWidth, " +
                    "resized it to ${bitmap.width}x${bitmap.height}",
            )
        }

        // Overwrites the source file itself.
        val out =
            FileOutputStream(filePath)

        bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            100,
            out,
        )

        out.close()
        bitmap.recycle()
    }

    private fun resizeBitmapLoaded(
        bitmap: Bitmap,
        maxWidth: Int,
    ): Bitmap {
        // The height is truncated: 1000x333 scaled to 500 gives a height of 166.
        val ratio: Float = bitmap.height.toFloat() / bitmap.width.toFloat()
        return Bitmap.createScaledBitmap(bitmap, maxWidth, (maxWidth * ratio).toInt(), true)
    }

    fun process(
        url: URL,
        localFilePath: String,
    ): Boolean {
        // Returns false without touching the file when the URL has no width.
        val maxWidth = ImageUrlFragmentCodec.getProcessImageWidth(url.toString()) ?: return false
        executor
            .submit {
                enforceMaxWidth(maxWidth, localFilePath)
            }.get()

        return true
    }
}
