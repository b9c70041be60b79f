package com.amazon.tv.launcher.content

/**
 * Carries a playback outcome, where message and errorCode may be null.
 */
class PlaybackResponse(val responseType: ResponseType, val message: String?, val errorCode: String?) {


    enum class ResponseType(private val mCode: Int) {
        SUCCESS(0),
        FAILURE(1)
    }

}
