// Stand-in for the speech (SIM) client library: kinds of error an app reports on a directive.
package amazon.speech.simclient.directive;

public enum ErrorType {
    INVALID_DIRECTIVE,
    UNSUPPORTED_OPERATION,
    INTERNAL_ERROR
}
