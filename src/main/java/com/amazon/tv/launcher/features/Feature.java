/*
 * Base for features whose state comes from a fetched treatment name. Subclasses supply a map from
 * names to state objects. onTreatmentFetched looks the name up, records the state through setState
 * and then notifies each registered listener with it. A name absent from the map is logged and
 * ignored, leaving the state and the listeners untouched.
 */
package com.amazon.tv.launcher.features;

import android.util.Log;

import com.amazon.tv.launcher.weblab.ITreatmentFetchedListener;
import com.amazon.tv.utils.Utils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class Feature implements IFeature, ITreatmentFetchedListener {
    protected final String mFeatureName;
    protected boolean mStale;
    protected volatile Object mTreatment;
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    private final Set<IStateChangeListener> mStateChangeListeners = new HashSet<>();

    protected abstract Object getDefaultState();

    protected abstract Map getStateMap();

    public Feature(String featureName) {
        this.mFeatureName = featureName;
    }

    public void addStateChangeListener(IStateChangeListener listener) {
        this.mStateChangeListeners.add(listener);
    }

    protected void setState(String treatmentName) {
        Object treatment = getStateMap().get(treatmentName);
        // This is a reference comparison: the stale flag is set only when the mapped object is a
        // different instance from the current one.
        if (this.mTreatment != treatment) {
            this.mTreatment = treatment;
            this.mStale = true;
        }
    }

    /**
     * True from a change of state until the state is next read.
     */
    public boolean getStaleness() {
        return this.mStale;
    }

    public String getName() {
        return this.mFeatureName;
    }

    @Override // com.amazon.tv.launcher.weblab.ITreatmentFetchedListener
    public void onTreatmentFetched(String treatment) {
        Object state = getStateMap().get(treatment);
        if (state == null) {
            Log.w(Utils.safeTag(getClass().getSimpleName()), "Got a state this feature doesn't understand from: " + treatment);
            return;
        }
        // Listeners are notified after this even when setState found the state unchanged.
        setState(treatment);
        for (IStateChangeListener stateChangeListener : this.mStateChangeListeners) {
            stateChangeListener.onStateUpdated(state);
        }
    }
}
