package com.amazon.tv.livetv.corev2.navigation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.amazon.tv.livetv.corev2.contract.LiveTvContract
import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.logging.logWtf

/**
 * Implementation of [LiveTvLauncher] that starts activities with
 * explicit component names to open the channel manager and player.
 *
 * @param context Context used to obtain the application context
 */
class LiveTvLauncherImpl(
    context: Context,
) : LiveTvLauncher {

    /**
     * Holding the application context keeps the launcher from retaining a caller's activity.
     */
    private val appContext = context.applicationContext

    /**
     * Launches an activity with the given [ComponentName].
     *
     * If the component is not resolvable via [PackageManager], invokes
     * [onNotFound] instead.
     */
    private fun launchActivity(
        name: ComponentName,
        uri: Uri? = null,
        onNotFound: () -> Unit
    ) {
        val intent = Intent().apply {
            component = name
            data = uri
            // Needed because the application context is not an activity. Assigning the flags
            // replaces any others.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Resolving first turns a missing component into onNotFound instead of an
        // ActivityNotFoundException from startActivity.
        if (appContext.packageManager.resolveActivity(intent, 0) != null) {
            appContext.startActivity(intent)
        } else {
            onNotFound()
        }
    }

    override fun openChannelManager() {
        logInfo { "Starting channel manager activity." }

        // No data URI here; only the player launch carries one.
        launchActivity(
            ComponentName(
                "com.amazon.tv.livetv",
                "com.amazon.tv.livetv.channelmanagement.stationgroupmanager.StationGroupManagerActivity",
            )
        ) {
            logWtf {
                "Channel Manager activity not found: " +
                    "com.amazon.tv.livetv.channelmanagement.stationgroupmanager.StationGroupManagerActivity"
            }
        }
    }

    override fun openPlayer(channelId: Long, sourceName: String) {
        logInfo { "Starting player activity for channelId=$channelId, source=$sourceName" }

        // The tune-by-provider URI carries channelId and sourceName as the intent data.
        launchActivity(
            ComponentName(
                "com.amazon.tv.livetv",
                "com.amazon.tv.livetv.TvChannelsPlayerActivity",
            ),
            LiveTvContract.UriBuilders.buildTuneByProviderUri(channelId, sourceName)
        ) {
            logWtf { "Player activity not found: com.amazon.tv.livetv.TvChannelsPlayerActivity" }
        }
    }
}
