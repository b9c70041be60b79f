package com.amazon.tv.launcher.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.DrawableRes
import com.amazon.remoteiconselector.RemoteIconSelector
import com.amazon.remoteiconselector.RemoteIconSelectorV2
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await

/**
 * Utility class for determining which remote voice icon and microphone hint
 * illustration should be used based on device configuration.
 *
 * Supports both synchronous and asynchronous initialization patterns.
 */
class RemoteVoiceIconHelper(
        private val context: Context,
        private val remoteIconSelector: Lazy<RemoteIconSelector>? = null,
        private val remoteIconSelectorV2Future:
        Lazy<CompletableFuture<RemoteIconSelectorV2>>? = null
) {
    /**
     * GrayMic maps to MICROPHONE and every other icon type maps to ALEXA.
     */
    enum class RemoteVoiceIconState {
        MICROPHONE,
        ALEXA
    }

    companion object {
        private val TAG = Utils.safeTag(RemoteVoiceIconHelper::class.java.simpleName)

        /**
         * Create a RemoteVoiceIconHelper using async initialization (non-blocking).
         *
         * @param context Context for initialization
         * @return RemoteVoiceIconHelper instance with async initialization
         */
        @JvmStatic
        fun createAsync(context: Context): RemoteVoiceIconHelper {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "createAsync RemoteVoiceIconHelper")
            }
            // The V2 selector is not created here. Async init starts on the first getDrawable or
            // getRemoteIconData call.
            return RemoteVoiceIconHelper(
                    context,
                    remoteIconSelector = null,
                    remoteIconSelectorV2Future = lazy {
                        @Suppress("UNCHECKED_CAST")
                        RemoteIconSelectorV2.createWithAsyncInit(context) as CompletableFuture<RemoteIconSelectorV2>
                    }
            )
        }

        /**
         * Create a RemoteVoiceIconHelper using sync initialization (blocking).
         *
         * @param context Context for initialization
         * @return RemoteVoiceIconHelper instance with sync initialization
         */
        @JvmStatic
        fun createSync(context: Context): RemoteVoiceIconHelper {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "createSync RemoteVoiceIconHelper")
            }
            // RemoteIconSelector is built on first access, so the blocking work runs on whichever
            // thread first asks for an icon.
            return RemoteVoiceIconHelper(
                    context,
                    remoteIconSelector = lazy { RemoteIconSelector(context) },
                    remoteIconSelectorV2Future = null
            )
        }
    }

    /**
     * Only GrayMic and AlexaMic have dedicated hint art and IDs. Any other type falls back to the
     * voyager illustration and BLUE_MIC_ICON.
     */
    private fun toRemoteIconData(type: RemoteIconSelector.IconType): RemoteIconData {
        val state =
                when (type) {
                    RemoteIconSelector.IconType.GrayMic -> RemoteVoiceIconState.MICROPHONE
                    else -> RemoteVoiceIconState.ALEXA
                }

        // In async mode this is reached only after the selector future completes, so the blocking
        // get() inside returns at once.
        val drawable = getDrawable(type)

        @DrawableRes
        val hintIllustrationId =
                when (type) {
                    RemoteIconSelector.IconType.GrayMic -> R.drawable.amazon_microphone_hint_illustration
                    RemoteIconSelector.IconType.AlexaMic -> R.drawable.mic_hint_art_illustration
                    else -> R.drawable.voyager_illustration
                }

        val remoteIconId =
                when (type) {
                    RemoteIconSelector.IconType.GrayMic -> RemoteIconSelector.GRAY_MIC_ICON
                    RemoteIconSelector.IconType.AlexaMic -> RemoteIconSelector.ALEXA_ICON
                    else -> RemoteIconSelector.BLUE_MIC_ICON
                }

        return RemoteIconData(
                state = state,
                iconDrawable = drawable,
                hintIllustrationId = hintIllustrationId,
                remoteIconId = remoteIconId
        )
    }

    fun getDrawable(iconType: RemoteIconSelector.IconType): Drawable {
        return when {
            // If both selectors were supplied, the sync one wins and the V2 future is never
            // touched.
            remoteIconSelector != null -> {
                remoteIconSelector.value.getDrawable(context, iconType)
            }
            remoteIconSelectorV2Future != null -> {
                // get() blocks the calling thread until async init finishes, and throws
                // ExecutionException if init failed.
                remoteIconSelectorV2Future.value.get().getDrawable(context, iconType)
            }
            else -> throw IllegalStateException("No RemoteIconSelector available")
        }
    }

    /**
     * Get remote voice icon data based on the configuration.
     *
     * For sync mode the returned future is already completed.
     * For async mode it completes once the selector and its icon are available.
     *
     * @return CompletableFuture with the remote icon data
     */
    fun getRemoteIconData(): CompletableFuture<RemoteIconData> {
        return when {
            remoteIconSelector != null -> {
                // The mapping runs on the caller's thread, so a failure here is thrown directly
                // rather than returned as a failed future.
                CompletableFuture.completedFuture(toRemoteIconData(remoteIconSelector.value.icon))
            }
            remoteIconSelectorV2Future != null -> {
                // A failure in selector init or in iconAsync completes the returned future
                // exceptionally.
                remoteIconSelectorV2Future.value.thenCompose { v2Selector ->
                    v2Selector.iconAsync.thenApply { toRemoteIconData(it) }
                }
            }
            else -> throw IllegalStateException("No RemoteIconSelector available")
        }
    }

    /**
     * Suspend function to get remote voice icon data.
     * Uses kotlinx.coroutines.future.await() for direct suspension.
     *
     * @return RemoteIconData for the current configuration
     */
    suspend fun getRemoteIconDataSuspend(): RemoteIconData {
        // In sync mode the future is already complete, so this resumes without waiting.
        return getRemoteIconData().await()
    }
}
