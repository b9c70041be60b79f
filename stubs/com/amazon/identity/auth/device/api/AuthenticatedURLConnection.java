// Stand-in for the sign-in library (MAP): opens a connection that carries the account's credentials.
package com.amazon.identity.auth.device.api;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AuthenticatedURLConnection {
    private AuthenticatedURLConnection() {
    }

    public static HttpURLConnection openConnection(URL url, AuthenticationMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        String header = method == null ? null : method.authorizationHeader();
        if (header != null) {
            connection.setRequestProperty("Authorization", header);
        }
        return connection;
    }
}
