// Stand-in for the Prism profile service client: one profile.
package com.amazon.prism.management.responses;

import com.amazon.prism.management.data.Profile;

public class GetProfileResponse {
    private final Profile mProfile;

    public GetProfileResponse(Profile profile) {
        mProfile = profile;
    }

    public Profile getProfile() {
        return mProfile;
    }
}
