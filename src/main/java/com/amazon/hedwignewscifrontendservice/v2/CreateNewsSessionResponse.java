package com.amazon.hedwignewscifrontendservice.v2;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

/**
 * Filled by Gson from the response JSON, matching keys to these field names.
 */
public class CreateNewsSessionResponse implements ClientOutput,
        ClientInput {
    /** Hash of the fully qualified class name, mixed into hashCode. */
    private static final int classNameHashCode = Helper
            .hash("com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionResponse");

    private String authToken;
    private String playerEndpointUrl;

    public CreateNewsSessionResponse() {}

    /**
     * Java-specific compare method
     *
     * @param obj
     *            The object to compare to
     *
     * @return True if objects are equal, false otherwise
     *
     **/
    @Override
    public boolean equals(Object obj) {
        // Rejects null too; a subclass instance also passes this check.
        if (!(obj instanceof CreateNewsSessionResponse)) {
            return false;
        }
        CreateNewsSessionResponse temp = (CreateNewsSessionResponse) obj;

        // Must compare exactly the fields hashCode hashes.
        return (Helper.equals(authToken, temp.authToken)

                && Helper.equals(playerEndpointUrl, temp.playerEndpointUrl));
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Java-specific hash method
     *
     *
     * @return generated hash code
     *
     **/
    @Override
    public int hashCode() {
        // Keep this field list in step with equals.
        return Helper.hash(classNameHashCode, authToken,

                playerEndpointUrl);
    }
}
