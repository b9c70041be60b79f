/*
 * Wraps an AIDL Program and presents it as IProgram, reading each property from the wrapped object
 * on every access. Nullable text fields become an empty string through orEmpty, and the start and
 * end timestamps are converted through toDate.
 */
package com.amazon.livedevicesdk.client.model.program

import com.amazon.livedevicesdk.client.aidl.model.program.Program as API_Program
import com.amazon.livedevicesdk.client.model.watermark
import com.amazon.livedevicesdk.client.model.time.toDate
import java.util.Date

internal class Program(private val program: API_Program) : IProgram {

    /**
     * The id and the two arrays are returned as the wrapped object gives them, with no empty
     * fallback like the text fields below.
     */
    override val programId: String
        get() = program.programId
    override val attributes: Array<String>
        get() = program.attributes
    override val backgroundUrl: String
        get() = program.backgroundUrl.orEmpty()
    override val endTime: Date
        get() = program.endTime.toDate()
    override val genres: Array<String>
        get() = program.genres
    override val longDescription: String
        get() = program.longDescription.orEmpty()
    override val parentalGuidanceText: String
        get() = program.parentalGuidanceText.orEmpty()
    override val shortDescription: String
        get() = program.shortDescription.orEmpty()
    override val startTime: Date
        get() = program.startTime.toDate()
    override val subtitle: String
        get() = program.subtitle.orEmpty()
    /**
     * Title is the only field passed through watermark, and orEmpty runs first, so watermark
     * always receives a non-null string.
     */
    override val title: String
        get() = watermark(program.title.orEmpty())
    override val tvRating: String
        get() = program.tvRating.orEmpty()
    override val widescreenUrl: String
        get() = program.widescreenUrl.orEmpty()
}
