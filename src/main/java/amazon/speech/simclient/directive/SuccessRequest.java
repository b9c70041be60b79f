/*
 * Holds the directive that a success response event answers, and moves it to and from a versioned
 * Bundle. toBundle writes the directive and the current version, and fromBundle reads them back,
 * rejecting other versions or a missing directive. Builder gathers the directive, and the private
 * constructor rejects null, so every instance has one.
 */
package amazon.speech.simclient.directive;

import android.os.Bundle;

import java.util.Objects;

/**
 * Contains all the data necessary to send a successEvent to AVS for the given Directive.
 */
public final class SuccessRequest {

    private static final String VERSION_0 = "0.0";
    private static final String LATEST_VERSION = VERSION_0;
    static final String VERSION_PROP = "version";
    static final String DIRECTIVE_PROP = "directive";

    private final Directive mDirective;

    private SuccessRequest(Directive directive) {
        if (directive == null) {
            throw new IllegalArgumentException("Directive is not specified - cannot be null");
        }
        mDirective = directive;
    }

    static SuccessRequest fromBundle(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("Given bundle argument is null");
        }
        String version = bundle.getString(VERSION_PROP);
        // A missing version key gives null, which also fails this check and throws
        // IncompatibleVersionException.
        if (!LATEST_VERSION.equals(version)) {
            throw new IncompatibleVersionException(version);
        }
        // This check gives a bundle without a directive its own message instead of the
        // constructor's.
        if ((Directive) bundle.getParcelable(DIRECTIVE_PROP) == null) {
            throw new IllegalArgumentException("Directive is null in given bundle");
        }
        return new SuccessRequest((Directive) bundle.getParcelable(DIRECTIVE_PROP));
    }

    public boolean equals(Object object) {
        if (!(object instanceof SuccessRequest)) {
            return false;
        }
        SuccessRequest otherSuccessRequest = (SuccessRequest) object;
        // mDirective is final and non-null from the constructor, so this call cannot hit a null
        // receiver.
        return mDirective.equals(otherSuccessRequest.getDirective());
    }

    /**
     * Gets the Directive that this SuccessRequest will be responding to.
     *
     * @return the Directive reference.
     */
    public Directive getDirective() {
        return mDirective;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDirective);
    }

    Bundle toBundle(Bundle bundle) {
        // Writes into the caller's bundle and returns that same instance; the version written here
        // is the one fromBundle accepts.
        bundle.putParcelable(DIRECTIVE_PROP, mDirective);
        bundle.putString(VERSION_PROP, LATEST_VERSION);
        return bundle;
    }

    /**
     * Builder class for building an immutable SuccessRequest.
     */
    public static class Builder {

        private Directive mDirective;

        public Builder directive(Directive directive) {
            mDirective = directive;
            return this;
        }

        /**
         * Throws IllegalArgumentException if directive() was never called or was given null.
         */
        public SuccessRequest build() {
            return new SuccessRequest(mDirective);
        }
    }
}
