// Stand-in for the Coral service client library: sends a marshalled request as JSON over HTTP POST to the
// endpoint (operation in the X-Amz-Target header) and unmarshals the answer; connection failures are
// retried up to the retry count.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ClientBase {
    private HttpURLConnectionFactory mConnectionFactory = (url, proxy) -> (HttpURLConnection) url.openConnection();
    private String mEndpoint;
    private int mRequestTimeout = 30000;
    private int mMaxRetry;

    public void setHttpURLConnectionFactory(HttpURLConnectionFactory factory) {
        mConnectionFactory = factory;
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(String endpoint) {
        mEndpoint = endpoint;
    }

    public int getRequestTimeout() {
        return mRequestTimeout;
    }

    public void setRequestTimeout(int requestTimeout) {
        mRequestTimeout = requestTimeout;
    }

    public void setMaxRetry(int maxRetry) {
        mMaxRetry = maxRetry;
    }

    protected ClientOutput invoke(ClientInput input, Marshaller marshaller, Unmarshaller unmarshaller,
            Object options) throws CoralException, NativeException {
        if (mEndpoint == null) {
            throw new NativeException("No endpoint set");
        }
        ClientRequest request = marshaller.marshal(input);
        IOException last = null;
        for (int attempt = 0; attempt <= mMaxRetry; attempt++) {
            try {
                HttpURLConnection connection = mConnectionFactory.create(new URL(mEndpoint), Proxy.NO_PROXY);
                try {
                    connection.setConnectTimeout(mRequestTimeout);
                    connection.setReadTimeout(mRequestTimeout);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.setRequestProperty("X-Amz-Target", request.getOperation());
                    try (OutputStream out = connection.getOutputStream()) {
                        String payload = request.getPayload() == null ? "{}" : request.getPayload();
                        out.write(payload.getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    if (status >= 200 && status < 300) {
                        return unmarshaller.UnmarshalOutput(read(connection.getInputStream()));
                    }
                    throw unmarshaller.UnmarshalException(read(connection.getErrorStream()));
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                last = e;
            }
        }
        throw new NativeException(last);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
