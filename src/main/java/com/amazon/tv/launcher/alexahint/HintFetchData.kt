package com.amazon.tv.launcher.alexahint

import com.amazon.tv.launcher.util.HintContext

/**
 * Sealed class representing different types of hint fetching data.
 */
sealed class HintFetchData {

    /**
     * Hint fetch data for rotating search button hints.
     *
     * @param hints A list of hints suitable for search button rotation
     */
    data class ListFetchData(val hints: List<HintContext>) : HintFetchData()
}
