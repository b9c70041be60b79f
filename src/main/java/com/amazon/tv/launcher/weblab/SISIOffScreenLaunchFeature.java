/*
 * Turns the weblab treatment for this launcher experiment into a two-value state and exposes it as
 * a boolean. The weblab name and treatment task factory go to the base class, and the two
 * overrides supply the treatment-to-state table and the fallback state. Once init has been called,
 * the sleep-aware parent refreshes the treatment on sleep and on account verification.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * Weblab Feature that gates whether off-screen launches for content are enabled.
 */
public class SISIOffScreenLaunchFeature extends SleepAwareWeblabFeature {
  private static final String TAG = Utils.safeTag(SISIOffScreenLaunchFeature.class.getSimpleName());

  /**
   * Keyed by FeatureTreatment constant names. Both C and C_DEFAULT land on DISABLED, so only T1
   * enables the feature.
   */
  private static final Map STATE_MAP = ImmutableMap.builder()
      .put(FeatureTreatment.C.name(),
          SISIOffScreenLaunchFeatureState.SISI_OFF_SCREEN_LAUNCH_DISABLED)
      .put(FeatureTreatment.T1.name(),
          SISIOffScreenLaunchFeatureState.SISI_OFF_SCREEN_LAUNCH_ENABLED)
      .put(FeatureTreatment.C_DEFAULT.name(),
          SISIOffScreenLaunchFeatureState.SISI_OFF_SCREEN_LAUNCH_DISABLED)
      .build();

  @Inject
  public SISIOffScreenLaunchFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      SleepIntentController.SleepStateObservable sleepStateObservable,
      BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    super("LAUNCHER_SISI_OFF_SCREEN_CONTENT_GATE_371009", treatmentTaskFactory,
        sleepStateObservable, userAccountVerifiedObservable);
  }

  /**
   * Same state that C and C_DEFAULT map to, so a missing treatment and the control group behave
   * alike.
   */
  @Override protected SISIOffScreenLaunchFeatureState getDefaultState() {
    return SISIOffScreenLaunchFeatureState.SISI_OFF_SCREEN_LAUNCH_DISABLED;
  }

  @Override protected Map getStateMap() {
    return STATE_MAP;
  }

  /**
   * Reference comparison works because enum constants are singletons. Any state other than
   * ENABLED, including null, yields false.
   */
  public boolean isEnabled() {
    return getState() == SISIOffScreenLaunchFeatureState.SISI_OFF_SCREEN_LAUNCH_ENABLED;
  }

  public enum SISIOffScreenLaunchFeatureState {
    SISI_OFF_SCREEN_LAUNCH_DISABLED(FeatureTreatment.C.name()),
    SISI_OFF_SCREEN_LAUNCH_ENABLED(FeatureTreatment.T1.name());

    private final String mName;

    SISIOffScreenLaunchFeatureState(String name) {
      mName = name;
    }

    /**
     * Returns the treatment name rather than the constant name, so DISABLED prints as C's name
     * even when the treatment was C_DEFAULT.
     */
    public String toString() {
      return mName;
    }
  }
}
