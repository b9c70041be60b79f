// Stand-in for the mobile weblab (A/B test) client library: the service region of a marketplace, as the
// tree's speech EndpointFactory maps marketplaces to regions.
package com.amazon.weblab.mobile.service;

import amazon.speech.util.EndpointFactory;

import java.util.Locale;

public class BasePathProvider {
    public String getRegion(String marketplaceId) {
        return new EndpointFactory().getRegion(marketplaceId).toUpperCase(Locale.US);
    }
}
