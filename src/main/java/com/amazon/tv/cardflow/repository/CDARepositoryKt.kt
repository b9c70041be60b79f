@file:JvmName("CDARepositoryKt")

package com.amazon.tv.cardflow.repository

import com.amazon.firecard.Card
import com.amazon.firecard.card.CardTarget

/**
 * A predicate to indicate if [this] should be interpreted as a recents row
 */
private fun String.isRecentsRow(): Boolean {
    // Only these two targets sort newest-first by createTime; every other target, including
    // unknown ones, sorts by ascending cardRank.
    return this == CardTarget.TARGET_HOME_RECENTS || this == CardTarget.TARGET_LIBRARY_RECENTS
}

/**
 * Given the elements of an update and a view target, returns a [List] of the elements
 * sorted appropriately by the [Card] each one selects, according to the target's criteria
 *
 * @param target The target for this update
 * @param selector Selects the [Card] of an element
 * @return a [List] of the elements sorted for the [target]
 */
fun <T> Iterable<T>.sortForCDATarget(target: String, selector: (T) -> Card): List<T> =
    sortedWith(
        if (target.isRecentsRow()) {
            // Recents row: Newest -> oldest
            Comparator { u, v -> selector(v).createTime.compareTo(selector(u).createTime) }
        } else {
            // Else, sort by rank
            Comparator { u, v -> selector(u).cardRank.compareTo(selector(v).cardRank) }
        },
    )
