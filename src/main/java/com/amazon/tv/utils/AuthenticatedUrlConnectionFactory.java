/*
 * Opens an authenticated HTTP connection for an Android Uri by converting it to a java.net.URL,
 * and rethrows any failure without wrapping it.
 */
package com.amazon.tv.utils;

import android.net.Uri;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;

import java.net.HttpURLConnection;
import java.net.URL;

public class AuthenticatedUrlConnectionFactory {

    public HttpURLConnection openConnection(final Uri url, final AuthenticationMethod method) {

        try {
            return AuthenticatedURLConnection.openConnection(new URL(url.toString()), method);
        } catch(Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Erasure makes the cast unchecked, so checked exceptions escape undeclared. The
     * RuntimeException return type only lets callers write throw, because the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
