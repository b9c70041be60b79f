/*
 * Reuses NavMenuScreenPageLoader's loading flow for one fixed screen: the ref and metric name are
 * constants, so only the title text is still read from the intent. Because the ref is never blank,
 * startLoading never takes its early failure path for a missing ref.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.mediabrowse.controller.ServiceController;

public class PrimeVideoScreenLoader extends NavMenuScreenPageLoader
{
    public PrimeVideoScreenLoader(Context context,
                                  ServiceController serviceController,
                                  IMetricsReporter metricsReporter,
                                  SceneflowTagSelector sceneflowTagSelector)
    {
        super(context, serviceController, metricsReporter, sceneflowTagSelector);
    }

    @Override
    protected String getMetricName(Intent intent)
    {
        return "primevideoscreen";
    }

    @Override
    protected String getRef(Intent intent)
    {
        // Returned regardless of the intent, so any "ref" extra or URI parameter is ignored.
        return "[reftype=browse/menu,refid=prime_root]";
    }
}
