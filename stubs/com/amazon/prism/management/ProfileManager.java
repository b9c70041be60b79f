// Stand-in for the Prism profile service client: the profile service is a server that is not here. The
// stand-in refuses requests without an access token, and otherwise knows no enrolled profiles. It holds no
// profile unless a test puts one there (putProfile, used only by tests), as the server would hold it.
package com.amazon.prism.management;

import android.content.Context;

import com.amazon.prism.management.callback.ProfileOperationCallback;
import com.amazon.prism.management.data.Profile;
import com.amazon.prism.management.exceptions.ProfileOperationException;
import com.amazon.prism.management.requests.AuthProof;
import com.amazon.prism.management.requests.GetProfileRequest;
import com.amazon.prism.management.requests.ListEnrolledProfilesRequest;
import com.amazon.prism.management.responses.GetProfileResponse;
import com.amazon.prism.management.responses.ListEnrolledProfilesResponse;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileManager {
    private static final Map<String, Profile> sProfiles = new ConcurrentHashMap<>();

    public ProfileManager(Context context) {
    }

    public void listEnrolledProfilesAsync(ListEnrolledProfilesRequest request, ProfileOperationCallback callback) {
        if (!authorized(request.getProof())) {
            callback.onFailure(unauthorized());
            return;
        }
        callback.onSuccess(new ListEnrolledProfilesResponse(Collections.emptyList()));
    }

    public void getProfileAsync(GetProfileRequest request, ProfileOperationCallback callback) {
        if (!authorized(request.getProof())) {
            callback.onFailure(unauthorized());
            return;
        }
        Profile profile = sProfiles.get(request.getProfileId());
        if (profile != null) {
            callback.onSuccess(new GetProfileResponse(profile));
            return;
        }
        callback.onFailure(new ProfileOperationException("No profile " + request.getProfileId(), 404, "P-40400"));
    }

    /** The service holds this profile from now on (only a test puts one here). */
    public static void putProfile(Profile profile) {
        sProfiles.put(profile.getId(), profile);
    }

    private static boolean authorized(AuthProof proof) {
        return proof != null && proof.getAccessToken() != null && !proof.getAccessToken().isEmpty()
                && proof.getCustomerDirectedId() != null;
    }

    private static ProfileOperationException unauthorized() {
        return new ProfileOperationException("Missing or invalid auth proof", 401, "P-40100");
    }
}
