// Stand-in for the mobile weblab (A/B test) client library: the weblab service endpoint a client talks to.
package com.amazon.weblab.mobile.settings;

public enum MobileWeblabServiceEndpoint {
    PROD,
    BETA
}
