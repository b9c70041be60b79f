// Stand-in for the speech (SIM) client library: error codes of an ExceptionEncountered event, sent by value.
package amazon.speech.simclient.directive;

public enum ErrorCode {
    UNEXPECTED_INFORMATION_RECEIVED("UNEXPECTED_INFORMATION_RECEIVED"),
    UNSUPPORTED_OPERATION("UNSUPPORTED_OPERATION"),
    INTERNAL_ERROR("INTERNAL_ERROR");

    private final String mValue;

    ErrorCode(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
