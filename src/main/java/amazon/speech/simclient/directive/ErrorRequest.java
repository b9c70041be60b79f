/*
 * ErrorRequest is an immutable description of an error to report for a directive: the directive,
 * an error type, a message and string extras. Callers assemble it through Builder, whose build
 * validates through the private constructor. DirectiveClient.sendErrorEvent calls toBundle to send
 * it to the service, and fromBundle rebuilds it from such a Bundle after checking the version tag.
 */
package amazon.speech.simclient.directive;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ErrorRequest {
    static final String DIRECTIVE_PROP = "directive";
    static final String ERROR_TYPE_PROP = "errorType";
    static final String EXTRAS_PROP = "extras";
    static final String MESSAGE_PROP = "message";
    static final String VERSION_PROP = "version";

    /**
     * toBundle writes LATEST_VERSION while fromBundle accepts only VERSION_0; they are equal, so a
     * bundle written by toBundle reads back, but changing one without the other breaks that round
     * trip.
     */
    private static final String LATEST_VERSION = "0.0";
    private static final String VERSION_0 = "0.0";

    private final Directive mDirective;
    private final ErrorType mErrorType;
    private final Map<String, String> mExtras;
    private final String mMessage;

    /**
     * Extras get no null check here because both callers always pass a map: Builder's own HashMap,
     * or one fromBundle has checked. That map is stored as is, so later edits to the same
     * Builder's extras show up in a request already built.
     */
    private ErrorRequest(Directive directive, ErrorType errorType, String message, Map<String, String> extras) {
        if (directive == null) {
            throw new IllegalArgumentException("Directive is not specified - cannot be null");
        }

        if (errorType == null) {
            throw new IllegalArgumentException("ErrorType is not specified - cannot be null");
        }

        if (message == null) {
            throw new IllegalArgumentException("Message is not specified");
        }

        mDirective = directive;
        mErrorType = errorType;
        mMessage = message;
        mExtras = extras;
    }

    static ErrorRequest fromBundle(Bundle bundle) {

        if (bundle == null) {
            throw new IllegalArgumentException("Give bundle argument is null");
        }

        String version = bundle.getString(VERSION_PROP);
        // The version is checked before any other field is read; a missing version key is null and
        // is rejected just like an unknown one.
        if (!VERSION_0.equals(version)) {
            throw new IncompatibleVersionException(version);
        }

        ErrorRequest request;

        Directive directive = bundle.getParcelable(DIRECTIVE_PROP);
        String errorType = bundle.getString(ERROR_TYPE_PROP);
        String message = bundle.getString(MESSAGE_PROP);
        Serializable extras = bundle.getSerializable(EXTRAS_PROP);

        if (directive == null) {
            throw new IllegalArgumentException("Directive is null in given bundle");
        }

        if (message == null) {
            throw new IllegalArgumentException("Message is null in given bundle");
        }

        if (errorType == null) {
            throw new IllegalArgumentException("ErrorType is null in given bundle");
        }

        // instanceof also rejects a null value. A Map that is not a HashMap passes this check but
        // fails the HashMap cast below, and ErrorType.valueOf throws for an unknown type name.
        if (!(extras instanceof Map)) {
            throw new IllegalArgumentException("Extras is null or not of valid type in given bundle");
        }

        //noinspection unchecked
        request = new ErrorRequest(directive, ErrorType.valueOf(errorType), message, (HashMap<String, String>) extras);

        return request;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ErrorRequest)) {
            return false;
        }

        ErrorRequest otherCast = (ErrorRequest) other;

        // All four fields are compared; the constructor and fromBundle guarantee none of them is
        // null, so no null checks are needed.
        return mDirective.equals(otherCast.getDirective())
                && mErrorType.equals(otherCast.getErrorType())
                && mMessage.equals(otherCast.getMessage())
                && mExtras.equals(otherCast.getExtras());
    }

    public Directive getDirective() {
        return mDirective;
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }

    public Map<String, String> getExtras() {
        return mExtras;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, keeping equal requests in the same
        // hash bucket.
        return Objects.hash(mDirective, mErrorType, mMessage, mExtras);
    }

    /**
     * Fills the caller's bundle and returns it. The HashMap cast holds because every construction
     * path supplies a HashMap.
     */
    Bundle toBundle(Bundle bundle) {
        bundle.putParcelable(DIRECTIVE_PROP, mDirective);
        bundle.putString(ERROR_TYPE_PROP, mErrorType.name());
        bundle.putString(MESSAGE_PROP, mMessage);
        //noinspection unchecked
        bundle.putSerializable(EXTRAS_PROP, (HashMap<String, String>) mExtras);
        bundle.putString(VERSION_PROP, LATEST_VERSION);

        return bundle;
    }

    /**
     * @hide
     */
    public static class Builder {
        private Directive mDirective;
        private ErrorType mErrorType;
        private Map<String, String> mExtras;
        private String mMessage;

        /**
         * Starting with an empty HashMap lets addExtra work right away and ensures build never
         * passes null extras.
         */
        public Builder() {
            super();
            mExtras = new HashMap<>();
        }

        /**
         * Putting a key that is already present replaces its earlier value.
         */
        public Builder addExtra(String key, String value) {
            mExtras.put(key, value);
            return this;
        }

        public Builder addExtras(Map<String, String> extras) {
            if (extras != null) {
                mExtras.putAll(extras);
            }
            return this;
        }

        /**
         * Fields are only validated here, by the constructor, which throws
         * IllegalArgumentException if the directive, error type or message was never set.
         */
        public ErrorRequest build() {
            return new ErrorRequest(mDirective, mErrorType, mMessage, mExtras);
        }

        public Builder clearExtras() {
            mExtras.clear();
            return this;
        }

        public Builder directive(Directive directive) {
            mDirective = directive;
            return this;
        }

        public Builder errorType(ErrorType errorType) {
            mErrorType = errorType;
            return this;
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }
    }
}
