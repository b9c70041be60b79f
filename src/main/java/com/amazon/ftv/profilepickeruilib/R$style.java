/*
 * One style resource ID, resolved by Android when that style is applied.
 */
package com.amazon.ftv.profilepickeruilib;

public final class R$style {
    public static final int ModalBlur = 2131886407;

    private R$style() {}
}
