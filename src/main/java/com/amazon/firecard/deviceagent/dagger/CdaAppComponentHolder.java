package com.amazon.firecard.deviceagent.dagger;

/**
 * Holds a reference to a singleton application component.
 * Only the first component that is set is kept.
 */
public class CdaAppComponentHolder {

    private static CdaAppComponent sAppComponent;

    /**
     * Returns null until setAppComponent has been called.
     */
    public static synchronized CdaAppComponent getAppComponent() {
        return sAppComponent;
    }

    /**
     * Calls after the first non-null set are ignored silently. A different component passed later
     * is discarded.
     */
    public static synchronized void setAppComponent(CdaAppComponent sAppComponent) {
        if (CdaAppComponentHolder.sAppComponent == null) {
            CdaAppComponentHolder.sAppComponent = sAppComponent;
        }
    }
}
