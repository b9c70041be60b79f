/*
 * Callback that receives each state object Feature.onTreatmentFetched maps from a treatment.
 */
package com.amazon.tv.launcher.features;

public interface IStateChangeListener {
    void onStateUpdated(Object data);
}
