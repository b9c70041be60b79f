/*
 * Holds display data for one group of stations, including its count.
 */
package com.amazon.tv.livetv.corev2.data.common

data class StationGroupInfo(
    val groupId: String,
    val displayName: String,
    val logoUrl: String,
    val count: Int,
    val category: String,
)
