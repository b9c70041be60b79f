package com.amazon.tv.launcher.images.cache

import android.content.Context
import com.amazon.sics.IFileIdentifier
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.images.LauncherResolver
import com.google.common.hash.Hashing
import dagger.Lazy
import java.io.File
import java.nio.charset.StandardCharsets

class ImageCacheDiskMetricsUtil(
    context: Context,
    @Suppress("UNUSED_PARAMETER") remoteSettings: Lazy<RemoteSettings>,
) {
  private val contentUriDownloadedPath: String = LauncherResolver.getContentUriDownloadedPath(context)

  /** Check whether the image [fileIdentifier] is on disk or still needs to be downloaded. */
  fun isImageInDisk(fileIdentifier: IFileIdentifier): Boolean {
    // The dlFilename path is checked first. The URI-hash fallbacks are tried only when it is not a
    // file.
    val path = fileIdentifier.dlFilename
    if (isFileInDisk(path)) {
      return true
    }
    // With no filename, there is no URI to hash, so the image counts as not on disk.
    val fpString = fileIdentifier.filename ?: return false
    if (fpString.startsWith("content://")
        && isFileInDisk(
            contentUriDownloadedPath +
                Hashing.sha256().hashString(fpString, StandardCharsets.UTF_8))
    ) {
      // A downloaded content URI is stored under the SHA-256 hash of the URI
      return true
    }

    return fpString.startsWith("file://") &&
        isFileInDisk(
            contentUriDownloadedPath + Hashing.md5().hashString(fpString, StandardCharsets.UTF_8))
  }

  companion object {
    /**
     * Returns false both for a missing path and for a directory.
     */
    fun isFileInDisk(path: String) = File(path).isFile
  }
}
