/*
 * Integer string resource ids for the sign-up loading and registering messages.
 */
package com.amazon.tv.offers;

public final class R$string {
    public static final int sign_up_loading_text = 2131821494;
    public static final int sign_up_registering_text = 2131821495;
    private R$string() {
    }
}
