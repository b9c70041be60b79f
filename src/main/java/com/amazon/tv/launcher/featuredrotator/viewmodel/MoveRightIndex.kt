/*
 * Steps an index one place right with wraparound: with tabId 5, index 4 gives 0.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal val MoveRightIndex: ((Int, Int) -> Int) = { tabId, index ->
        (index + 1) % tabId
    }
