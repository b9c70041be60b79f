/*
 * Weblab feature that picks one of five purchase-confirmation button layouts from the treatment
 * name. It gives its base class a fixed weblab name, a map from treatment names to states, and a
 * default state. After init it calls refreshTreatment whenever the device goes to sleep or the
 * user account is verified.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

public class AccidentalPurchasesFeature extends WeblabFeature {
    /**
     * Keys are FeatureTreatment names. C and C_DEFAULT both map to ONLY_BUY_NOW_BUTTON, and T1
     * through T4 each select one go-back or cancel layout. ImmutableMap's builder throws on a
     * duplicate key when built, so each key may appear only once.
     */
    private static final Map STATE_MAP = ((ImmutableMap.Builder)(((ImmutableMap.Builder)(((ImmutableMap.Builder)(((ImmutableMap.Builder)(((ImmutableMap.Builder)(((ImmutableMap.Builder)(ImmutableMap.builder()).put(com.amazon.tv.featureconfiguration.FeatureTreatment.C.name(), AccidentalPurchasesFeatureState.ONLY_BUY_NOW_BUTTON))).put(com.amazon.tv.featureconfiguration.FeatureTreatment.C_DEFAULT.name(), AccidentalPurchasesFeatureState.ONLY_BUY_NOW_BUTTON))).put(com.amazon.tv.featureconfiguration.FeatureTreatment.T1.name(), AccidentalPurchasesFeatureState.ADD_GO_BACK_BUTTON_FOCUS_ON_BUY_NOW_BUTTON))).put(com.amazon.tv.featureconfiguration.FeatureTreatment.T2.name(), AccidentalPurchasesFeatureState.ADD_GO_BACK_BUTTON_FOCUS_ON_GO_BACK_BUTTON))).put(com.amazon.tv.featureconfiguration.FeatureTreatment.T3.name(), AccidentalPurchasesFeatureState.ADD_CANCEL_BUTTON_FOCUS_ON_BUY_NOW_BUTTON))).put(com.amazon.tv.featureconfiguration.FeatureTreatment.T4.name(), AccidentalPurchasesFeatureState.ADD_CANCEL_BUTTON_FOCUS_ON_CANCEL_BUTTON)).build();
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;
    private final SleepIntentController.SleepStateObservable mSleepStateObservable;

    @Inject
    public AccidentalPurchasesFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory, SleepIntentController.SleepStateObservable sleepStateObservable, BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        // The first argument is the weblab name passed to the base class.
        super("FTV_ENGAGEMENT_ACCIDENTAL_PURCHASES_2020_367213", asyncWeblabTreatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
    }

    /**
     * Same state as the control treatments in STATE_MAP.
     */
    protected AccidentalPurchasesFeatureState getDefaultState() {
        return AccidentalPurchasesFeatureState.ONLY_BUY_NOW_BUTTON;
    }

    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * Each call registers two new anonymous observers. The application argument is not read.
     */
    public void init(Application application) {
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {

                    public void onSleep() {
                        refreshTreatment();
                    }
                });
        mUserAccountVerifiedObservable.registerObserver(new BuellerApplication.IUserAccountVerifiedObserver() {

                                           public void onUserAccountVerified() {
                                               refreshTreatment();
                                           }


                                       }
        );
    }

    /**
     * Each state remembers the treatment name it stands for and returns it from toString.
     */
    public enum AccidentalPurchasesFeatureState {
        ONLY_BUY_NOW_BUTTON(com.amazon.tv.featureconfiguration.FeatureTreatment.C.name()),
        ADD_GO_BACK_BUTTON_FOCUS_ON_BUY_NOW_BUTTON(com.amazon.tv.featureconfiguration.FeatureTreatment.T1.name()),
        ADD_GO_BACK_BUTTON_FOCUS_ON_GO_BACK_BUTTON(com.amazon.tv.featureconfiguration.FeatureTreatment.T2.name()),
        ADD_CANCEL_BUTTON_FOCUS_ON_BUY_NOW_BUTTON(com.amazon.tv.featureconfiguration.FeatureTreatment.T3.name()),
        ADD_CANCEL_BUTTON_FOCUS_ON_CANCEL_BUTTON(com.amazon.tv.featureconfiguration.FeatureTreatment.T4.name());
        private final String mName;

        AccidentalPurchasesFeatureState(String name) {
            mName = name;
        }

        /**
         * ONLY_BUY_NOW_BUTTON returns "C" even when it was chosen through C_DEFAULT, so toString
         * does not always give back the key that selected it.
         */
        public String toString() {
            return mName;
        }
    }
}
