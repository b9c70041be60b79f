package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Each type scale can be categorized as an enum to easire retrieving the size.
 */
enum class CharcoalTypeScale(
    /**
     * Font size and line height in sp; for example, F700 sets 32 sp text on 40 sp lines.
     * Unspecified carries no size in either.
     */
    val fontSize: TextUnit,
    val lineHeight: TextUnit
) {
    F700(32.sp, 40.sp),
    F600(24.sp, 30.sp),
    F500(20.sp, 25.sp),
    F400(16.sp, 20.sp),
    F300(14.sp, 18.sp),
    F200(12.sp, 16.sp),
    F100(10.sp, 14.sp),
    Unspecified(TextUnit.Unspecified, TextUnit.Unspecified);
}
