/*
 * Fetches resources over HTTP with HttpURLConnection and tells the caller whether to read a new
 * body, keep its cached copy, or skip a resource that is too large. Both load paths open a
 * connection, start a watcher thread that disconnects it unless the latch is counted down within
 * 20 seconds, set redirects and timeouts, and read the length and header times into a new
 * HttpMetadata. They then return either the open response stream or no stream. The location must
 * be a URL string and the metadata an HttpMetadata or null; hashing the same string gives the
 * cache path.
 */
package com.amazon.tv.caching;

import android.util.Log;

import com.amazon.tv.util.Utils;
import com.google.common.hash.Hashing;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads a resource from the web.
 */
public class HttpResourceLoader implements IResourceLoader {

    private static final String TAG = Utils.safeTag(HttpResourceLoader.class.getSimpleName());

    private static final Charset URL_CHARSET = Charset.forName("UTF-8");

    /**
     * Connect and read timeouts bound single blocking steps; STREAM_TIMEOUT_MS bounds the whole
     * wait for a stream through the watcher thread.
     */
    private static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(8);

    private static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(8);

    private static final int STREAM_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(20);

    private void configureConnection(HttpURLConnection connection) {
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
    }

    @Override
    public String getUniquePath(Object pathData) {
        return getUniquePath((String) pathData);
    }

    public String getUniquePath(String pathData) {
        // Produces SHA-256 of the UTF-8 bytes as lowercase hex, so any URL maps to a fixed
        // 64-character name and the same URL always gives the same path.
        return Hashing.sha256().hashString(pathData, URL_CHARSET).toString();
    }

    @Override
    public ResourceInfo loadResource(Object location, Object metadata, long maxAllowedSizeInBytes) throws ResourceLoadingException {
        return loadResource((String) location, metadata, maxAllowedSizeInBytes);
    }

    public ResourceInfo loadResource(String location, Object metadata, long maxAllowedSizeInBytes) throws ResourceLoadingException {
        // Checked before the URL is parsed, so a zero or negative limit fails with an unchecked
        // exception rather than a ResourceLoadingException.
        if (maxAllowedSizeInBytes <= 0) {
            throw new InvalidParameterException("maxAllowedSizeInBytes should be positive value");
        }

        final URL url;
        try {
            url = new URL(location);
        } catch (MalformedURLException e) {
            throw new ResourceLoadingException("Bad URL", e);
        }

        HttpMetadata cachedMetaData = (HttpMetadata) metadata;

        // While the cached expiry is still in the future and the known size already exceeds the
        // limit, no request is made: for example, a 15 MB resource against a 10 MB limit returns
        // status 3 with the old metadata. An expiry of 0 is never in the future, so such metadata
        // always goes to the network.
        if (cachedMetaData != null && System.currentTimeMillis() < cachedMetaData.getExpirationMS()
            && cachedMetaData.getResourceSizeInBytes() > maxAllowedSizeInBytes) {
            return new ResourceInfo(null, cachedMetaData, 3, cachedMetaData.getResourceSizeInBytes());
        }

        final HttpURLConnection connection;
        InputStream inputStream;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            throw new ResourceLoadingException("Error opening URL", e);
        }
        CountDownLatch cancellationLatch = new CountDownLatch(1);

        // disconnects the connection if no input stream is obtained in time
        new Thread(new InterruptConnectionThread(connection, cancellationLatch)).start();

        // Timeouts and redirects are set before getContentLength, because that call connects
        // implicitly.
        configureConnection(connection);

        // getContentLength gives -1 when the server sends no length, and -1 never exceeds the
        // positive limit, so such responses are read. Absent header times read as 0.
        long size = connection.getContentLength();
        HttpMetadata metadataOut = new HttpMetadata(connection.getLastModified(), connection.getExpiration(), size);

        if (size > maxAllowedSizeInBytes) {
            connection.disconnect();
            // Counting down tells the watcher thread that no forced disconnect is needed.
            cancellationLatch.countDown();
            return new ResourceInfo(null, metadataOut, 3, size);
        }
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            // On this throw the latch stays at 1, so the watcher disconnects the connection once
            // its 20-second wait ends.
            throw new ResourceLoadingException("Error reading response", e);
        }
        cancellationLatch.countDown();
        return new ResourceInfo(inputStream, metadataOut, 1, size);
    }

    @Override
    public ResourceInfo updateResource(Object location, Object metadata, long maxAllowedSizeInBytes) throws ResourceLoadingException {
        return updateResource((String) location, metadata, maxAllowedSizeInBytes);
    }

    public ResourceInfo updateResource(final String location, final Object metadata, final long maxAllowedSizeInBytes) throws
        ResourceLoadingException {

        HttpMetadata cachedMetaData = (HttpMetadata) metadata;

        // Unlike loadResource, a still-fresh cached entry is answered with status 2 before the
        // limit check, so no request is made and the size limit plays no part.
        if (cachedMetaData != null && System.currentTimeMillis() < cachedMetaData.getExpirationMS()) {
            return new ResourceInfo(null, cachedMetaData, 2, cachedMetaData.getResourceSizeInBytes());
        }

        if (maxAllowedSizeInBytes <= 0) {
            throw new InvalidParameterException("maxAllowedSizeInBytes should be positive value");
        }

        final URL url;
        try {
            url = new URL(location);
        } catch (MalformedURLException e) {
            throw new ResourceLoadingException("Bad URL", e);
        }

        final HttpURLConnection connection;
        InputStream inputStream;

        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            throw new ResourceLoadingException("Error opening URL", e);
        }
        CountDownLatch cancellationLatch = new CountDownLatch(1);

        // disconnects the connection if no input stream is obtained in time
        new Thread(new InterruptConnectionThread(connection, cancellationLatch)).start();

        configureConnection(connection);

        if (cachedMetaData != null) {
            // Makes the request conditional on the cached last-modified time; this has to happen
            // before getContentLength connects.
            connection.setIfModifiedSince(cachedMetaData.getLastModifiedMS());
        }

        long size = connection.getContentLength();
        HttpMetadata metadataOut = new HttpMetadata(connection.getLastModified(), connection.getExpiration(), size);

        if (size > maxAllowedSizeInBytes) {
            connection.disconnect();
            cancellationLatch.countDown();
            return new ResourceInfo(null, metadataOut, 3, size);
        }

        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            throw new ResourceLoadingException("Error reading response", e);
        }
        try {
            // Read after getInputStream. A 304 closes the stream and returns status 2, keeping the
            // cached last-modified time and size but taking the new expiry from this response.
            final int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                Util.closeQuietly(inputStream);
                cancellationLatch.countDown();
                if (cachedMetaData != null) {
                    HttpMetadata notModified = new HttpMetadata(cachedMetaData.getLastModifiedMS(),
                        connection.getExpiration(), cachedMetaData.getResourceSizeInBytes());
                    return new ResourceInfo(null, notModified, 2, cachedMetaData.getResourceSizeInBytes());
                }
                // Without cached metadata, the values read from this response are returned as they
                // are.
                return new ResourceInfo(null, metadataOut, 2, size);
            }
        } catch (IOException e) {
            throw new ResourceLoadingException("Error reading response code", e);
        }
        cancellationLatch.countDown();
        // Status 1 is the only result here that carries a stream; nothing in this class closes it,
        // so the caller is responsible for it.
        return new ResourceInfo(inputStream, metadataOut, 1, size);
    }

    private class InterruptConnectionThread implements Runnable {

        private final HttpURLConnection mConnection;

        private final CountDownLatch mLatch;

        public InterruptConnectionThread(HttpURLConnection connection, CountDownLatch latch) {
            mConnection = connection;
            mLatch = latch;
        }

        @Override
        public void run() {
            try {
                mLatch.await(STREAM_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
            // A count of 1 means no countdown arrived in time, whether the wait timed out or was
            // interrupted, so the connection is dropped.
            if (mLatch.getCount() == 1) {
                Log.w(TAG, "The connection didn't return an InputStream within " + STREAM_TIMEOUT_MS
                    + "ms, aborting.");
                mConnection.disconnect();
            }
        }
    }
}
