/*
 * Read-only view of one program: its air times as Date values and its text, image links, genres,
 * attributes and rating as non-null strings and string arrays.
 */
package com.amazon.livedevicesdk.client.model.program

import java.util.Date

/**
 * A program airing on a station.
 */
interface IProgram {
    val programId: String
    val attributes: Array<String>
    val backgroundUrl: String
    val endTime: Date
    val genres: Array<String>
    val longDescription: String
    val parentalGuidanceText: String
    val shortDescription: String
    val startTime: Date
    val subtitle: String
    val title: String
    val tvRating: String
    val widescreenUrl: String
}
