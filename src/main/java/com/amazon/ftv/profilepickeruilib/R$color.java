/*
 * Integer color resource IDs for the profile picker, which Android resource lookups turn into
 * color values.
 */
package com.amazon.ftv.profilepickeruilib;

public final class R$color {
    public static final int freetime_blue = 2131099817;
    public static final int gray_100 = 2131099818;
    public static final int gray_200 = 2131099820;
    public static final int gray_300 = 2131099822;
    public static final int gray_500 = 2131099825;

    private R$color() {}
}
