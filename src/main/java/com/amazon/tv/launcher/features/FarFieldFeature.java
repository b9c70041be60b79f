/*
 * Reports whether the device declares the far-field system feature. The package manager's boolean
 * answer is turned into a FarFieldState through a string-keyed map, and the result is stored for
 * getState.
 */
package com.amazon.tv.launcher.features;

import android.app.Application;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class FarFieldFeature extends Feature {
    private FarFieldState mState;
    /**
     * Keys are the strings "true" and "false", so a Boolean.toString result looks up the matching
     * state.
     */
    private Map mStateMap = ImmutableMap.builder()
            .put(String.valueOf(true), FarFieldState.FAR_FIELD_SUPPORTED)
            .put(String.valueOf(false), FarFieldState.NO_FAR_FIELD_SUPPORT)
            .build();

    public enum FarFieldState {
        FAR_FIELD_SUPPORTED,
        NO_FAR_FIELD_SUPPORT
    }

    public FarFieldFeature() {
        super("FarFieldFeature");
    }

    public FarFieldState getState() {
        return this.mState;
    }

    @Override
    protected Object getDefaultState() {
        throw new AbstractMethodError();
    }

    @Override
    protected Map getStateMap() {
        return this.mStateMap;
    }

    @Override // com.amazon.tv.launcher.features.IFeature
    public void init(Application application) {
        // With no package manager, mState is never assigned and getState returns null.
        if (application.getPackageManager() != null) {
            this.mState = (FarFieldState) getStateMap().get(Boolean.toString(application.getPackageManager().hasSystemFeature("com.amazon.far_field.enabled")));
        }
    }
}
