/*
 * Base for features whose state comes from a weblab treatment. initializeMobileWeblab stores the
 * client manager and client, then calls refreshTreatment, which either applies a local override at
 * once or starts an async fetch that reports back through onTreatmentFetched. getState returns the
 * stored treatment, or the subclass default if none is stored, and records a weblab trigger
 * whenever the client knows the weblab.
 */
package com.amazon.tv.launcher.weblab;

import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.features.Feature;
import com.amazon.tv.util.Utils;
import com.amazon.weblab.mobile.IMobileWeblabClient;

public abstract class WeblabFeature<T> extends Feature {

    private static final String TAG = Utils.safeTag(WeblabFeature.class.getSimpleName());
    private final AsyncWeblabTreatmentTaskFactory mAsyncWeblabTreatmentTaskFactory;
    protected IMobileWeblabClient mMobileWeblabClient;
    /**
     * Cleared by the first onTreatmentFetched and set again by initializeMobileWeblab.
     */
    protected boolean mFirstLoad = true;
    /**
     * Subclasses set this to false to store the first treatment silently instead of going through
     * the superclass notification path.
     */
    protected boolean notifyOnFirstLoad = true;
    protected MobileWeblabClientManager mMobileWeblabClientManager;

    WeblabFeature(String name, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
        super(name);
        mAsyncWeblabTreatmentTaskFactory = treatmentTaskFactory;
    }

    public T getState() {
        // Only clears the inherited stale flag; the stored treatment is returned as is, and no
        // fetch is started here.
        if (mStale) {
            mStale = false;
        }
        if (mMobileWeblabClient != null
                && mMobileWeblabClient.getWeblab(getName()) != null) {
            mMobileWeblabClient.getWeblab(getName()).recordTrigger();
        }

        if (mTreatment == null) {
            // Stores the default lazily, and it stays in place until a fetched treatment replaces
            // it.
            mTreatment = getDefaultState();
        }
        return (T) mTreatment;
    }

    /**
     * On the first load the treatment is only stored, without the usual notification,
     * unless notifyOnFirstLoad is set.
     */
    @Override
    public void onTreatmentFetched(String treatment) {
        if (mFirstLoad) {
            mFirstLoad = false;
            // Allow for this behavior to be overridden by children
            if (!notifyOnFirstLoad) {
                setState(treatment);
                return;
            }
        }
        super.onTreatmentFetched(treatment);
    }

    void initializeMobileWeblab(MobileWeblabClientManager manager) {
        mMobileWeblabClientManager = manager;
        mMobileWeblabClient = manager.getMobileWeblab();
        // Reset so the first treatment from this client counts as a first load again.
        mFirstLoad = true;
        refreshTreatment();
    }

    void refreshTreatment() {
        Log.i(TAG, "Refreshing treatment for: " + getName());
        // A local override wins over the server and is applied synchronously. With neither a
        // manager nor a client, only the log line runs.
        if (mMobileWeblabClientManager != null
                && mMobileWeblabClientManager.hasLocalOverride(getName())) {
            // In case a localOverride is set, we should have the overrides be applied
            // as if the WeblabServer is returning that treatment.
            String treatment = mMobileWeblabClientManager.getLocalOverride(getName()).name();
            Log.i(TAG, "Found a local override for: " + getName() + " of " + treatment);
            onTreatmentFetched(treatment);
        } else if (mMobileWeblabClient != null) {
            // The fetch runs on the short-lived task executor, and this feature is the only
            // listener passed in.
            mAsyncWeblabTreatmentTaskFactory.createFrom(this, mMobileWeblabClient, this)
                    .executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED),
                            new ITreatmentFetchedListener[]{this});
        }
    }
}
