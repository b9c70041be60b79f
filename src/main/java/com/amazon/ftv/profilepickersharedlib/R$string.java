/*
 * Holds integer identifiers for the profile picker's string resources, one public static final int
 * per string, so callers pass these constants to resource lookups instead of writing literal text.
 * Most entries come in title and subtitle pairs that describe an error.
 */
package com.amazon.ftv.profilepickersharedlib;

/**
 * The class is final and holds only static constants, so it is never subclassed or instantiated.
 */
public final class R$string {
    /**
     * Each value is a compile-time constant, so other classes may inline it; changing one requires
     * recompiling those callers.
     */
    public static final int amazon_profile_limit_error_subtitle = 2131820613;
    public static final int amazon_profile_limit_error_title = 2131820614;
    public static final int avatar_retrieve_error_subtitle = 2131820638;
    public static final int avatar_retrieve_error_title = 2131820639;
    /**
     * Unlike most entries, code has no matching title or subtitle constant.
     */
    public static final int code = 2131820673;
    public static final int duplicate_profile_name_error_subtitle = 2131820811;
    public static final int duplicate_profile_name_error_title = 2131820812;
    public static final int general_error_subtitle = 2131820939;
    public static final int general_error_title = 2131820940;
    public static final int invalid_name_error_subtitle = 2131820963;
    public static final int invalid_name_error_title = 2131820964;
    public static final int kid_profile_limit_error_subtitle = 2131821094;
    public static final int kid_profile_limit_error_title = 2131821095;
    public static final int profile_add_error_subtitle = 2131821329;
    public static final int profile_add_error_title = 2131821330;
    public static final int profile_display_error_subtitle = 2131821331;
    public static final int profile_display_error_title = 2131821332;
    public static final int profile_retrieve_error_subtitle = 2131821336;
    public static final int profile_retrieve_error_title = 2131821337;
    public static final int profile_unenroll_error_subtitle = 2131821341;
    public static final int profile_unenroll_error_title = 2131821342;
    public static final int profile_update_error_subtitle = 2131821343;
    public static final int profile_update_error_title = 2131821344;
    public static final int program_profile_limit_error_subtitle = 2131821347;
    public static final int program_profile_limit_error_title = 2131821348;
    /**
     * Only a subtitle exists for remove_profile; no title constant pairs with it.
     */
    public static final int remove_profile_subtitle = 2131821385;

    /**
     * The private constructor blocks instantiation of this constants-only holder.
     */
    private R$string() {
    }
}
