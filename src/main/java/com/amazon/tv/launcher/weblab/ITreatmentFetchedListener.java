package com.amazon.tv.launcher.weblab;

/**
 * Lets callers react once a treatment string has been fetched.
 */
public interface ITreatmentFetchedListener {

    /**
     * Called once a weblab treatment has been fetched.
     * @param treatment The fetched treatment.
     */
    void onTreatmentFetched(final String treatment);

}
