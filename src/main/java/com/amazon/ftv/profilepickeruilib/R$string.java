/*
 * Integer string resource IDs for the profile picker's labels, font names and error messages,
 * resolved into text at runtime.
 */
package com.amazon.ftv.profilepickeruilib;

public final class R$string {
    public static final int amazon_ember_display_medium = 2131820609;
    public static final int amazon_ember_display_regular = 2131820610;
    public static final int freetime_settings = 2131820926;
    /**
     * Only network errors have both a title and a subtitle here; general errors have only a title,
     * and profile display errors have only a subtitle.
     */
    public static final int general_error_title = 2131820940;
    public static final int network_error_subtitle = 2131821259;
    public static final int network_error_title = 2131821260;
    public static final int profile_display_error_subtitle = 2131821331;
    public static final int profile_list_usage_hint = 2131821333;
    public static final int profile_picker_orientation_text = 2131821335;
    public static final int profile_settings = 2131821338;
    public static final int unable_select_child_desc = 2131821546;
    public static final int unable_select_child_title = 2131821547;

    private R$string() {}
}
