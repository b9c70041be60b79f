package com.amazon.tv.mediabrowse.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Class containing modeled objects that will share commonalities between all objects.
 */
@SuppressWarnings("serial")
public abstract class BaseMediaBrowseModel implements Parcelable, IContentEquality {

    /**
     * Sentinel for a missing int. checkRequired(int, ...) treats only this value as missing.
     */
    public static final int           UNKNOWN_VALUE           = -1;
    /**
     * The pattern has no zone, so strings are read in the default time zone. The formatter is
     * shared by all instances and guarded by synchronizing on it, since SimpleDateFormat is not
     * thread-safe.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat    SERVICES_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    private static final String TAG = "BaseMediaBrowseModel";

    /**
     * Starts true and is only ever set to false, by handleInvalidObject. Field initializers run
     * before subclass constructor bodies, so checkRequired calls there see it already set.
     */
    private boolean mValidObject = true;

    /**
     * Parses the date time using a date formatter specific to MediaBrowse services.
     * @param dateString date string to parse
     * @return the parsed date
     * @throws ParseException if the string cannot be parsed
     */
    protected Date parseStringToDate(String dateString) throws ParseException {
        synchronized (SERVICES_DATE_FORMATTER) {
            return SERVICES_DATE_FORMATTER.parse(dateString);
        }
    }

    /**
     * The base holds no content of its own, so any other model matches here; subclasses compare
     * their fields after calling this.
     */
    @Override
    public boolean equalsContent(Object obj) {
        return obj instanceof BaseMediaBrowseModel;
    }

    /**
     * Compares the entries of two lists in order with equalsContent; two null entries match.
     */
    protected static boolean listEqualsContent(List<? extends IContentEquality> list, List<?> other) {
        if (other == null || list.size() != other.size()) return false;
        for (int i = 0; i < list.size(); i++) {
            IContentEquality entry = list.get(i);
            if (entry != null ? !entry.equalsContent(other.get(i)) : other.get(i) != null) return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Always implement the writes EVERY field here.
     */
    @Override
    public abstract void writeToParcel(Parcel pc, int arg1);

    /**
     * Method that returns whether or not this object is valid, according to whether
     * validation checks are performed and whether or not this checks were passed.
     * Hence, this will return true under most circumstances.
     * @return true, unless a missing required field is detected (via checkRequired)
     */
    @JsonIgnore
    public boolean isValid() {
        return mValidObject;
    }

    /**
     * Convenience method to check to make sure the required fields have non-null values.
     * @param propValue value to check
     * @param propName name to associate with this invalid property in the error
     * @return propValue
     */
    protected <T> T checkRequired(T propValue, String propName) {
        // A null value marks this object invalid but is returned unchanged, so it can be assigned
        // inline. Metrics are recorded only once MBSystem is initialized.
        if (propValue == null) {
            handleInvalidObject(propName);
            if (MBSystem.isInitialized()) {
                IMetricsReporter metrics = MBSystem.getInstance().getMetrics();
                metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCount);
                metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCountByPropertyName.get(propName));
            }
        }
        return propValue;
    }

    /**
     * Convenience method to check to make sure the required fields have non-null, valid values.
     * @param propValue value to check
     * @param propName name to associate with this invalid property in the error
     * @return propValue
     */
    protected <T extends BaseMediaBrowseModel> T checkRequired(T propValue, String propName) {
        // Chosen over the generic overload when the argument's static type is a model subtype. An
        // invalid nested object also makes this one invalid, so invalidity spreads to parents. The
        // metrics keep missing and invalid apart.
        if (propValue == null || !propValue.isValid()) {
            handleInvalidObject(propName);
            if (MBSystem.isInitialized()) {
                if (propValue == null) {
                    IMetricsReporter metrics = MBSystem.getInstance().getMetrics();
                    metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCount);
                    metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCountByPropertyName.get(propName));
                } else if (!propValue.isValid()) {
                    IMetricsReporter metrics = MBSystem.getInstance().getMetrics();
                    metrics.recordCounterMetric(MBMetrics.ModelInvalidCount);
                    metrics.recordCounterMetric(MBMetrics.ModelInvalidCountByPropertyName.get(propName));
                }
            }
        }
        return propValue;
    }

    /**
     * Convenience method to check that a required list is present, and to remove
     * every null or invalid object from it.
     * @param propValue list to check
     * @param propName name to associate with this invalid property in the error
     * @return propValue
     */
    protected <T extends BaseMediaBrowseModel> List<T> checkRequired(List<T> propValue, String propName) {
        // A present list never invalidates this object, even if it ends up empty. Bad items are
        // dropped without logging or metrics.
        if (propValue != null) {
            removeInvalidItemsFromList(propValue);
        } else {
            handleInvalidObject(propName);
            if (MBSystem.isInitialized()) {
                IMetricsReporter metrics = MBSystem.getInstance().getMetrics();
                metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCount);
                metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCountByPropertyName.get(propName));
            }
        }
        return propValue;
    }

    /**
     * Convenience method to remove all null objects from a list.
     * @param propValue list to clean up
     */
    protected <T> void removeNulls(List<T> propValue) {
        if (propValue != null) {
            Iterator<T> iterator = propValue.iterator();
            while(iterator.hasNext()) {
                T item = iterator.next();
                if (item == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Convenience method to check to make sure the required fields have valid int values.
     * @param propValue value to check, in integer form
     * @param propName name to associate with this invalid property in the error
     * @return propValue
     */
    protected int checkRequired(int propValue, String propName) {
        // Only -1 counts as missing. Values such as 0 or -5 pass.
        if (propValue == UNKNOWN_VALUE) {
            handleInvalidObject(propName);
            if (MBSystem.isInitialized()) {
                IMetricsReporter metrics = MBSystem.getInstance().getMetrics();
                metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCount);
                metrics.recordCounterMetric(MBMetrics.ModelMissingRequiredCountByPropertyName.get(propName));
            }
        }
        return propValue;
    }

    /**
     * Convenience method that, if the list is present, removes every null or
     * invalid object from it.
     * @param propValue list to check
     * @return propValue
     */
    protected <T extends BaseMediaBrowseModel> List<T> checkOptional(List<T> propValue) {
        // Unlike checkRequired, this allows a null list and leaves the object valid.
        if (propValue != null) {
            removeInvalidItemsFromList(propValue);
        }
        return propValue;
    }

    /**
     * Removes all object that are null or not valid.
     * @param propValue list to clean up
     */
    private void removeInvalidItemsFromList(List<? extends BaseMediaBrowseModel> propValue) {
        Iterator<? extends BaseMediaBrowseModel> iterator = propValue.iterator();
        while(iterator.hasNext()) {
            BaseMediaBrowseModel baseMBModel = iterator.next();
            if (baseMBModel == null || !baseMBModel.isValid()) {
                // Removes in place, so the list must support Iterator.remove.
                iterator.remove();
            }
        }
    }

    private void handleInvalidObject(String propName) {
        mValidObject = false;
        // The message says "missing" even when the property was present but invalid.
        Log.w(TAG, "Missing required property \"" + propName + "\" for model of type " + getClass().getName());
    }
}
