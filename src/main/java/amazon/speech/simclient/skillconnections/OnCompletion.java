package amazon.speech.simclient.skillconnections;

/** Controls what callbacks can be received when starting a connection. **/
public enum OnCompletion {
    /** Default. Only error callbacks are sent **/
    SEND_ERRORS_ONLY,
}
