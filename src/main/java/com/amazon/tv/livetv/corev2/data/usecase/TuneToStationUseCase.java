package com.amazon.tv.livetv.corev2.data.usecase;

/**
 * Returns nothing, so the caller gets no outcome from the tune request.
 */
public interface TuneToStationUseCase {

    /**
     * Tunes to a station on the host device.
     *
     * @param number  - the station number to request
     * @param groupId - the station group identifier
     */
    void invoke(long number, String groupId);
}
