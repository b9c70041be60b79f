/*
 * Integer drawable resource IDs, which Android resource lookups turn into images.
 */
package com.amazon.ftv.profilepickeruilib;

public final class R$drawable {
    public static final int ic_lock_setting = 2131231145;
    public static final int ic_profile_avatar_offline_116dp = 2131231166;

    private R$drawable() {}
}
