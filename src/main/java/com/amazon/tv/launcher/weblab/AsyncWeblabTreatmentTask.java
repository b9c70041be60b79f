/*
 * Fetches one weblab feature's treatment assignment off the main thread and hands the resulting
 * string to every registered listener. The listener given to the constructor and any listeners
 * passed to execute are gathered into one set during doInBackground. The client lookup then runs
 * on the worker thread. onPostExecute delivers the treatment on the main thread, logs it, and
 * empties the set.
 */
package com.amazon.tv.launcher.weblab;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.util.Utils;
import com.amazon.weblab.mobile.IMobileWeblabClient;

import java.util.HashSet;
import java.util.Set;

class AsyncWeblabTreatmentTask extends AsyncTask<ITreatmentFetchedListener, Void, String> {
    private static final String TAG = Utils.safeTag(AsyncWeblabTreatmentTask.class.getSimpleName());

    private final IMobileWeblabClient mMobileWeblabClient;
    private final WeblabFeature mWeblabFeature;
    /**
     * Holds listeners without duplicates, so a listener passed both to the constructor and to
     * execute is notified only once.
     */
    private final Set mCallbacks = new HashSet<>();

    /* package */ AsyncWeblabTreatmentTask(ITreatmentFetchedListener callback,
                                           IMobileWeblabClient mobileWeblabClient,
                                           WeblabFeature weblabFeature) {
        mCallbacks.add(callback);
        mMobileWeblabClient = mobileWeblabClient;
        mWeblabFeature = weblabFeature;
    }

    @Override
    protected String doInBackground(ITreatmentFetchedListener... iTreatmentFetchedListeners) {
        for (ITreatmentFetchedListener callback : iTreatmentFetchedListeners) {
            registerTreatmentListener(callback);
        }

        return mMobileWeblabClient.getWeblab(mWeblabFeature.getName()).getTreatmentAssignment();
    }

    @Override
    protected void onPostExecute(String treatment) {
        for (ITreatmentFetchedListener callback : (Set<ITreatmentFetchedListener>) mCallbacks) {
            callback.onTreatmentFetched(treatment);
        }

        Log.i(TAG, "Received a treatment of " + treatment + " for : " + mWeblabFeature.getName());
        // Emptying the set after delivery drops the references to every listener that was just
        // notified.
        mCallbacks.clear();
    }

    protected void registerTreatmentListener(ITreatmentFetchedListener treatmentListener) {
        mCallbacks.add(treatmentListener);
    }
}
