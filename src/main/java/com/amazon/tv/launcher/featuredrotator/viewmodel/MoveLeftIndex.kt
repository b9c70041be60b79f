/*
 * Steps an index one place left with wraparound: with tabId 5, index 0 gives 4.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal val MoveLeftIndex: ((Int, Int) -> Int) = { tabId, index ->
        (index + tabId - 1) % tabId
    }
