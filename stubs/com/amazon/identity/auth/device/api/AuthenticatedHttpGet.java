// Stand-in for the sign-in library (MAP): an Apache GET request signed for an account.
package com.amazon.identity.auth.device.api;

import org.apache.http.client.methods.HttpGet;

public class AuthenticatedHttpGet extends HttpGet {
    public AuthenticatedHttpGet(String url, AuthenticationMethod method) {
        super(url);
        String header = method == null ? null : method.authorizationHeader();
        if (header != null) {
            setHeader("Authorization", header);
        }
    }
}
