/*
 * Integer view ids for the sign-up loading text, message background and web view.
 */
package com.amazon.tv.offers;

public final class R$id {
    public static final int sign_up_loading_text = 2131428299;
    public static final int sign_up_message_background = 2131428300;
    public static final int sign_up_webview = 2131428301;
    private R$id() {
    }
}
