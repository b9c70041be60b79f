/*
 * Gates subscription-state uploading on a weblab treatment: C maps to DISABLED, C_DEFAULT to
 * UNKNOWN and T1 to ENABLED. init registers the object as its own state-change listener and hooks
 * sleep and account verification to refreshTreatment. Each distinct state reaching onStateUpdated
 * is stored in mCurrentState. It also queues a task on the injected executor, and that task either
 * syncs or disables the uploader job, depending on the predicate. The tasks serialize on
 * mSyncLock, and each reads the latest stored state at run time.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;
import android.util.Log;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.content.ComradeStateSyncController;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate;
import com.amazon.tv.launcher.features.IStateChangeListener;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Weblab Feature that gates whether uploading Subscription state is enabled.
 */
public class TieredSubscriptionsUploadFeature extends WeblabFeature implements IStateChangeListener {
    private static final String TAG = Utils.safeTag(TieredSubscriptionsUploadFeature.class.getSimpleName());

    private final ExecutorService mExecutorService;
    private final ComradeStateSyncController mComradeStateSyncController;
    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;
    private final ComradeStateSyncPredicate mComradeStateSyncPredicate;
    /**
     * Unlike the sibling features, C_DEFAULT maps to its own UNKNOWN state instead of DISABLED.
     * The predicate can therefore tell a missing treatment apart from the control group.
     */
    private final Map STATE_MAP = ImmutableMap.builder()
            .put(FeatureTreatment.C.name(), FeatureState.DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), FeatureState.UNKNOWN)
            .put(FeatureTreatment.T1.name(), FeatureState.ENABLED)
            .build();
    /**
     * Written on the thread that delivers state updates and read inside executor tasks. volatile
     * makes each write visible to those tasks.
     */
    private volatile FeatureState mCurrentState;
    /**
     * Private lock object for the sync tasks. Holding it keeps two queued tasks from running sync
     * and disable at the same time on a parallel executor.
     */
    private final Object mSyncLock = new Object();

    @Inject
    public TieredSubscriptionsUploadFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory, @Named("LongLivedParallel") ExecutorService executorService,
                                            ComradeStateSyncPredicate comradeStateSyncPredicate,
                                            ComradeStateSyncController comradeStateSyncController,
                                            SleepIntentController.SleepStateObservable sleepStateObservable,
                                            BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("FTV_TIERED_SUBSCRIPTIONS_UPLOAD_646785", treatmentTaskFactory);
        mExecutorService = executorService;
        mComradeStateSyncController = comradeStateSyncController;
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
        mComradeStateSyncPredicate = comradeStateSyncPredicate;
        // Starts as UNKNOWN, so a first update carrying UNKNOWN is ignored and queues no work.
        mCurrentState = FeatureState.UNKNOWN;
    }

    /**
     * Returns the last state accepted by onStateUpdated, or UNKNOWN before any update.
     */
    public FeatureState getCurrentState() {
        return mCurrentState;
    }

    @Override
    protected FeatureState getDefaultState() {
        // The fallback is DISABLED, which differs from the UNKNOWN that C_DEFAULT maps to.
        return FeatureState.DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    @Override
    public void init(Application application) {
        // Registers this object for state changes, so updates reach the Object overload of
        // onStateUpdated. Repeated init calls add this listener and both observers again.
        addStateChangeListener(this);
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            @Override
            public void onSleep() {
                TieredSubscriptionsUploadFeature.this.refreshTreatment();
            }
        });

        mUserAccountVerifiedObservable.registerObserver(new BuellerApplication.IUserAccountVerifiedObserver() {
            @Override
            public void onUserAccountVerified() {
                TieredSubscriptionsUploadFeature.this.refreshTreatment();
            }
        });
    }

    /**
     * featureState must be non-null: a null throws at the log line before mCurrentState changes,
     * so mCurrentState stays non-null.
     */
    public void onStateUpdated(FeatureState featureState) {
        // Repeated identical states are dropped, so work is queued only on an actual change, for
        // example UNKNOWN to ENABLED.
        if (mCurrentState == featureState) {
            return;
        }

        Log.i(TAG, "Weblab state changed from " + mCurrentState.name() + " => " + featureState.name());
        // Set before the task is queued, so the task can never read the state from before this
        // update.
        mCurrentState = featureState;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Reads mCurrentState when the task runs, not when it was queued, so an earlier
                // task can act on a later state. Tasks run one at a time under the lock.
                synchronized (mSyncLock) {
                    // The predicate receives the state as read at run time. Only its verdict
                    // chooses between a full sync and disabling the uploader job.
                    if (mComradeStateSyncPredicate.canSync(mCurrentState)) {
                        mComradeStateSyncController.sync(BuellerApplication.getApplication());
                    } else {
                        mComradeStateSyncController.disableComradeStateUploaderJob();
                    }
                }
            }
        });
    }

    /**
     * Listener entry point. The cast means a value that is not a FeatureState throws
     * ClassCastException here.
     */
    @Override
    public void onStateUpdated(Object state) {
        onStateUpdated((FeatureState) state);
    }

    /**
     * Each constant carries its treatment name, which toString returns. UNKNOWN therefore prints
     * as C_DEFAULT's name, and the log line in onStateUpdated uses name() to show the constant
     * names instead.
     */
    public enum FeatureState {
        ENABLED(FeatureTreatment.T1.name()),
        DISABLED(FeatureTreatment.C.name()),
        UNKNOWN(FeatureTreatment.C_DEFAULT.name());

        private final String mName;

        FeatureState(String name) {
            mName = name;
        }

        public String toString() {
            return mName;
        }
    }
}
