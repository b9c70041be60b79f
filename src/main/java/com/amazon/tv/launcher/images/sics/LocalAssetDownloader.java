package com.amazon.tv.launcher.images.sics;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

public class LocalAssetDownloader {

    private static final String TAG = "LocalAssetDownloader";
    private final Context mAppContext;
    private final URL mURL;
    private final String mURIScheme;
    private final String mAssetPath;
    private final IMetricsReporter mMetricsReporter;

    public LocalAssetDownloader(final Context appContext,
                                final URL url,
                                final String uriScheme,
                                final String assetPath,
                                final IMetricsReporter metricsReporter) {
        mAppContext = appContext;
        mURL = url;
        mURIScheme = uriScheme;
        mAssetPath = assetPath;
        mMetricsReporter = metricsReporter;
    }

    /**
     * Interrogates the HTTP URL passed to see what the Status code is;
     * if it's not 200 then an exception is thrown and a metric is recorded.
     *
     * @param pURL  The URL to interrogate
     * @throws BadHttpStatusException   A custom exception which allows us to know that we got
     *                                  a non-200 Response Code so we can count and record it.
     * @throws IOException  The GET failed
     */
    private void
    checkHttpStatusForURL(final URL pURL) throws BadHttpStatusException, IOException {
        // Open connection to that file
        HttpURLConnection lHttpURLConnection = (HttpURLConnection) pURL.openConnection();
        try {
            // Make sure the request method is a GET
            lHttpURLConnection.setRequestMethod("GET");

            // Get the response code
            final int lHttpResponseStatusCode = lHttpURLConnection.getResponseCode();
            // Only exactly 200 passes; every other code, including other 2xx codes, is counted and
            // thrown.
            if (lHttpResponseStatusCode != HttpURLConnection.HTTP_OK) {
                final String error = String.format(Locale.US,
                                                    "Received %d Status Code for URL %s",
                                                    lHttpResponseStatusCode,
                                                    pURL);
                Log.e(TAG, error);
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageFailureDueToBadResponseCode);
                throw new BadHttpStatusException(error);
            }
        } finally {
            lHttpURLConnection.disconnect();
        }
    }

    /**
     * Returns true only when the file existed and was deleted. A null file, a missing file or a
     * refused delete all give false.
     */
    private boolean cleanTempFile(final File tempFile) {
        boolean ret = false;
        if (tempFile != null && tempFile.exists()) {
            try {
                ret = tempFile.delete();
            } catch (SecurityException se) {
                Log.w(TAG, "Unable to delete temporary file");
            }
        }
        return ret;
    }

    private File download() {
        InputStream is = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File tempFile = null;
        try {
            if (isNetworkUrl(mURL)) {
                checkHttpStatusForURL(mURL);
                is = mURL.openStream();
            } else {
                // The multi-argument URI constructor quotes characters such as spaces that a URI
                // parse of the raw URL text would reject.
                URI uri = new URI(mURL.getProtocol(),
                        mURL.getUserInfo(),
                        mURL.getHost(),
                        mURL.getPort(),
                        mURL.getPath(),
                        mURL.getQuery(),
                        mURL.getRef());
                // bundled asset file
                if (uri.getScheme().equals(mURIScheme) && uri.getPath().startsWith(mAssetPath)) {
                    final String fileName = uri.getPath().replace(mAssetPath, "");

                    is = mAppContext.getAssets().open(fileName);
                } else {
                    is = uri.toURL().openStream();
                }
            }
            in = new BufferedInputStream(is);
            // The file is prefixed with TAG, gets the default ".tmp" suffix and lands in the
            // default temp directory. The caller owns its deletion.
            tempFile = File.createTempFile(TAG, null);
            out = new BufferedOutputStream(new FileOutputStream(tempFile));
            int i = 0;
            // The buffered streams keep these single-byte reads and writes from hitting the
            // underlying streams one byte at a time.
            while (-1 != (i = in.read())) {
                out.write(i);
            }
            // out is still open here. The finally block flushes and closes it before the caller
            // can read the file.
            return tempFile;
        } catch (Exception e) {
            // the temporary file is only handed back if it could not be deleted
            if (cleanTempFile(tempFile)) {
                tempFile = null;
            }
            Log.e(TAG, "Exception downloading file", e);
        } finally {
            // closeQuietly accepts null and swallows IOException, so streams that were never
            // opened, or are closed twice through their wrapper, are harmless.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        return tempFile;
    }

    private boolean isNetworkUrl(final URL url) {
        final String urlString = url.toString();
        return urlString.startsWith("https://") || urlString.startsWith("http://");
    }

    public File getDownloadedFile() {
        final File result = download();

        // A zero-byte result is reported as a bad image and turned into null, so callers get
        // either content or null.
        if (result != null && result.length() == 0) {
            Log.e(TAG, "Empty file received for " + mURL);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.BadImageReceived);
            cleanTempFile(result);

            return null;
        }
        return result;
    }

    public static class BadHttpStatusException extends Exception{
        /**
         * Standard constructor call to the superclass
         *
         * @param errorMsg  A human readable message describing the condition which caused
         *                  the Exception to be thrown.
         */
        public BadHttpStatusException(final String errorMsg) {
            super(errorMsg);
        }
    }

}
