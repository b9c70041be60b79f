// Stand-in for the Coral service client library: opens the connections requests are sent over.
package com.amazon.CoralAndroidClient.Connector;

import com.amazon.CoralAndroidClient.Exception.NativeException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public interface HttpURLConnectionFactory {
    HttpURLConnection create(URL url, Proxy proxy) throws IOException, NativeException;
}
