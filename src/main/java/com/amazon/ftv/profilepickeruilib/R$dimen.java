/*
 * Integer dimension resource IDs for the profile picker; at runtime Android resources turn each
 * one into a size.
 */
package com.amazon.ftv.profilepickeruilib;

public final class R$dimen {
    /**
     * Add button sizes come in plain and _selected pairs, so the two states of a button take their
     * sizes from separate resources.
     */
    public static final int add_button_height = 2131165283;
    public static final int add_button_height_selected = 2131165284;
    public static final int add_button_width = 2131165285;
    public static final int add_button_width_selected = 2131165286;
    public static final int edit_icon_padding = 2131165602;
    public static final int focus_plate_width = 2131165696;
    public static final int kid_badge_text_focused_margin_bottom = 2131165875;
    public static final int kid_badge_text_margin_bottom = 2131165877;
    public static final int list_spacing = 2131166107;
    /**
     * Avatar width and height pair a default and a _selected value in the same way, as do the name
     * margin and the text width below.
     */
    public static final int profile_avatar_height = 2131166333;
    public static final int profile_avatar_height_selected = 2131166334;
    public static final int profile_avatar_width = 2131166335;
    public static final int profile_avatar_width_selected = 2131166336;
    public static final int profile_edit_icon_bg_height = 2131166340;
    public static final int profile_edit_icon_bg_width = 2131166341;
    public static final int profile_name_margin_top = 2131166345;
    public static final int profile_name_selected_margin_top = 2131166346;
    public static final int profile_settings_drawable_padding_left = 2131166368;
    public static final int profile_text_selected_width = 2131166369;
    public static final int profile_text_width = 2131166370;

    /**
     * The private constructor leaves the class as a holder of static constants that is never
     * instantiated.
     */
    private R$dimen() {}
}
