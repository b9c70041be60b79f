package com.amazon.tv.launcher.metrics.pivot;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;

import javax.inject.Inject;

/**
 * Pivot on the experience mode the device is currently in.  Typically this is full (normal) mode,
 * but can also be frozen mode.
 */
public class ExperienceModePivot implements IPivot {
    private final FrozenContentObserver mFrozenContentObserver;

    private final GlobalSettings mSettings;

    private final Context mContext;

    private final IDataPointFactory mDataPointFactory;

    private boolean mIsObserverRegistered = false;

    private DataPoint mExperienceMode;

    private boolean mIsFrozenMode;

    @Inject
    public ExperienceModePivot(Context context, GlobalSettings settings, IDataPointFactory dataPointFactory) {
        mSettings = settings;
        mContext = context;
        // Observer callbacks are posted to the main looper, so updates run on the main thread.
        mFrozenContentObserver = new FrozenContentObserver(new Handler(context.getMainLooper()));
        mDataPointFactory = dataPointFactory;
    }

    /**
     * Get the value of the pivot.
     *
     * @return "frozen" or "full"
     */
    private String getExperienceModeVersion() {
        return mIsFrozenMode ? "frozen" : "full";
    }


    /**
     * The data point is built on the first request, and that first build also registers the
     * observer.
     */
    @Override
    public DataPoint getDataPoint() {
        if (mExperienceMode == null) {
            updateExperienceMode();
        }
        return mExperienceMode;
    }

    /**
     * Update the pivot according to change in value in user defined frozen mode setting.
     */
    void updateExperienceMode() {
        // The flag keeps this to a single registration, since this method also runs on every
        // observer callback.
        if (!mIsObserverRegistered) {
            // Passing true means changes to descendant URIs of the setting also notify.
            mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("frozenMode"), true,
                    mFrozenContentObserver);
            mIsObserverRegistered = true;
        }

        // Reads the setting fresh, then rebuilds the data point as "frozen" or "full" with count
        // 1.
        mIsFrozenMode = mSettings.getFrozenMode();
        mExperienceMode = mDataPointFactory.createFrom("experienceMode", getExperienceModeVersion(), 1, DataPointType.DV);
    }

    class FrozenContentObserver extends ContentObserver {

        FrozenContentObserver(Handler handler) {
            super(handler);
        }

        /**
         * Any change rebuilds the data point. selfChange and uri are ignored.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            updateExperienceMode();
        }
    }
}
