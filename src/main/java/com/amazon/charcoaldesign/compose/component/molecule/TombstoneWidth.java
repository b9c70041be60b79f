package com.amazon.charcoaldesign.compose.component.molecule;

import androidx.compose.ui.unit.Dp;

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp;

/**
 * [Tombstone] element available sizes.
 */
public enum TombstoneWidth implements CharcoalDp {
    /**
     * The width is TOMBSTONE_BOX + PREFIX_ICON_SIZE + PREFIX_PADDING, summed once when the enum
     * class initialises.
     */
    Large(Dp.constructor_impl(Dp.constructor_impl(TombstoneKt.TOMBSTONE_BOX
            + TombstoneKt.PREFIX_ICON_SIZE.getDp_D9Ej5fM()) + TombstoneKt.PREFIX_PADDING.getDp_D9Ej5fM()));

    private final float dp;

    TombstoneWidth(float dp) {
        this.dp = dp;
    }

    @Override
    public float getDp_D9Ej5fM() {
        return dp;
    }
}
