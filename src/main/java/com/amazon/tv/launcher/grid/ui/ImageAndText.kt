/*
 * Pairs an image URL with text and compares instances by both values.
 */
package com.amazon.tv.launcher.grid.ui

/**
 * A class providing an image url and fallback text resource.
 */
class ImageAndText constructor(val imageUrl: String, val text: String) {
    companion object {
        fun newInstance(imageUrl: String?, text: String?): ImageAndText? {
            // Returns null unless both are non-blank; for example, ("", "Home") or (url, null)
            // yield null.
            return if(imageUrl != null && imageUrl.isNotBlank() && text != null && text.isNotBlank()) {
                ImageAndText(imageUrl, text)
            } else {
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageAndText) return false

        if (imageUrl != other.imageUrl) return false
        return text == other.text
    }

    /**
     * Combines the same two fields equals compares, so equal instances hash alike in hashed
     * collections.
     */
    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageAndText(imageUrl=$imageUrl, text=$text)"
    }


}
