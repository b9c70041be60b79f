/*
 * Holds the metric objects passed along with an executor call: at most one ClickStreamContext and
 * one AnalyticElement, each under a fixed string key. add sorts its arguments by type, and each
 * getter returns the stored object, or null with a warning when none was added.
 */
package com.amazon.tv.launcher.action;

import android.util.Log;

import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class MetricObjectsMap {
    private static final String TAG = Utils.safeTag(MetricObjectsMap.class.getSimpleName());
    /**
     * Raw map whose only keys are the two fixed strings used below.
     */
    private Map mObjectMap = new HashMap();

    public MetricObjectsMap() {
    }

    public MetricObjectsMap(Object ... objects) {
        this.add(objects);
    }

    /**
     * Arguments are handled in order, so a later object of the same type replaces an earlier one;
     * for example add(ctxA, element, ctxB) leaves ctxB and element stored. Objects of any other
     * type, and nulls, fail both instanceof checks and are only logged.
     */
    public void add(Object ... objects) {
        for (Object object : objects) {
            // An object that is both types is stored only as the clickstream context, since this
            // check comes first.
            if (object instanceof ClickStreamContext) {
                ClickStreamContext clickStreamContext = (ClickStreamContext)object;
                if (this.mObjectMap.containsKey("clickstreamContext")) {
                    this.mObjectMap.remove("clickstreamContext");
                }
                this.mObjectMap.put("clickstreamContext", clickStreamContext);
                continue;
            }
            if (object instanceof AnalyticElement) {
                AnalyticElement analyticElement = (AnalyticElement)object;
                if (this.mObjectMap.containsKey("analyticElement")) {
                    this.mObjectMap.remove("analyticElement");
                }
                this.mObjectMap.put("analyticElement", analyticElement);
                continue;
            }
            Log.e(TAG, "Metric Object type not supported.");
        }
    }

    /**
     * Returns null rather than throwing when no element was added, so callers must handle null.
     */
    public AnalyticElement getCevicheAnalyticElement() {
        if (this.mObjectMap.containsKey("analyticElement")) {
            return (AnalyticElement)this.mObjectMap.get("analyticElement");
        }
        Log.w(TAG, "The map does not contain an AnalyticElement object");
        return null;
    }

    public ClickStreamContext getClickstreamContext() {
        if (this.mObjectMap.containsKey("clickstreamContext")) {
            return (ClickStreamContext)this.mObjectMap.get("clickstreamContext");
        }
        Log.w(TAG, "The map does not contain a ClickstreamContext object");
        return null;
    }
}
