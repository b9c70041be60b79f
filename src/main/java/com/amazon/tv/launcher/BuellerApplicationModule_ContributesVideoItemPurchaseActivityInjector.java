/*
 * Registers a Dagger subcomponent that injects VideoItemPurchaseActivityDI and binds its builder
 * as an activity-typed AndroidInjector factory, so a parent component including this module can
 * build the subcomponent and inject that activity instance.
 */
package com.amazon.tv.launcher;

import android.app.Activity;

import com.amazon.tv.launcher.ui.purchase.VideoItemPurchaseActivityDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector.VideoItemPurchaseActivityDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector {
  private BuellerApplicationModule_ContributesVideoItemPurchaseActivityInjector() {}

  /**
   * Unlike the fragment modules in this package, the factory here is typed for Activity
   * subclasses, matching an activity injection target.
   */
  @Binds
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(VideoItemPurchaseActivityDISubcomponent.Builder builder);

  @Subcomponent
  public interface VideoItemPurchaseActivityDISubcomponent extends AndroidInjector<VideoItemPurchaseActivityDI> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoItemPurchaseActivityDI> {
    }

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoItemPurchaseActivityDI> {}
  }
}
