package com.amazon.tv.launcher.images.sics;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;

import com.amazon.sics.DownloadSchemeResolver;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.images.LauncherResolver;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.google.common.hash.Hashing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

public class ContentSchemeResolver extends LauncherResolver {
    private static final String TAG = ContentSchemeResolver.class.getSimpleName();
    private static final Charset URL_CHARSET = Charset.forName("UTF-8");
    private final IMetricsReporter mMetricReporter;
    /**
     * Created once from the application context and returned by every getDownloadSchemeResolver
     * call.
     */
    private final ContentUriDownloadSchemeResolver mContentUriDownloadSchemeResolver;

    private class ContentUriDownloadSchemeResolver extends DownloadSchemeResolver {
        private String mContentUriCacheDirName;
        private final ContentResolver mContentResolver;

        /**
         * Creates the cache directory up front with mkdir, which makes only the last path segment;
         * if that fails the cached name is left null, though getCacheDirPath recomputes it on each
         * use.
         */
        public ContentUriDownloadSchemeResolver(Context applicationContext) {
            String cacheDirName;
            String contentUriDownloadedPath = LauncherResolver.getContentUriDownloadedPath(applicationContext);
            File dir = new File(contentUriDownloadedPath);
            if (dir.exists() || dir.mkdir()) {
                cacheDirName = contentUriDownloadedPath;
            } else {
                Log.e(ContentSchemeResolver.TAG, "Failed to create download directory");
                cacheDirName = null;
            }
            this.mContentUriCacheDirName = cacheDirName;
            this.mContentResolver = applicationContext.getContentResolver();
        }

        /**
         * Recomputed on every call rather than trusting the constructor's value: if the directory
         * has vanished it counts a cache-deletion metric and recreates it with mkdirs, reporting
         * an unhandled IllegalStateException on failure but still returning the path. Synchronized
         * so concurrent callers don't race on creating the directory and updating the cached name.
         */
        private synchronized String getCacheDirPath() {
            String contentUriDownloadedPath;
            contentUriDownloadedPath = LauncherResolver.getContentUriDownloadedPath(ContentSchemeResolver.this.mAppContext);
            File file = new File(contentUriDownloadedPath);
            if (!file.exists()) {
                ContentSchemeResolver.this.mMetricReporter.recordCounterMetric(LauncherMetricsGroup2.LauncherCache.LauncherCacheDeletion);
                if (!file.mkdirs()) {
                    UnhandledException.onException(ContentSchemeResolver.TAG, new IllegalStateException("Unable to create cache folder."));
                }
            }
            this.mContentUriCacheDirName = contentUriDownloadedPath;
            return contentUriDownloadedPath;
        }

        @Override
        public String download(String strUri) {
            if (strUri == null) {
                Log.i(ContentSchemeResolver.TAG, "empty uri received");
                return null;
            }
            // A copy already at the hashed path is reused without reopening the URI, but its
            // mapping is registered again.
            String targetPath = getTargetPath(strUri);
            if (new File(targetPath).exists()) {
                ContentSchemeResolver.this.addMapping(targetPath, strUri);
                return targetPath;
            }
            File file = null;
            FileInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // Opened read-only; a missing provider or row surfaces as the
                // FileNotFoundException handled below.
                AssetFileDescriptor openAssetFileDescriptor = this.mContentResolver.openAssetFileDescriptor(Uri.parse(strUri), "r");
                // Content larger than 10 MB is not copied into the cache.
                if (openAssetFileDescriptor.getLength() > 10485760L) {
                    Log.e(ContentSchemeResolver.TAG, "Asset file size is:" + openAssetFileDescriptor.getLength() + " which is more than10485760bytes, which is the max file size.");
                    openAssetFileDescriptor.close();
                } else {
                    inputStream = openAssetFileDescriptor.createInputStream();
                    // The copy goes to a temp file first, so an interrupted copy never leaves a
                    // file at the hashed target path that a later call would mistake for a
                    // finished one.
                    file = File.createTempFile(ContentSchemeResolver.TAG, null);
                    fileOutputStream = new FileOutputStream(file);
                    IOUtils.copyLarge(inputStream, fileOutputStream);
                }
            } catch (FileNotFoundException e) {
                Log.e(ContentSchemeResolver.TAG, "FileNotFoundException");
                // A failed copy discards the temporary file below.
                targetPath = null;
            } catch (IOException e) {
                Log.e(ContentSchemeResolver.TAG, "IOException", e);
                targetPath = null;
            } finally {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(fileOutputStream);
            }
            // Outcomes: a finished copy that renames is mapped and its path returned; a failed
            // rename deletes the temp file and returns null; an exception nulled targetPath, so
            // the temp file is deleted. Content rejected by the size check has no temp file and
            // also returns null.
            if (file != null) {
                if (targetPath != null) {
                    if (file.renameTo(new File(targetPath))) {
                        ContentSchemeResolver.this.addMapping(targetPath, strUri);
                        return targetPath;
                    }
                    file.delete();
                    Log.e(ContentSchemeResolver.TAG, "Error renaming a downloaded file.");
                } else if (file.exists()) {
                    file.delete();
                }
            }
            return null;
        }

        @Override
        public String getDownloadedPath(String strUri) {
            // Only reports a copy that already exists; unlike download it never opens the URI.
            if (strUri == null) {
                Log.i(ContentSchemeResolver.TAG, "Received null uri");
                return null;
            }
            File file = new File(getTargetPath(strUri));
            if (file.exists()) {
                ContentSchemeResolver.this.addMapping(getTargetPath(strUri), strUri);
                return file.getAbsolutePath();
            }
            return null;
        }

        /**
         * Example: any URI hashes to 64 lowercase hex characters, which are appended directly to
         * the directory path with no separator added here, so the same URI maps to the same file
         * on each call.
         */
        public String getTargetPath(String strUri) {
            return getCacheDirPath() + Hashing.sha256().hashString(strUri, ContentSchemeResolver.URL_CHARSET).toString();
        }
    }

    public ContentSchemeResolver(Context context, IMetricsReporter metricsReporter) {
        super(context, metricsReporter);
        this.mMetricReporter = metricsReporter;
        // The inner resolver gets the application context, so its ContentResolver comes from the
        // application rather than from the caller's context.
        this.mContentUriDownloadSchemeResolver = new ContentUriDownloadSchemeResolver(context.getApplicationContext());
    }

    @Override
    public DownloadSchemeResolver getDownloadSchemeResolver() {
        return this.mContentUriDownloadSchemeResolver;
    }

    @Override
    public String getScheme() {
        return "content://";
    }
}
