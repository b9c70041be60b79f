package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public class LauncherMetricsGroup2$Comrade {

    /**
     * The namespace string is ComradeV2, not the class name, and every metric below is filed under
     * it.
     */
    private static final String NAMESPACE = "ComradeV2";

    public static final MetricDef ComradeStateUploaderSerializationException = new MetricDef(NAMESPACE, "ComradeStateUploaderSerializationException", "7n9o5tvq", "xsah/2/02330400");
    public static final MetricDef ComradeStateUploaderZippingException = new MetricDef(NAMESPACE, "ComradeStateUploaderZippingException", "7n9o5tvq", "xsah/2/02330400");
    /**
     * Enqueue success and enqueue failure are separate metrics, so a failure share has to be
     * derived from both counts.
     */
    public static final MetricDef ComradeStateDataEnqueueSuccess = new MetricDef(NAMESPACE, "ComradeStateDataEnqueueSuccess", "7n9o5tvq", "xsah/2/02330400");
    public static final MetricDef ComradeStateDataEnqueueFailed = new MetricDef(NAMESPACE, "ComradeStateDataEnqueueFailed", "7n9o5tvq", "xsah/2/02330400");
    public static final MetricDef ComradeStateUploadJobStarted = new MetricDef(NAMESPACE, "ComradeStateUploadJobStarted", "7n9o5tvq", "xsah/2/02330400");
    public static final MetricDef ComradeStateDataForceSync = new MetricDef(NAMESPACE, "ComradeStateDataForceSync", "7n9o5tvq", "xsah/2/02330400");
    public static final MetricDef ComradeStateDataUploadRequest = new MetricDef(NAMESPACE, "ComradeStateDataUploadRequest", "7n9o5tvq", "xsah/2/02330400");
    public static final MetricDef ComradeSubscriptionsDataChanged = new MetricDef(NAMESPACE, "ComradeSubscriptionsDataChanged", "7n9o5tvq", "xsah/2/02330400");
}
