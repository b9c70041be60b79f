/*
 * Pairs a treatment string with the Future of its trigger call. The constructor rejects null for
 * either one, so getTreatment never returns null.
 */
package com.amazon.weblab.mobile;

import java.util.concurrent.Future;

class MobileWeblabTreatmentAndTriggerResult implements IMobileWeblabTreatmentAndTriggerResult {

    private String mTreatment;
    private Future mFuture;

    MobileWeblabTreatmentAndTriggerResult(String treatment, Future trigger){
        if (treatment == null) {
            throw new IllegalArgumentException("treatment can't be null");
        }
        if(trigger == null){
            throw new IllegalArgumentException("trigger can't be null");
        }
        mTreatment = treatment;
        mFuture = trigger;
    }

    @Override
    public String getTreatment(){
        return mTreatment;
    }

}
