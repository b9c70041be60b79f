package com.amazon.tv.launcher.images.sics

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.profile.UserIdentityManager
import java.io.File

/**
 * Resolver for "http://" URIs, handled the same way as "https://" ones.
 */
class HttpSchemeResolverV2(
    metrics: IMetricsReporter,
    remoteSettings: RemoteSettings,
    identityManager: UserIdentityManager,
    cacheDir: File,
    persistentCacheDir: File
) : HttpsSchemeResolverV2(metrics, remoteSettings, identityManager, cacheDir, persistentCacheDir) {
    /**
     * This is the only override, so caching, downloading and token handling stay those of the
     * parent.
     */
    override fun getScheme(): String = "http://"

    companion object
}
