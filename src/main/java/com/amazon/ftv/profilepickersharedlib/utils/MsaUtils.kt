/*
 * For example, "x.jpg".withMSAParameters(200, "png") gives "x._UX200_UY200_FMpng_.png".
 */
package com.amazon.ftv.profilepickersharedlib.utils

fun String.withMSAParameters(sizePx: Int, ext: String) =
    MsaInstructionHelper(this).scaleUpX(sizePx)
            .scaleUpY(sizePx)
            .withFormatOverride(ext)
            .build()
