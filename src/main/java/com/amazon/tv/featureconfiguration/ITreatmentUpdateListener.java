package com.amazon.tv.featureconfiguration;

/**
 * Interface which defines the callback of the asynchronous callback of receiving feature updates.
 */
public interface ITreatmentUpdateListener {

    /**
     * Called when a feature is updated with new treatment.
     *
     * @param feature Feature for which the treatment was updated.
     */
    void onTreatmentUpdated(String feature);
}
