package com.amazon.tv.livetv.corev2.data.usecase;

/**
 * Callers receive a ProgramClickResult, such as Tuned or NotAiring, rather than a boolean.
 */
public interface ProgramClickedUseCase {

    /**
     * Invoked when a station's program is clicked in the guide.
     */
    public ProgramClickResult invoke(boolean isAiring, long channelNumber, String stationGroupId);
}
