/*
 * Declares the setup hook that hands a feature the running Application.
 */
package com.amazon.tv.launcher.features;

import android.app.Application;

public interface IFeature {
    void init(Application application);
}
