package com.amazon.tv.livetv.corev2.data.usecase

/**
 * The outcome of a guide channel program click action.
 */
sealed interface ProgramClickResult {

    /**
     * Channel was successfully tuned.
     */
    object Tuned : ProgramClickResult

    /**
     * Channel program was not airing.
     */
    object NotAiring : ProgramClickResult
}
