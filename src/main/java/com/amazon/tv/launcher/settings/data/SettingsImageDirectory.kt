package com.amazon.tv.launcher.settings.data

import android.content.Context
import android.util.Log
import androidx.tracing.Trace
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Responsible for keeping track of the Settings Image Cache directory.
 */
class SettingsImageDirectory(
    private val context: Context,
    /**
     * The directory for where the settings card images are cached
     */
    val imageCacheDirectory: File
) {

    @Inject
    constructor(context: Context) : this(
        context,
        File(context.applicationContext.cacheDir, "settingsCardImages")
    )

    private val directoryCreated = AtomicBoolean(false)
    private val directoryCreationMutex = Mutex()

    /**
     * Checks for and creates the settingsCardImages directory. This method is safe to call concurrently from multiple
     * threads because it returns immediately once the directory has been created and uses a mutex to prevent the
     * directory from being created by multiple threads at the same time.
     *
     * @return true if the imageCacheDirectory exists already or was created successfully, false otherwise.
     */
    suspend fun ensureImageCacheDirectoryExists(): Boolean {
        // Fast path that skips the mutex. The flag only ever goes from false to true, so a true
        // read stays valid.
        if (directoryCreated.get()) {
            return true
        }

        directoryCreationMutex.withLock {
            // Checked again under the lock, because another coroutine may have created the
            // directory while this one waited.
            if (directoryCreated.get()) {
                return true
            }

            // A plain file at this path does not count. It falls through to mkdirs, which then
            // returns false.
            if (imageCacheDirectory.exists() && imageCacheDirectory.isDirectory) {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Found an existing settingsImageCache directory")
                }
                directoryCreated.set(true)
                return true
            }

            Trace.beginSection("FTVL.Settings.ImageDirectory#create")

            return try {
                val result = imageCacheDirectory.mkdirs()
                // When mkdirs fails the flag stays false, so the next call tries again.
                directoryCreated.set(result)
                result
            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Exception while trying to create settingsImageCache directory", e)
                }
                false
            } finally {
                // Runs on success, failure and exception, so the trace section is always closed.
                Trace.endSection()
            }
        }
    }

    companion object {
        private val TAG = Utils.safeTag(SettingsImageDirectory::class.java.simpleName)
    }
}
