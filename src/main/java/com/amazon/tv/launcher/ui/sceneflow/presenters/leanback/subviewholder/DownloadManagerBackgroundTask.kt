/*
 * Polls the DownloadManager once a second for one download and turns its row into progress
 * messages for mainHandler, each with what = 1 and the percentage in arg1. run sleeps between
 * queries, so it belongs off the main thread. It ends on success (sends 100), failure (sends 0), a
 * missing row or column, a running download of unknown size, an interrupt, or a timeout while the
 * size is still unknown (sends 0).
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder

import android.app.DownloadManager
import android.os.Handler
import android.os.Message
import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

class DownloadManagerBackgroundTask(
    private val mDownloadManager: DownloadManager,
    private val mainHandler: Handler,
    private val downloadId: Long) : Runnable {

    private fun updateProgress(progress: Int) {
        // Message.obtain takes a message from the shared pool rather than allocating one;
        // receivers read what = 1 as a progress update and arg1 as the percentage.
        val msg = Message.obtain()
        msg.what = 1
        msg.arg1 = progress
        mainHandler.sendMessage(msg)
    }

    override fun run() {
        val startTime = System.currentTimeMillis()
        var totalBytes = 0L
        var downloadedBytes = 0L
        // The timeout only ends the loop while the total size is still unknown
        while (downloadedBytes < totalBytes || totalBytes <= 0L && System.currentTimeMillis() - startTime < DOWNLOAD_MANAGER_TIMEOUT) {
            // A null cursor ends the task without sending any message.
            val cursor = mDownloadManager.query(DownloadManager.Query().setFilterById(downloadId)) ?: return
            // use closes the cursor on every exit, including the returns inside this block.
            cursor.use {
                if (!it.moveToFirst()) {
                    return
                }

                val columnStatus = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val columnTotal = it.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val columnDownloaded = it.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                // getColumnIndex returns -1 for a column the cursor lacks.
                if (columnStatus < 0 || columnTotal < 0 || columnDownloaded < 0) {
                    return
                }

                totalBytes = it.getLong(columnTotal)
                val status = it.getInt(columnStatus)
                downloadedBytes = it.getLong(columnDownloaded)

                // Pending or paused statuses match no branch, so the loop sleeps and queries
                // again.
                when {
                    status == DownloadManager.STATUS_RUNNING -> {
                        if (totalBytes > 0L) {
                            // Multiplying before dividing keeps integer precision: 250 of 1000
                            // bytes gives 25000 / 1000 = 25.
                            val progress = (downloadedBytes * 100 / totalBytes).toInt()
                            updateProgress(progress)
                        } else {
                            return
                        }
                    }
                    status == DownloadManager.STATUS_SUCCESSFUL -> {
                        updateProgress(100)
                        return
                    }
                    status == DownloadManager.STATUS_FAILED -> {
                        updateProgress(0)
                        return
                    }
                }
            }
            // Poll download manager every 1s
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Download Manager interrupted unexpectedly")
                }
                // Restores the interrupt flag that the catch cleared, so whatever runs this task
                // can still see it.
                Thread.currentThread().interrupt()
                return;
            }
        }
        // The loop also ends when downloadedBytes reaches totalBytes; this check sends 0 only in
        // the timeout case.
        if (totalBytes <= 0L && System.currentTimeMillis() - startTime >= DOWNLOAD_MANAGER_TIMEOUT) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Download Manager timeout reached")
            }
            updateProgress(0)
        }
    }

    companion object {
        private val TAG = Utils.safeTag(DownloadManagerBackgroundTask::class.java.simpleName)
        /**
         * In milliseconds, 30 minutes.
         */
        private const val DOWNLOAD_MANAGER_TIMEOUT = 1800000L
    }
}
