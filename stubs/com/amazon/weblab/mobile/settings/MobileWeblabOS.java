// Stand-in for the mobile weblab (A/B test) client library: the operating system a client reports.
package com.amazon.weblab.mobile.settings;

public enum MobileWeblabOS {
    ANDROID,
    FIRE_OS
}
