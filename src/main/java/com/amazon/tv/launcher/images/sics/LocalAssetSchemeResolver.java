/*
 * Maps image URIs to files in a private cache directory, naming each file by the MD5 hex digest of
 * its URI so that the same URI always resolves to the same path. The inner resolver, handed out by
 * getDownloadSchemeResolver, first looks for an existing cached file and otherwise fetches the
 * bytes through LocalAssetDownloader, which reads bundled assets for file URIs under
 * /android_asset/ and streams other URLs. The fetched temporary file is renamed into the cache,
 * and the path-to-URI pair is registered with addMapping before the path is returned.
 */
package com.amazon.tv.launcher.images.sics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.sics.DownloadSchemeResolver;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.images.LauncherResolver;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.google.common.hash.Hashing;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LocalAssetSchemeResolver extends LauncherResolver {
    private final static String TAG = "LocalAssetSchemeResolver";

    private final IMetricsReporter mMetricReporter;
    private final ContentUriDownloadSchemeResolver mContentUriDownloadSchemeResolver;

    public LocalAssetSchemeResolver(final Context context, final IMetricsReporter metricsReporter) {
        super(context, metricsReporter);
        mMetricReporter = metricsReporter;
        mContentUriDownloadSchemeResolver = new ContentUriDownloadSchemeResolver();
    }

    @Override
    public DownloadSchemeResolver getDownloadSchemeResolver() {
        // One resolver instance is created in the constructor and returned on every call.
        return this.mContentUriDownloadSchemeResolver;
    }

    @Override
    public String getScheme() {
        return "file:///";
    }

    private class ContentUriDownloadSchemeResolver extends DownloadSchemeResolver {
        private String mContentUriCacheDirName = null;

        public ContentUriDownloadSchemeResolver() {}

        /**
         * Returns the local internal directory name used for storing cached content URI data. The
         * directory is created if it doesn't exist.
         *
         * @return Directory name as a string
         */
        private synchronized String getCacheDirPath() {
            // The path is fetched again on every call rather than reusing mContentUriCacheDirName,
            // so a directory removed at run time is noticed and recreated here.
            String contentUriDownloadedPath = getContentUriDownloadedPath(mAppContext);
            final File contentUriDownloadedFile = new File(contentUriDownloadedPath);
            if (!contentUriDownloadedFile.exists()) {
                // A missing directory is counted as a cache deletion before it is created; a
                // failed mkdirs is reported, but the path is still returned.
                mMetricReporter.recordCounterMetric(LauncherMetricsGroup2.LauncherCache.LauncherCacheDeletion);
                if (!contentUriDownloadedFile.mkdirs()) {
                    UnhandledException.onException(TAG, new IllegalStateException("Unable to create cache folder."));
                }
            }
            mContentUriCacheDirName = contentUriDownloadedPath;
            return mContentUriCacheDirName;
        }

        private String getTargetPath(String uri) {
            final String hashSuffix = Hashing.md5().hashString(uri, StandardCharsets.UTF_8).toString();
            Log.i(TAG,"Hashing the URI to suffix: " + hashSuffix);
            // The hash is appended with no separator, so the directory path must already end with
            // one; every URI adds 32 hex characters to it.
            return getCacheDirPath() + hashSuffix;
        }

        @Override
        public String download(String uri) {
            // Null and empty URIs are rejected before hashing, while getDownloadedPath only
            // rejects null.
            if (TextUtils.isEmpty(uri)) {
                Log.i(TAG, "empty uri received");
                return null;
            }

            String targetPath = getTargetPath(uri);

            File targetFile = new File(targetPath);
            boolean targetFileExists = targetFile.exists();
            // On a cache hit nothing is downloaded, but the mapping is registered again.
            if (targetFileExists) {
                addMapping(targetPath, uri);
                return targetPath;
            }

            File tempFile;
            try {
                final URL url = new URL(uri);
                tempFile = new LocalAssetDownloader(mAppContext, url, "file",
                        "/android_asset/", mMetricReporter).getDownloadedFile();
            } catch (final MalformedURLException e) {
                Log.e(TAG, "Malformed URL" + e);
                mMetricReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageFailureDueToBadURL);
                tempFile = null;
            }
            boolean tempFileExists = (null != tempFile && tempFile.exists());
            boolean renameAndDeleteClean = false;
            if (tempFileExists) {
                File toMove = new File(targetPath);
                // renameTo can fail, for example across file systems; the file is then not cached
                // and null is returned.
                final boolean renamed = tempFile.renameTo(toMove);
                if (renamed) {
                    addMapping(targetPath, uri);
                    renameAndDeleteClean = true;
                } else {
                    Log.w(TAG, "Unable to rename temporary file");
                }
                // This runs whether or not the rename worked, so a failed rename does not leave
                // the temporary file behind.
                try {
                    tempFile.delete();
                } catch (SecurityException se) {
                    Log.w(TAG, "Unable to delete temporary file");
                }
            } else {
                Log.w(TAG, "Temporary file doesn't exist or file name is null.");
            }
            return renameAndDeleteClean ? targetPath : null;
        }

        @Override
        public String getDownloadedPath(String uri) {
            if (null == uri) {
                Log.i(TAG, "Received null uri");
                return null;
            }
            final File uriCacheFile = new File(getTargetPath(uri));
            if (uriCacheFile.exists()) {
                // The mapping is registered again on each lookup hit, and the path is hashed a
                // second time here.
                addMapping(getTargetPath(uri), uri);
                return uriCacheFile.getAbsolutePath();
            }
            return null;
        }
    }
}
