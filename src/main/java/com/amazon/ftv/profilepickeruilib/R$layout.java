/*
 * Integer layout resource IDs, passed to layout inflation to build the picker's fragments, buttons
 * and profile groups.
 */
package com.amazon.ftv.profilepickeruilib;

public final class R$layout {
    public static final int info_fragment = 2131624092;
    public static final int profile_add_button = 2131624182;
    public static final int profile_button = 2131624183;
    public static final int profile_group = 2131624184;
    public static final int profile_picker_fragment = 2131624186;

    private R$layout() {}
}
