package com.amazon.charcoaldesign.compose.style;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Each type scale can be categorized as an enum to easire retrieving the size.
 */
public enum CharcoalTypeScale {
    F700(TextUnitKt.getSp(32),TextUnitKt.getSp(40)),
    F600(TextUnitKt.getSp(24),TextUnitKt.getSp(30)),
    F500(TextUnitKt.getSp(20),TextUnitKt.getSp(25)),
    F400(TextUnitKt.getSp(16),TextUnitKt.getSp(20)),
    F300(TextUnitKt.getSp(14),TextUnitKt.getSp(18)),
    F200(TextUnitKt.getSp(12),TextUnitKt.getSp(16)),
    F100(TextUnitKt.getSp(10),TextUnitKt.getSp(14)),
    Unspecified(TextUnit.Companion.getUnspecified_XSAIIZE(),TextUnit.Companion.getUnspecified_XSAIIZE());
    /**
     * Font size and line height in sp; for example, F700 sets 32 sp text on 40 sp lines.
     * Unspecified carries no size in either.
     */
    private final long fontSize;
    private final long lineHeight;

    public final long getFontSize_XSAIIZE() {
        return this.fontSize;
    }

    public final long getLineHeight_XSAIIZE() {
        return this.lineHeight;
    }

    CharcoalTypeScale(long fontSize,long lineHeight){
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
    }


}
