/*
 * Gates a text-search hint-context feature on its weblab treatment. C and C_DEFAULT give DISABLED,
 * T1 gives ENABLED, and DISABLED is also the fallback state. The class extends WeblabFeature
 * directly and keeps its own sleep and account-verified observables. init subscribes to both so
 * that each event calls refreshTreatment. isEnabled logs the state map and then compares the
 * current state with ENABLED.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;
import android.util.Log;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class TextSearchUpdateHintContextFeature extends WeblabFeature {

  private static final String TAG = Utils.safeTag(TextSearchUpdateHintContextFeature.class
          .getSimpleName());

  /**
   * Per-instance despite its constant-style name. It is assigned once in the constructor, after
   * super returns, and never reassigned.
   */
  private final Map STATE_MAP;
  private final SleepIntentController.SleepStateObservable mSleepStateObservable;
  private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;

  /**
   * ENABLED is declared first here, unlike the enum in SISIOffScreenLaunchFeature, so ordinal
   * values differ between the two.
   */
  public enum TextSearchUpdateHintContextState {
    ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_ENABLED(FeatureTreatment.T1.name()),
    ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_DISABLED(FeatureTreatment.C.name());

    private final String mName;

    TextSearchUpdateHintContextState(String name) {
      mName = name;
    }

    /**
     * Returns the treatment name, so DISABLED prints as C's name even when the treatment was
     * C_DEFAULT.
     */
    public String toString() {
      return mName;
    }

  }

  @Inject
  public TextSearchUpdateHintContextFeature(
          AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
          SleepIntentController.SleepStateObservable sleepStateObservable,
          BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
    // The weblab name is handed to the base class together with the treatment task factory. The
    // observables are only stored below and are unused until init.
    super("ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_791551", treatmentTaskFactory);

    // C and C_DEFAULT both map to DISABLED, so T1 is the only treatment that enables the feature.
    STATE_MAP = ImmutableMap.builder()
            .put(FeatureTreatment.C.name(),
                    TextSearchUpdateHintContextState.ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(),
                    TextSearchUpdateHintContextState.ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_DISABLED)
            .put(FeatureTreatment.T1.name(),
                    TextSearchUpdateHintContextState.ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_ENABLED)
            .build();

    mSleepStateObservable = sleepStateObservable;
    mUserAccountVerifiedObservable = userAccountVerifiedObservable;
  }

  @Override protected TextSearchUpdateHintContextState getDefaultState() {
    return TextSearchUpdateHintContextState.ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_DISABLED;
  }

  @Override protected Map getStateMap() {
    return STATE_MAP;
  }

  /**
   * Nothing refreshes automatically until this is called. Each extra call registers another pair
   * of observers, so events then trigger duplicate refreshes.
   */
  public void init(Application application) {
    mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
      @Override
      public void onSleep() {
              TextSearchUpdateHintContextFeature.this.refreshTreatment();
      }
    });

    mUserAccountVerifiedObservable.registerObserver(
            new BuellerApplication.IUserAccountVerifiedObserver() {
              @Override public void onUserAccountVerified() {
                TextSearchUpdateHintContextFeature.this.refreshTreatment();
              }
            });
  }

  /**
   * Because equals is called on getState's result, a null state would throw rather than return
   * false.
   */
  public boolean isEnabled() {
    // Logs the whole treatment-to-state map on every call, not the resolved state.
    Log.i(TAG, "Customer state value - " + getStateMap());
    return getState()
            .equals(TextSearchUpdateHintContextState.ALEXA_VIDEO_TEXT_SEARCH_UPDATE_HINT_CONTEXT_ENABLED);
  }
}
