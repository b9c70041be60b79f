package com.amazon.tv.launcher.content

/**
 * Exception indicating the playback app's service could not be connected to.
 */
class PlaybackAppNotConnectedException(message: String?, cause: Throwable?, private val errorCode: Int?) : Throwable(message, cause) {
    /**
     * Leaves errorCode null when no code is available.
     */
    constructor(message: String?, cause: Throwable?) : this(message, cause, null)
}
