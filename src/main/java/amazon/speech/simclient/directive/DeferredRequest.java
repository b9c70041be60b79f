package amazon.speech.simclient.directive;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Objects;

/**
 * Represents a request for deferred processing of a {@link Directive}.
 *
 * <p>A {@link DeferredRequest} holds the {@link Directive} to process later and an optional
 * deferral time in seconds.
 *
 * <p>{@link DeferredRequest}s are created through a {@link DeferredRequest.Builder}.
 */
public final class DeferredRequest {

    /**
     * Builder class for {@link DeferredRequest}.
     */
    public static class Builder {

        /**
         * A {@link Directive} object for the processor. Required.
         */
        private Directive mDirective;

        /**
         * The deferral time, in seconds. This value is allowed to be null.
         */
        private Integer mDeferralSeconds;

        /**
         * No-op.
         */
        public Builder () {}

        /**
         * Builds a new {@link DeferredRequest} based on the specifications it has received.
         *
         * @return An initialized {@link DeferredRequest}
         */
        public DeferredRequest build() {
            // The missing-directive error is thrown here, not in directive(). A request whose
            // deferral seconds were never set keeps them as null.
            return new DeferredRequest(mDirective, mDeferralSeconds);
        }

        /**
         * Provides the internal {@link DeferredRequest} with deferralSeconds.
         *
         * @param deferralSeconds An {@link Integer}, containing the preferred defer time in seconds.
         * This value can be null.
         *
         * @return The {@link DeferredRequest.Builder} with the deferralSeconds.
         */
        public Builder deferralSeconds(Integer deferralSeconds) {
            this.mDeferralSeconds= deferralSeconds;
            return this;
        }

        /**
         * Provides the internal {@link DeferredRequest} with a {@link Directive}
         *
         * @param directive A {@link Directive} for the processor
         *
         * @return The {@link DeferredRequest.Builder} with the directive data set.
         */
        public Builder directive(Directive directive) {
            this.mDirective = directive;
            return this;
        }
    }

    /**  {@link Bundle} Key for the data model version. */
    static final String VERSION_PROP = "version";

    /**  {@link Bundle} Key for a {@link Directive}. */
    static final String DIRECTIVE_PROP = "directive";

    /** {@link Bundle} Key for a {@link Integer}. */
    static final String DEFERRAL_SECONDS_PROP = "deferralSeconds";

    /**  Versioning scheme target value representing a data model version, 0.0. */
    private static final String VERSION_0 = "0.0";

    /**  Versioning scheme target value representing the latest version supported. */
    private static final String LATEST_VERSION = VERSION_0;

    /**  A {@link Directive}, representing a directive for the processor. Required. */
    private final Directive mDirective;

    /** An {@link Integer}, representing time in seconds  */
    private final Integer mDeferralSeconds;

    /** private constructor enforcing creation of {@link DeferredRequest} through the {@link Builder} */
    private DeferredRequest(Directive directive, Integer deferralSeconds) {

        // Every instance therefore holds a non-null directive. equals, hashCode and toBundle use
        // it without checking.
        if (directive == null) {
            throw new IllegalArgumentException("Directive is not specified - cannot be null");
        }

        mDirective = directive;
        mDeferralSeconds = deferralSeconds;
    }

    /** Overrides the equals to check for equality */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof DeferredRequest)) {
            return false;
        }

        DeferredRequest request = (DeferredRequest) obj;

        // A null deferral on this side cannot be dereferenced. Two requests with null deferrals
        // are equal when their directives are, and null never equals a number.
        if (mDeferralSeconds == null) {
            return request.getDeferralSeconds() == null
                    && mDirective.equals(request.getDirective());
        }

        // These are the same fields hashCode uses, so equal requests always hash alike.
        return mDirective.equals(request.getDirective())
                && mDeferralSeconds.equals(request.getDeferralSeconds());
    }

    /**
     * Retrieves the deferralSeconds.
     *
     * @return An {@link Integer} representing the wait
     * time in seconds. This value can be null.
     */
    public Integer getDeferralSeconds() {
        return mDeferralSeconds;
    }

    /**
     * Retrieves this {@link DeferredRequest}'s {@link Directive}.
     *
     * @return A {@link Directive} representing the directive for our processor.
     */
    public Directive getDirective() {
        return mDirective;
    }

    /** Hash code computed from the directive and the deferral seconds */
    @Override
    public int hashCode() {
        return Objects.hash(mDirective, mDeferralSeconds);
    }

    /**
     * Creates a {@link DeferredRequest} from the information in a bundle.
     *
     * @param b a {@link Bundle} containing the data of a {@link DeferredRequest}.
     *
     * @return The {@link DeferredRequest} read from the bundle.
     */
    static DeferredRequest fromBundle(Bundle b) {

        if (b == null) {
            throw new IllegalArgumentException("Given bundle argument is null");
        }

        // Checks for valid version of the data model.
        if (!LATEST_VERSION.equals(b.getString(VERSION_PROP))) {
            // Only "0.0" is accepted. A missing version key reads as null, fails this check too,
            // and is reported as a null version.
            throw new IncompatibleVersionException(b.getString(VERSION_PROP));
        }

        Directive directive = b.getParcelable(DIRECTIVE_PROP);
        Serializable serializable = b.getSerializable(DEFERRAL_SECONDS_PROP);

        // The constructor would also reject a null directive, but this message says the bundle was
        // at fault.
        if (directive == null) {
            throw new IllegalArgumentException("Directive is null in given bundle");
        }

        // A missing key and a stored null both read as null, which is how toBundle writes an unset
        // deferral, so both pass. Any other type is rejected here, so the cast below cannot fail.
        if (!(serializable == null || serializable instanceof Integer)) {
            throw new IllegalArgumentException("DeferralSeconds is not an integer in given bundle");
        }

        Integer deferralSeconds = (Integer) serializable;

        return new DeferredRequest(directive, deferralSeconds);
    }

    /**
     * Writes this {@link DeferredRequest} into the given {@link Bundle}.
     *
     * @param b the {@link Bundle} to fill.
     *
     * @return a {@link Bundle} containing relevant information for this {@link DeferredRequest}.
     */
    Bundle toBundle(Bundle b) {

        // The given bundle is filled in place and returned, so it must not be null. Writing the
        // version lets fromBundle accept this same bundle.
        b.putParcelable(DIRECTIVE_PROP, mDirective);
        b.putSerializable(DEFERRAL_SECONDS_PROP, mDeferralSeconds);
        b.putString(VERSION_PROP, LATEST_VERSION);

        return b;
    }
}
