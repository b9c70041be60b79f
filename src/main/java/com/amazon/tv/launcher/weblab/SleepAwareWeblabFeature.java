/*
 * Base for weblab features whose treatment is fetched again whenever the device sleeps or the user
 * account is verified. Subclasses pass the weblab name and treatment task factory through to
 * WeblabFeature. The two observables are only stored until init subscribes to them.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;

/**
 * Weblab feature that refreshes its treatment when the device goes to sleep or the user
 * account is verified.
 */
public abstract class SleepAwareWeblabFeature<T> extends WeblabFeature<T> {
  private final SleepIntentController.SleepStateObservable mSleepStateObservable;
  private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

  public SleepAwareWeblabFeature(String weblabName,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    super(weblabName, treatmentTaskFactory);
    mSleepStateObservable = sleepStateObservable;
    mUserAccountVerifiedObservable = userAccountVerifiedObservable;
  }

  /**
   * No automatic refresh happens until this runs. Each call registers two more observers, so
   * calling it twice makes every sleep or verification event refresh twice.
   */
  public void init(Application application) {
    mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
      @Override public void onSleep() {
        // The qualified this is needed because a plain this would refer to the anonymous observer.
        SleepAwareWeblabFeature.this.refreshTreatment();
      }
    });

    mUserAccountVerifiedObservable.registerObserver(
        new BuellerApplication.IUserAccountVerifiedObserver() {
          @Override public void onUserAccountVerified() {
            SleepAwareWeblabFeature.this.refreshTreatment();
          }
        });
  }
}
