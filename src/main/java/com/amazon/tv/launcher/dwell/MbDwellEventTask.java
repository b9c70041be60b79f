package com.amazon.tv.launcher.dwell;

import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.eventbus.MbModelDwellEvent;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.google.common.base.Preconditions;

import org.greenrobot.eventbus.EventBus;

public class MbDwellEventTask implements Runnable {

    private static final String TAG = MbDwellEventTask.class.getSimpleName();
    private final RemoteSettings mRemoteSettings;
    private final EventBus mEventBus;
    private BaseMediaBrowseModel mMbDwellModel;
    private int mSource;

    public MbDwellEventTask(final EventBus eventBus, final RemoteSettings remoteSettings) {
        mEventBus = eventBus;
        mRemoteSettings = remoteSettings;
    }

    /**
     * Sets the dwellType to indicate the source and gets the dwell time.
     * @param mbModel - which item is being dwelled on
     * @param source  - to indicate whether it's browse or details
     * @return - the current dwell time the scheduler will use to count down to zero
     */
    public long onPrepare(BaseMediaBrowseModel mbModel, int source) {
        Preconditions.checkNotNull(mbModel, "Cannot prepare with a null MB model");
        // source is an autoboxed int, so this check never fails.
        Preconditions.checkNotNull(source, "Cannot prepare with a null source");

        mMbDwellModel = mbModel; // grab item user is dwelling on
        mSource = source;
        // source 1 is browse
        return (mSource == 1
                ? mRemoteSettings.getDWELL_BROWSE_TIME_MS()
                : mRemoteSettings.getDWELL_DEFAULT_TIME_MS()).getValue();
    }

    /**
     * Posts whatever model the latest onPrepare stored.
     */
    @Override
    public void run() {
        // Null only when run before any onPrepare.
        if (mMbDwellModel != null) {
            mEventBus.post(new MbModelDwellEvent(mMbDwellModel, mSource));
        }
        else { // should never happen.
            Log.w(TAG, "Asked to run before onPrepare called, should never happen");
        }
    }
}
