package amazon.speech.simclient.skillconnections;

/** Callback for updates on a started connection. See {@link SkillConnectionsClient#startConnection} **/
public interface StartConnectionEventCallback {
    /**
     * Method called to communicate events about a started connection.
     *
     * @param result The StartConnectionEventResult for this update to the connection
     */
    void onResult(StartConnectionEventResult result);
}
