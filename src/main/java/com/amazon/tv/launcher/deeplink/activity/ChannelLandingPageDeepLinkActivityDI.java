/*
 * Landing-page deep-link activity that adds nothing to LandingPageDeepLinkActivityDI.
 */
package com.amazon.tv.launcher.deeplink.activity;

public class ChannelLandingPageDeepLinkActivityDI extends LandingPageDeepLinkActivityDI {

}
