/*
 * Holds the identifiers of four raw resources as constants; the private constructor stops
 * instances.
 */
package com.amazon.tv.sceneflowlibrary;

public final class R$raw {
    public static final int details = 2131755035;
    public static final int landing_page_single_channel = 2131755050;
    public static final int landing_page_subscription = 2131755051;
    public static final int person_details = 2131755056;

    private R$raw() {}
}
