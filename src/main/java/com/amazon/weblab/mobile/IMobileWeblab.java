package com.amazon.weblab.mobile;

import java.util.concurrent.Future;

/**
 * Use this interface to find the weblab assignment for a particular treatment. <br>
 * Also use this interface to record weblab triggers in the Weblab Service.
 * <p>
 * See {@link IMobileWeblabClient} for more details on how to obtain the interface.
 * </p>
 */
public interface IMobileWeblab {
    /**
     * Records the trigger and returns the treatment synchronously.
     * 
     * @return a wrapper that contains {@link Future} for trigger action and treatment assignment.
     */
    IMobileWeblabTreatmentAndTriggerResult getTreatmentAndRecordTrigger();

    /**
     * The {@code getTreatmentAssignment} method returns the weblab for this treatment.
     * 
     * @return treatment assignment: a string.
     */
    String getTreatmentAssignment();

    /**
     * The {@code recordTrigger} method indicates that the Weblab Service should record the trigger for this treatment
     * and caller is supposed to check trigger status through {@link Future#get()}. If caller prefers to fire trigger and
     * ignore the returned {@link Future}, consider {@code getTreatmentAndRecordTrigger}
     * 
     * @return a {@link Future} points to trigger status
     */
    Future recordTrigger();
}
