package com.amazon.tv.launcher.grid.util

import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Helper functions for grid data objects.

// Returns the first row whose metadata key matches the given key, paired with its index.
fun getRowWithKey(key: String, data: GridData.LoadSuccess) =
    data.rows
        .indexOfFirst { it?.rowMetadata?.key == key }
        .takeUnless { it == -1 }
        ?.let { data.rows[it]?.to(it) }

// Function to return a grid data object at a specific position.
// Can return a row object at a specified row index.
// Can also return an item at a specified row index and an item index.
fun getObjectAtPosition(gridData: GridData, rowIndex: Int, itemIndex: Int?): Any? =
    when(gridData) {
        is GridData.LoadSuccess -> {
            // getOrNull turns an out-of-range rowIndex into null instead of throwing, and a null
            // row entry also gives null.
            val row = gridData.rows.getOrNull(rowIndex)
            // A null itemIndex returns the row itself; an out-of-range itemIndex returns null.
            row?.let { if (itemIndex == null) it else it.items.getOrNull(itemIndex) }
        }
        else -> null
    }

// Non-Amazon URLs get the codec's max width tile. For Amazon URLs the scale rectangle
// (SR960,540) is replaced by the tile size (SR336,189).
fun fixImageTileSize(imgUrl: String): String = if (!imgUrl.contains("amazon.com")) {
    // The host test is a substring match anywhere in the URL, not a parse of the host.
    ImageUrlFragmentCodec.maxWidthTile(imgUrl)
} else {
    // Only this exact fragment is swapped; Amazon URLs without it are returned unchanged.
    imgUrl.replace(
        "._UX1600_UY1100_SR960,540_BG10,10,10_.",
        "._UX1600_UY1100_SR336,189_BG10,10,10_.",
    )
}

// Returns a flow used to watch for profileID changes.
// Emits updates as kotlin Result objects.
fun getActiveProfile(profileDataRepository: ProfileDataRepository): Flow<Result<String>> = profileDataRepository
    .getActiveProfileID()
    .map {
        // Maps the repository's Result onto kotlin.Result, and None becomes a failure carrying its
        // message. Exceptions compare by identity, so repeated failures are not filtered out as
        // duplicates.
        when(it) {
            is com.amazon.tv.launcher.common.entity.Result.Success -> Result.success(it.data)
            is com.amazon.tv.launcher.common.entity.Result.Error -> Result.failure(Exception(it.error))
            is com.amazon.tv.launcher.common.entity.Result.None -> Result.failure(Exception(it.message))
        }
    }.distinctUntilChanged()
