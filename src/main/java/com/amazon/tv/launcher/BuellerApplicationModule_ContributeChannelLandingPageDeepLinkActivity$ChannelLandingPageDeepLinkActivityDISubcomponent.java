/*
 * Declares a raw AndroidInjector; the nested abstract Builder, implicitly static, adds no members
 * to its superclass.
 */
package com.amazon.tv.launcher;

import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity$ChannelLandingPageDeepLinkActivityDISubcomponent extends AndroidInjector {
  public abstract class Builder extends AndroidInjector.Builder {
  }
}
