/*
 * Returns a new Prism request builder from each call, one method per request type, each delegating
 * to that type's static builder(). Because these are public instance methods on a non-final class,
 * a subclass can override any of them to hand back a different builder.
 */
package com.amazon.tv.launcher.profile;

import com.amazon.prism.management.requests.AuthProof;
import com.amazon.prism.management.requests.GetProfileRequest;
import com.amazon.prism.management.requests.ListEnrolledProfilesRequest;
import com.amazon.prism.management.requests.RequestContext;

/**
 * Hands out the builders of the Prism profile requests that UserIdentityManager sends.
 */
public class PrismRequestFactory {
    public AuthProof.Builder newAuthProofBuilder() {
        return AuthProof.builder();
    }

    public GetProfileRequest.Builder newGetProfileRequestBuilder() {
        return GetProfileRequest.builder();
    }

    public ListEnrolledProfilesRequest.Builder newListEnrolledProfilesRequestBuilder() {
        return ListEnrolledProfilesRequest.builder();
    }

    public RequestContext.Builder newRequestContextBuilder() {
        return RequestContext.builder();
    }
}
