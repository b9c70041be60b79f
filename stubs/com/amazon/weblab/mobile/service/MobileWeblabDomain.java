// Stand-in for the mobile weblab (A/B test) client library: the weblab service stage a client reads from.
package com.amazon.weblab.mobile.service;

public enum MobileWeblabDomain {
    PROD,
    BETA
}
