// Stand-in for the sign-in library (MAP): an HTTP client for signed requests, handing on to Apache httpclient.
package com.amazon.identity.auth.device.api;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

public class AuthenticationAwareHttpClient {
    private final CloseableHttpClient mClient = HttpClients.createDefault();

    public HttpResponse execute(AuthenticatedHttpGet request) throws IOException {
        return mClient.execute(request);
    }
}
