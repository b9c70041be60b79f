/*
 * Lazily attaches bookkeeping to an image's userObject on first read, starting with empty lists
 * and zero counters.
 */
@file:JvmName("DataPerSicsImageKt")

package com.amazon.tv.launcher.images.cache

import com.amazon.sics.ISicsImage

internal val ISicsImage.data: DataPerSicsImage
    get() {
        var data = this.userObject as DataPerSicsImage?
        if (data == null) {
            data = DataPerSicsImage(ArrayList(), ArrayList(), 0, 0, 0)
            this.userObject = data
        }
        return data
    }
