package com.amazon.firebatapi.playback;

/**
 * The four data calls block until the service answers, so they must not run on the main thread.
 * Failures are reported as a PlaybackApiException whose getError() carries the reason. Its message
 * may be null.
 */
public interface PrimeVideoPlayback {

    /**
     * Sends a call to cache a given playback title using the content ID provided in {@code titleId}. This
     * method will block until the call finishes.
     * @param params the parameters for the cache operation. Must not be null.
     * @throws PlaybackApiException if the request could not be completed successfully. See
     * {@link PlaybackApiException#getError()} for details.
     * @throws IllegalStateException if called on the main thread.
     */
    void cache(final PlaybackParameters params) throws PlaybackApiException;

    /**
     * Starts a connection with the PrimeVideo app playback service.
     * @return if the service was bound. If false, the service is not supported or could not be bound.
     */
    boolean connect();

    /**
     * Disconnects from the PrimeVideo app playback service and releases the underlying connection.
     */
    void disconnect();

    /**
     * Returns whether the service is connected.
     * @return if the service is connected. If {@code true}, further calls to {@link #connect()} are not needed.
     */
    boolean isConnected();

    /**
     * Sends a call to load a given playback title using the content ID provided in {@code titleId}. This method
     * will block until the call finishes.
     * @param params the parameters for the load operation. Must not be null.
     * @throws PlaybackApiException if the request could not be completed successfully. See
     * {@link PlaybackApiException#getError()} for details.
     * @throws IllegalStateException if called on the main thread.
     */
    void load(final PlaybackParameters params) throws PlaybackApiException;

    /**
     * Sends a call to play a given playback title using the content ID provided in {@code titleId}. This method
     * will block until the call finishes.
     * @param params the parameters for the play operation. Must not be null.
     * @param userActionPrecisionTime the UTC time in milliseconds of the customer action, or 0 to omit it.
     * @throws PlaybackApiException if the request could not be completed successfully. See
     * {@link PlaybackApiException#getError()} for details.
     * @throws IllegalStateException if called on the main thread.
     */
    void play(final PlaybackParameters params, final long userActionPrecisionTime) throws PlaybackApiException;

    /**
     * Sends a call to unload the PrimeVideo app. This method will block until the call finishes.
     * @throws PlaybackApiException if the request could not be completed successfully. See
     * {@link PlaybackApiException#getError()} for details.
     * @throws IllegalStateException if called on the main thread.
     */
    void unload() throws PlaybackApiException;
}
