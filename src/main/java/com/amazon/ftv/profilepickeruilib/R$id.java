/*
 * Integer view ID constants for finding views in the profile picker layouts, for example through
 * findViewById.
 */
package com.amazon.ftv.profilepickeruilib;

public final class R$id {
    public static final int add_btn_bg = 2131427420;
    public static final int avatar = 2131427460;
    public static final int disabled_mask = 2131427722;
    public static final int edit_icon = 2131427746;
    public static final int focus_plate = 2131427848;
    public static final int got_it_btn = 2131427866;
    public static final int kids_badge = 2131427940;
    public static final int kids_text = 2131427941;
    public static final int lock_bg_default = 2131428003;
    public static final int lock_icon_default = 2131428004;
    /**
     * Each ID is distinct even where names look alike, as with profileList and profile_group, so
     * use the exact constant the layout declares.
     */
    public static final int profileList = 2131428161;
    public static final int profile_group = 2131428162;
    public static final int profile_name = 2131428164;
    public static final int profile_settings = 2131428166;
    public static final int subtitle = 2131428351;
    public static final int title = 2131428396;

    private R$id() {}
}
