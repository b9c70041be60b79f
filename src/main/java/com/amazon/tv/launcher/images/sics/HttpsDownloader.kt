/*
 * Downloads one image URL to a given local path. downloadFile drives the work: download opens the
 * request through openConnection, which sends a GET with timeouts from remote settings, an
 * optional access-token header and a possible User-Agent override, and accepts only status 200.
 * The body is then copied into a temp file. downloadFile rejects an empty file, runs
 * LocalImageProcessor on the temp file, and renames it onto the requested path. The target path is
 * only ever created by that final rename.
 */
package com.amazon.tv.launcher.images.sics

import android.util.Log
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.images.LocalImageProcessor
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec
import com.amazon.tv.util.Utils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.ExecutionException
import org.apache.commons.io.IOUtils

class HttpsDownloader(
    private val mURL: URL,
    private val mMetricsReporter: IMetricsReporter,
    private val mRemoteSettings: RemoteSettings,
    private val mIdentityManager: UserIdentityManager
) {
    companion object {
        private val TAG: String = Utils.safeTag(HttpsDownloader::class.java.simpleName)
    }

    /**
     * A null file means nothing was created yet and is ignored; a delete that throws is only
     * logged, so the original error still propagates.
     */
    private fun cleanTempFile(file: File?) {
        if (file != null) {
            try {
                file.delete()
            } catch (e: Exception) {
                if (Logger.isLogEnabled(
                        TAG,
                        Log.WARN
                    )
                ) Log.w(
                    TAG, "Unable to delete temporary file"
                )
            }
        }
    }

    /**
     * Returns the filled temp file. Any exception, including BadHttpStatusException from
     * openConnection, deletes the partial file, disconnects, records a timeout or generic-failure
     * metric and is rethrown, so a bad status records both its own metric and the generic one.
     */
    @Throws(BadHttpStatusException::class, IOException::class)
    private fun download(): File? {
        var tempFile: File? = null
        var inputStream: InputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        var urlConnection: HttpURLConnection? = null
        try {
            // Counted before connecting, so plain-HTTP attempts that later fail are included.
            if (mURL.protocol == "http") {
                mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.LauncherSICSCache.HttpImageDownloadCount)
            }
            urlConnection = openConnection()
            inputStream = urlConnection.inputStream
            bufferedInputStream = BufferedInputStream(inputStream)
            // A null suffix makes the name end in ".tmp" in the default temp directory; the file
            // is created only after the status check passes, so a bad status leaves no file.
            tempFile = File.createTempFile(TAG, null)
            bufferedOutputStream =
                BufferedOutputStream(FileOutputStream(tempFile))
            var next: Int
            // Copies one byte per call until read returns -1 at end of stream; the buffered
            // wrappers keep this from reaching the socket or disk per byte.
            while (-1 != bufferedInputStream.read().also { next = it }) {
                bufferedOutputStream.write(next)
            }
            // On failure the streams are closed in finally, and the connection is disconnected
            // in the catch block.
            urlConnection.disconnect()
        } catch (e: Exception) {
            cleanTempFile(tempFile)
            urlConnection?.disconnect()
            val metricDef: MetricDef
            if (e is SocketTimeoutException) {
                if (Logger.isLogEnabled(
                        TAG,
                        Log.ERROR
                    )
                ) Log.e(TAG, "SocketTimeoutException while downloading file $e")
                metricDef = LauncherMetricsGroup2.LauncherSICSCache.ImageFailureDueToTimeout
            } else {
                if (Logger.isLogEnabled(
                        TAG,
                        Log.ERROR
                    )
                ) Log.e(TAG, "Exception downloading file $e")
                metricDef = LauncherMetricsGroup2.LauncherSICSCache.ImageDownloadGenericFailure
            }
            mMetricsReporter.recordCounterMetric(metricDef)
            throw e
        } finally {
            // closeQuietly ignores nulls and close errors. Closing the output wrapper flushes its
            // last buffered bytes, so the temp file is complete only once this block has run,
            // before the return.
            IOUtils.closeQuietly(inputStream)
            IOUtils.closeQuietly(bufferedInputStream)
            IOUtils.closeQuietly(bufferedOutputStream)
        }
        return tempFile
    }

    /**
     * Returns the connection only on 200; any other code, for example 304, is logged as "Received
     * 304 Status Code when opening connection.", counted, disconnected and thrown as
     * BadHttpStatusException.
     */
    @Throws(BadHttpStatusException::class, IOException::class)
    private fun openConnection(): HttpURLConnection {
        var connection: HttpURLConnection = mURL.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = mRemoteSettings.HTTPS_DOWNLOADER_CONNECTION_TIMEOUT_MILLIS.value
        connection.readTimeout = mRemoteSettings.HTTPS_DOWNLOADER_READ_TIMEOUT_MILLIS.value
        // Request headers must be set before connect below, which is why the token and the
        // User-Agent update come first.
        if (with(ImageUrlFragmentCodec) { mURL.toString().shouldAttachMAPToken() }) {
            connection.addRequestProperty(
                "x-amz-access-token",
                mIdentityManager.actorAccessToken
            )
            if (Logger.isLogEnabled(
                    TAG,
                    Log.DEBUG
                )
            ) Log.d(TAG, "Adding auth token for $mURL")
        }
        connection = UserAgentHelper.updateUserAgent(connection, mRemoteSettings)
        connection.connect()
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            return connection
        }
        val msg =
            "Received " + connection.responseCode + " Status Code when opening connection."
        if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, msg)
        mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageFailureDueToBadResponseCode)
        connection.disconnect()
        throw BadHttpStatusException(msg)
    }

    /**
     * Download file from the url
     * @param filePath - the path to save the file
     *
     * @throws BadHttpStatusException, IOException, ExecutionException, InterruptedException
     */
    @Throws(
        BadHttpStatusException::class,
        IOException::class,
        InterruptedException::class,
        ExecutionException::class
    )
    fun downloadFile(filePath: String) {
        val image: File? = download()
        if (image != null) {
            // A 200 response with a zero-byte body is counted as a bad image, deleted and
            // rejected, so no empty file reaches the target path.
            if (image.length() == 0L) {
                if (Logger.isLogEnabled(
                        TAG,
                        Log.ERROR
                    )
                ) Log.e(TAG, "Empty file received.")
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.BadImageReceived)
                cleanTempFile(image)
                throw IOException("Empty file received")
            }
            // process the downloaded image
            LocalImageProcessor().process(mURL, image.path)

            // A failed rename is logged and the temp file removed, then an IOException is thrown
            // so the caller does not use the target path.
            if (!image.renameTo(File(filePath))) {
                if (Logger.isLogEnabled(
                        TAG,
                        Log.WARN
                    )
                ) Log.w(TAG, "Unable to rename temporary file")
                cleanTempFile(image)
                throw IOException("Unable to rename temporary file")
            }
        } else {
            if (Logger.isLogEnabled(
                    TAG,
                    Log.WARN
                )
            ) Log.w(TAG, "Temporary file doesn't exist or file name is null.")
            throw IOException("Null file received")
        }
    }

    /**
     * Thrown only by openConnection; the internal constructor limits creation to this module.
     */
    class BadHttpStatusException internal constructor(message: String?) : Exception(message)
}
