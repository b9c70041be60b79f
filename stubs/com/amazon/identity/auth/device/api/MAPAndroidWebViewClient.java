// Stand-in for the sign-in library (MAP): a WebViewClient that would add the account's cookies to sign-in
// pages; without the sign-in service it behaves as a plain WebViewClient.
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.webkit.WebViewClient;

public class MAPAndroidWebViewClient extends WebViewClient {
    public MAPAndroidWebViewClient(Activity activity) {
    }
}
