/*
 * Builds a new weblab treatment task on each createFrom call, since an AsyncTask may execute only
 * once; the injectable empty constructor lets features take this builder as a dependency.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.weblab.mobile.IMobileWeblabClient;

import javax.inject.Inject;

public class AsyncWeblabTreatmentTaskFactory {
    @Inject
    public AsyncWeblabTreatmentTaskFactory() {
    }

    AsyncWeblabTreatmentTask createFrom(ITreatmentFetchedListener callback,
                                        IMobileWeblabClient mobileWeblabClient,
                                        WeblabFeature weblabFeature) {
        return new AsyncWeblabTreatmentTask(callback, mobileWeblabClient, weblabFeature);
    }
}
