// Stand-in for the Prism profile service client: the answer to a profile request; each request type
// overrides the onSuccess for its response.
package com.amazon.prism.management.callback;

import com.amazon.prism.management.exceptions.ProfileOperationException;
import com.amazon.prism.management.responses.GetProfileResponse;
import com.amazon.prism.management.responses.ListEnrolledProfilesResponse;

public interface ProfileOperationCallback {
    default void onSuccess(ListEnrolledProfilesResponse response) {
    }

    default void onSuccess(GetProfileResponse response) {
    }

    void onFailure(ProfileOperationException exception);
}
