/*
 * Builds an image URL by placing underscore-prefixed instructions between the base name and its
 * extension. Each instruction method returns the same helper, so calls can be chained before
 * build.
 */
package com.amazon.ftv.profilepickersharedlib.utils

class MsaInstructionHelper(url: String) {
    private val stringBuilder = StringBuilder(url.substringBeforeLast(".")).append(".")
    private var imageExtension = url.substringAfterLast(".")

    /**
     * With no instructions, "a/img.png" stays "a/img.png". After scaleUpX(100) it becomes
     * "a/img._UX100_.png", because the extension follows a closing "_.".
     */
    fun build() = if (stringBuilder.last().toString() == ".") {
        stringBuilder.append(imageExtension).toString()
    } else {
        stringBuilder.append("_").append(".").append(imageExtension).toString()
    }

    fun scaleUpX(x: Int): MsaInstructionHelper = this.also { stringBuilder.append("_").append("UX").append(x) }

    fun scaleUpY(y: Int): MsaInstructionHelper = this.also { stringBuilder.append("_").append("UY").append(y) }

    fun withFormatOverride(format: String): MsaInstructionHelper = this.also {
        stringBuilder.append("_").append("FM").append(format)
        // Setting the format also replaces the extension that build adds.
        imageExtension = format
    }

    companion object
}
