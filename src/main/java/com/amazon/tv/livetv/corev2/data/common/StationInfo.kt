/*
 * Holds one station's display data and its program list. The encrypted, favorite and locked flags
 * are read from the attributes strings.
 */
package com.amazon.tv.livetv.corev2.data.common

data class StationInfo(
    val stationId: String,
    val displayName: String?,
    val displayNumber: String?,
    val logoUrl: String?,
    val attributes: List<String>?,
    val programs: List<ProgramInfo>,
    val contentId: String?,
    val playbackInputId: String?,
    val stationGroupDisplayName: String?,
) {
    /**
     * If the attributes list is null, each flag is false.
     */
    val isEncrypted: Boolean get() = attributes?.contains("encrypted") ?: false

    val isFavorite: Boolean get() = attributes?.contains("favorite") ?: false

    val isLocked: Boolean get() = attributes?.contains("locked") ?: false
}
