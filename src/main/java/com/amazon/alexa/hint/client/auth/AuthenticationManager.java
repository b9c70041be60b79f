/*
 * Opens HTTP connections authorized with OAuth for the account signed in on the device, through
 * one shared instance. getInstance builds that instance on first use from the given context, and
 * openConnection checks for an account before wrapping the URL in an authenticated connection.
 */
package com.amazon.alexa.hint.client.auth;

import android.content.Context;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

public class AuthenticationManager {
    private static AuthenticationManager sAuthenticationManager;
    private final MAPAccountManager mMAPAccountManager;

    private AuthenticationManager(Context context) {
        this.mMAPAccountManager = new MAPAccountManager(context);
    }

    public static AuthenticationManager getInstance(Context context) {
        // Created lazily and without synchronization; later calls ignore their context argument.
        if (sAuthenticationManager == null) {
            sAuthenticationManager = new AuthenticationManager(context);
        }
        return sAuthenticationManager;
    }

    @SneakyThrows
    public HttpURLConnection openConnection(Context context, URL url) {
        String account = this.mMAPAccountManager.getAccount();
        // A null or empty account means nobody is signed in, so it fails before any network work.
        if ((account == null) || (account.length() <= 0)) {
            throw new AuthenticationException("Authentication failed. Please Sign in onto the device");
        }
        return AuthenticatedURLConnection.openConnection(url, new AuthenticationMethodFactory(context, account).newAuthenticationMethod(AuthenticationType.OAuth));
    }
}
