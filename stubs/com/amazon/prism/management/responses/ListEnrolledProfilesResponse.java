// Stand-in for the Prism profile service client: the enrolled profiles.
package com.amazon.prism.management.responses;

import com.amazon.prism.management.data.EnrolledProfile;

import java.util.List;

public class ListEnrolledProfilesResponse {
    private final List<EnrolledProfile> mEnrolledProfiles;

    public ListEnrolledProfilesResponse(List<EnrolledProfile> enrolledProfiles) {
        mEnrolledProfiles = enrolledProfiles;
    }

    public List<EnrolledProfile> getEnrolledProfiles() {
        return mEnrolledProfiles;
    }
}
