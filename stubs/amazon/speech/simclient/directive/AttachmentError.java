// Stand-in for the speech (SIM) client library: why a directive attachment could not be fetched.
package amazon.speech.simclient.directive;

public enum AttachmentError {
    SERVICE_EXCEPTION,
    NOT_FOUND,
    UNKNOWN
}
