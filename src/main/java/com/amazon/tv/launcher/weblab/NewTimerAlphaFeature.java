/*
 * Declares a weblab feature that gives the fixed weblab name and the task factory to
 * WeblabIntervalRefreshFeature.
 */
package com.amazon.tv.launcher.weblab;

import javax.inject.Inject;

public class NewTimerAlphaFeature extends WeblabIntervalRefreshFeature{
    @Inject
    public NewTimerAlphaFeature(final AsyncWeblabTreatmentTaskFactory taskFactory) {
        super("FTV_SEARCH_DECOUPLING_ALPHA_222720", taskFactory);
    }
}
