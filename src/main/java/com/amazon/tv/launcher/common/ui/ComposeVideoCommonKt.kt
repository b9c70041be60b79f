/*
 * Connects ExoPlayer to the launcher's video previews. The data source factory from
 * buildDataSourceFactory feeds buildMediaSource, which chooses a source type from the URI.
 * Playback exceptions are mapped onto MediaPlayerError categories.
 */
package com.amazon.tv.launcher.common.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import org.apache.commons.io.FilenameUtils

/**
 * The user agent is built from the app's context plus the "ExoPlayer" name and applies to every
 * source made by this factory.
 */
fun buildDataSourceFactory(context: Context): DataSource.Factory {
    return DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoPlayer"))
}

/**
 * Returns null for any content type other than DASH or TYPE_OTHER, so callers must handle a
 * missing source.
 */
fun buildMediaSource(uri: Uri, dataSourceFactory: DataSource.Factory) : MediaSource? {
    var mediaSource : MediaSource? = null

    // The type is inferred from the URI path, so a ".mpd" path takes the DASH branch and a ".mp4"
    // path takes the extractor branch.
    val type: Int = Util.inferContentType(uri)
    when (type) {
        C.TYPE_DASH -> mediaSource = DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        C.TYPE_OTHER -> mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        else -> if (Logger.isLogEnabled("MiniDetailsVideoPlayer", Log.ERROR)) {
            Log.e("MiniDetailsVideoPlayer", "ExoPlayerPreview does not support the current media type: ${FilenameUtils.getExtension(uri.path)}")
        }
    }
    return mediaSource
}

fun ExoPlaybackException.transform(): MediaPlayerError {
    val type: MediaPlayerError.Type
    when (this.type) {
        // sourceException is read only in this branch, where the exception type is SOURCE.
        ExoPlaybackException.TYPE_SOURCE -> when (sourceException) {
            is HttpDataSource.InvalidResponseCodeException -> type = MediaPlayerError.Type.INVALID_URL
            is HttpDataSource.HttpDataSourceException -> type = MediaPlayerError.Type.NETWORK_DISCONNECTED
            else -> type = MediaPlayerError.Type.SOURCE
        }
        ExoPlaybackException.TYPE_RENDERER -> type = MediaPlayerError.Type.RENDERER
        else -> type = MediaPlayerError.Type.UNEXPECTED
    }
    return MediaPlayerError(type)
}
