package amazon.speech.simclient.skillconnections;

import amazon.speech.util.Preconditions;

import android.os.Bundle;

import java.util.Objects;

/**
 * An immutable class representing a request to start a connection between the Alexa Platform.
 *
 * <p>
 * A request that has been fully constructed can be built by using the {@link Builder}.
 *
 * @see SkillConnectionsClient#startConnection(StartConnectionRequest, StartConnectionEventCallback)
 **/
public final class StartConnectionRequest {
    /**
     * These keys are shared by toBundle and fromBundle and read on the other side of the binder
     * call. Changing one breaks that round trip.
     */
    static final String URI_PROP = "uri";
    static final String REQUESTER_ID_PROP = "requesterId";
    static final String INPUT_PROP = "input";
    static final String ON_COMPLETION_PROP = "onCompletion";

    /**
     * Converts this object into a Bundle.
     *
     * @param bundle The bundle to be populated.
     * @return The populated bundle.
     */
    Bundle toBundle(Bundle bundle) {
        // Writes into the caller's bundle, replacing any values under these keys, and returns that
        // same instance. Null optional fields are stored as null.
        bundle.putString(URI_PROP, mUri);
        bundle.putString(REQUESTER_ID_PROP, mRequesterId);
        bundle.putString(INPUT_PROP, mInput);
        bundle.putString(ON_COMPLETION_PROP, mOnCompletion);
        return bundle;
    }

    /** Creates a new StartConnectionRequest. **/
    private StartConnectionRequest(String uri, String requesterId, String input, String onCompletion) {
        // uri and onCompletion are required; requesterId and input may be null.
        Preconditions.checkVarNotNull(uri, "uri");
        Preconditions.checkVarNotNull(onCompletion, "onCompletion");
        this.mUri = uri;
        this.mRequesterId = requesterId;
        this.mInput = input;
        this.mOnCompletion = onCompletion;
    }

    /** Converts a Bundle to a StartConnectionRequest. */
    static StartConnectionRequest fromBundle(Bundle bundle) {
        // A bundle missing the uri or onCompletion key fails the constructor checks. onCompletion
        // is not checked against OnCompletion's names.
        Preconditions.checkVarNotNull(bundle, "bundle");
        return new StartConnectionRequest(
                bundle.getString(URI_PROP),
                bundle.getString(REQUESTER_ID_PROP),
                bundle.getString(INPUT_PROP),
                bundle.getString(ON_COMPLETION_PROP));
    }

    private final String mUri;
    private final String mRequesterId;
    private final String mInput;
    private final String mOnCompletion;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StartConnectionRequest)) {
            return false;
        }
        StartConnectionRequest castOther = (StartConnectionRequest) other;
        // The constructor guarantees mUri and mOnCompletion are non-null, so equals is called on
        // them directly. The optional fields go through Objects.equals.
        return mUri.equals(castOther.getUri())
                && Objects.equals(mRequesterId, castOther.getRequesterId())
                && Objects.equals(mInput, castOther.getInput())
                && mOnCompletion.equals(castOther.getOnCompletion());
    }

    public String getInput() {
        return mInput;
    }

    public String getOnCompletion() {
        return mOnCompletion;
    }

    /** @return requesterId set as an optional parameter to the StartConnectionRequest **/
    public String getRequesterId() {
        return mRequesterId;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal requests hash alike.
        return Objects.hash(mUri, mRequesterId, mInput, mOnCompletion);
    }

    /**
     * Each setter overwrites the previous value and returns this for chaining.
     */
    public static class Builder {
        private String mUri;
        private String mRequesterId;
        private String mInput;
        private OnCompletion mOnCompletion;

        /**
         * Constructs the StartConnectionRequest.
         *
         * @return the StartConnectionRequest object
         */
        public StartConnectionRequest build() {
            // Throws if setUri was never called. A null onCompletion becomes SEND_ERRORS_ONLY. The
            // enum name is what gets sent in the bundle.
            return new StartConnectionRequest(
                    mUri,
                    mRequesterId,
                    mInput,
                    mOnCompletion == null
                            ? OnCompletion.SEND_ERRORS_ONLY.name()
                            : mOnCompletion.name());
        }

        /** @param input an optional parameter that can be used to input parameters into the Skill **/
        public Builder setInput(String input) {
            mInput = input;
            return this;
        }

        /** @param onCompletion optional control for callbacks **/
        public Builder setOnCompletion(OnCompletion onCompletion) {
            mOnCompletion = onCompletion;
            return this;
        }

        /**
         * @param requesterId Optional ID of the client of the connection object returned by {@link
         *     SkillConnectionsClient#startConnection(StartConnectionRequest,
         *     StartConnectionEventCallback)}.
         **/
        public Builder setRequesterId(String requesterId) {
            mRequesterId = requesterId;
            return this;
        }

        /**
         * @param uri the URI of the Alexa Skill that will be started with this connection, required
         **/
        public Builder setUri(String uri) {
            mUri = uri;
            return this;
        }
    }
}
