/*
 * Maps https image URIs to files in one of two cache directories and downloads each on first use.
 * The resolver hands out a single inner DownloadSchemeResolver. That resolver hashes each URI into
 * a file name and picks the persistent or regular directory by asking ImageUrlFragmentCodec
 * whether the URI is a persistent-cache one. If the file already exists it returns that path;
 * otherwise HttpsDownloader, given the outer metrics reporter, remote settings and identity
 * manager, writes it there. getDownloadedPath uses the same mapping to look up a file without
 * downloading.
 */
package com.amazon.tv.launcher.images.sics

import android.text.TextUtils
import android.util.Log
import com.amazon.sics.DownloadSchemeResolver
import com.amazon.sics.SchemeResolver
import com.amazon.tv.UnhandledException
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec
import com.amazon.tv.util.Utils
import com.google.common.hash.Hashing
import java.io.File
import java.io.IOException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException

/**
 * Implementation of [SchemeResolver] for handling of
 * "https://" prefixes.
 * Resolve Scheme by downloads the file and writes it locally
 */
open class HttpsSchemeResolverV2(
    private val mMetricReporter: IMetricsReporter,
    remoteSettings: RemoteSettings,
    identityManager: UserIdentityManager,
    cacheDir: File,
    persistentCacheDir: File
) : SchemeResolver() {
    companion object {
        private val TAG: String = Utils.safeTag(HttpsSchemeResolverV2::class.java.simpleName)
    }

    /**
     * Created once and returned from every getDownloadSchemeResolver call.
     */
    private val mHttpsDownloadSchemeResolverV2: HttpsDownloadSchemeResolverV2
    private val mRemoteSettings: RemoteSettings
    private val mIdentityManager: UserIdentityManager

    /**
     * Make a new resolver for HTTPS.
     * @param cacheDir the regular cache directory, not null.
     * @param persistentCacheDir the persistent cache directory, not null.
     */
    init {
        // The inner resolver is built before mRemoteSettings and mIdentityManager are assigned;
        // this works because it reads them only inside download.
        mHttpsDownloadSchemeResolverV2 =
            HttpsDownloadSchemeResolverV2(cacheDir, persistentCacheDir)
        mRemoteSettings = remoteSettings
        mIdentityManager = identityManager
    }

    override fun getDownloadSchemeResolver(): DownloadSchemeResolver {
        return mHttpsDownloadSchemeResolverV2
    }

    public override fun getScheme(): String = "https://"

    /**
     * Download scheme resolver for HTTPS.
     */
    private inner class HttpsDownloadSchemeResolverV2(
        cacheDir: File,
        persistedCacheDir: File
    ) : DownloadSchemeResolver() {

        private val mCacheDir: File = cacheDir
        private val mPersistCacheDir: File = persistedCacheDir

        /**
         * Recreates the regular cache directory if it was removed while running, and records that
         * as a cache-deletion metric. A failed mkdirs is reported through UnhandledException, but
         * the path is still returned. The lock is the inner instance, shared with the persistent
         * getter.
         */
        @Synchronized
        private fun getCacheDirPath(): String {
            if (!mCacheDir.exists()) {
                // if cache folder is deleted while the app is running.
                mMetricReporter.recordCounterMetric(LauncherMetricsGroup2.LauncherCache.LauncherCacheDeletion)
                if (!mCacheDir.mkdirs()) {
                    UnhandledException.onException(
                        TAG,
                        IllegalStateException("Unable to create .dl cache folder.")
                    )
                }
            }
            return mCacheDir.path
        }

        /**
         * Works like getCacheDirPath for the persistent directory, except that a missing directory
         * is not counted as a deletion.
         */
        @Synchronized
        private fun getPersistCacheDirPath(): String {
            if (!mPersistCacheDir.exists()) {
                if (!mPersistCacheDir.mkdirs()) {
                    UnhandledException.onException(
                        TAG,
                        IllegalStateException("Unable to create .dl_persistent cache folder.")
                    )
                }
            }
            return mPersistCacheDir.path
        }

        /**
         * Yields the chosen directory, a separator, the 32-character MD5 hex of the whole URI
         * string, then Utils.getSuffix(uri, 5). Because the full string is hashed, the same URI
         * always maps to the same file, and URIs differing in any character get separate files.
         */
        private fun getTargetPath(uri: String, forPersistedUri: Boolean): String {
            val hash = Hashing.md5().hashString(uri, StandardCharsets.UTF_8).toString()
            return ((if (forPersistedUri) getPersistCacheDirPath() else getCacheDirPath())
                    + File.separator
                    + hash
                    + Utils.getSuffix(uri, 5))
        }

        /**
         * {@inheritDoc}
         */
        @Throws(
            HttpsDownloader.BadHttpStatusException::class,
            IOException::class,
            InterruptedException::class,
            ExecutionException::class
        )
        override fun download(uri: String): String {
            // IllegalArgumentException is unchecked, which is why it is absent from the @Throws
            // list.
            if (TextUtils.isEmpty(uri)) {
                if (Logger.isLogEnabled(
                        TAG,
                        Log.INFO
                    )
                ) Log.i(TAG, "empty uri received")
                mMetricReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageFailureDueToBadURL)
                throw IllegalArgumentException("Empty URI received")
            }
            val targetPath: String = getTargetPath(
                uri,
                with(ImageUrlFragmentCodec) { uri.isPersistentCacheUri() }
            )
            val file = File(targetPath)
            // An existing file is taken as complete because HttpsDownloader creates the target
            // path only by renaming a finished temp file.
            if (file.exists()) {
                // return the path if downloaded previously.
                return targetPath
            }

            try {
                // A new downloader is made per call. URL(uri) throws MalformedURLException, an
                // IOException, for unparsable text, and the catch logs and rethrows it like a
                // download failure.
                val downloader = HttpsDownloader(
                    URL(uri),
                    mMetricReporter,
                    mRemoteSettings,
                    mIdentityManager
                )
                downloader.downloadFile(targetPath)
                return targetPath
            } catch (e: Exception) {
                if (Logger.isLogEnabled(
                        TAG,
                        Log.ERROR
                    )
                ) Log.e(TAG, "Exception caught while attempting to download image: $e")
                throw e
            }
        }

        /**
         * {@inheritDoc}
         */
        override fun getDownloadedPath(uri: String): String? {
            // Building the path goes through the directory getters, so even a lookup recreates a
            // missing cache directory and may record the deletion metric.
            val file = File(
                getTargetPath(
                    uri,
                    with(ImageUrlFragmentCodec) { uri.isPersistentCacheUri() }
                )
            )
            // Unlike download, this gives the absolute path, and null when nothing is cached.
            return if (file.exists()) file.absolutePath else null
        }
    }
}
