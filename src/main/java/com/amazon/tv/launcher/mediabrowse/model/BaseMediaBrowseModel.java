/*
 * Supplies the common base for media-browse model objects: Parcelable plumbing, a shared date
 * parser, and a validity flag that constructors clear through the checkRequired and checkOptional
 * helpers. A subclass constructor passes each parsed value through these helpers. A missing
 * required value, or an invalid required child model, logs a warning, bumps metrics counters and
 * marks the object invalid rather than throwing. Lists of child models are filtered in place so
 * only valid entries remain.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class BaseMediaBrowseModel
implements Parcelable
{
    private static final String TAG = "BaseMediaBrowseModel";

    public static final int UNKNOWN_VALUE = -1;

    /**
     * SimpleDateFormat is not thread-safe, so the one shared instance is only used inside the
     * synchronized block below; the pattern has no zone field, so strings are read in the device's
     * default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat SERVICES_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Starts true and is only ever set to false, so one failed check leaves the object invalid for
     * good.
     */
    private boolean mValidObject = true;

    protected Date parseStringToDate(String s) throws ParseException
    {
        synchronized (SERVICES_DATE_FORMATTER)
        {
            return SERVICES_DATE_FORMATTER.parse(s);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);

    @JsonIgnore
    public boolean isValid()
    {
        return mValidObject;
    }

    protected <T> T checkRequired(T prop, String name)
    {
        if (prop == null)
        {
            handleInvalidObject(name);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCount);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCountByPropertyName.get(name));

        }
        return prop;
    }

    /**
     * Overload resolution picks this version for model-typed values; unlike the generic version,
     * it also treats a present but invalid child as a failure and counts it under the invalid
     * metrics instead of the missing ones.
     */
    protected <T extends BaseMediaBrowseModel> T checkRequired(T prop, String name)
    {
        if (prop == null || !prop.isValid())
        {
            handleInvalidObject(name);
            if (prop == null)
            {
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCount);
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCountByPropertyName.get(name));
            }
            else if (!prop.isValid())
            {
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelInvalidCount);
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelInvalidCountByPropertyName.get(name));
            }
        }
        return prop;
    }

    /**
     * An empty list passes; null or invalid entries are removed from the caller's list in place,
     * which requires a mutable list.
     */
    protected <T extends BaseMediaBrowseModel> List<T> checkRequired(List<T> prop, String name)
    {
        if (prop != null)
        {
            removeInvalidItemsFromList(prop);
        }
        else
        {
            handleInvalidObject(name);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCount);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCountByPropertyName.get(name));
        }
        return prop;
    }



    protected <T> void removeNulls(List<T> prop)
    {
        if (prop != null)
        {
            Iterator<T> iterator = prop.iterator();
            while (iterator.hasNext())
            {
                T item = iterator.next();
                if (item == null) {
                    iterator.remove();
                }
            }
        }
    }

    protected int checkRequired(int prop, String name)
    {
        // Only -1 means missing; zero and other negative numbers pass unchanged.
        if (prop == UNKNOWN_VALUE)
        {
            handleInvalidObject(name);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCount);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ModelMissingRequiredCountByPropertyName.get(name));
        }
        return prop;
    }




    /**
     * Filters like the required list check but never marks this object invalid, even when the list
     * is null.
     */
    protected <T extends BaseMediaBrowseModel> List<T> checkOptional(List<T> prop)
    {
        if (prop != null)
        {
            removeInvalidItemsFromList(prop);
        }
        return prop;
    }

    private void removeInvalidItemsFromList(List<? extends BaseMediaBrowseModel> prop)
    {
        Iterator<? extends BaseMediaBrowseModel> iterator = prop.iterator();
        while (iterator.hasNext())
        {
            BaseMediaBrowseModel baseMBModel = iterator.next();
            if (baseMBModel == null || !baseMBModel.isValid())
            {
                iterator.remove();
            }
        }
    }

    /**
     * Shared by every failed check; getClass reports the concrete subclass, so the warning names
     * the actual model type.
     */
    private void handleInvalidObject(String name)
    {
        mValidObject = false;
        Log.w(TAG, "Missing required property \"" + name + "\" for model of type " + getClass().getName());
    }
}
