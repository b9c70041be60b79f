/*
 * Holds two mutable fields: an Alexa-interaction flag that starts false and a video state that
 * starts at NORMAL.
 */
package com.amazon.tv.launcher.util

class AlexaInteractingMonitor {
    var alexaInteracting = false
    var videoStateDuringAlexa =
        VideoStateDuringAlexa.NORMAL

    enum class VideoStateDuringAlexa {
        DUCKED, DELAYED, PAUSED, NORMAL
    }
}
