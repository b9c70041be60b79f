package amazon.speech.simclient.skillconnections;

/** The possible states returned by the Alexa platform for a skill connection **/
public enum StartConnectionEventResult {
    /** Successfully started a connection. **/
    SUCCESS(false),
    /** An unexpected error has occurred. The connection could not be started. **/
    INTERNAL_ERROR(true),
    /**
     * The caller did not provide valid input. See the logs for more details on the nature of the
     * invalid input.
     **/
    INVALID_INPUT(false),
    /** The client is forbidden from making this request. **/
    FORBIDDEN_REQUEST(false),
    /** The Alexa platform returned a result that is not supported by this library version. **/
    UNSUPPORTED_RESULT(false);

    /**
     * Only INTERNAL_ERROR is true.
     */
    private final boolean mIsRetryable;

    /**
     * Constant names are sent as strings and parsed with valueOf. Renaming one makes older peers
     * read it as UNSUPPORTED_RESULT.
     */
    private StartConnectionEventResult(boolean isRetryable) {
        this.mIsRetryable = isRetryable;
    }

    /**
     * Checks whether this StartConnectionEventResult is retryable. Retryable results result from
     * transient failures; the same request that generated this result may succeed at a later time.
     *
     * @return true if this StartConnectionEventResult is retryable, false otherwise
     */
    public boolean isRetryable() {
        return mIsRetryable;
    }
}
