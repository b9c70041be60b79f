/*
 * Presents a smartlist as a stacked shelf whose item refs come from a cached channel and feed a
 * SmartlistCarouselAdapter. Its id is the list's screen ref, and the watchlist gets its own
 * subtitle.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.SmartlistCarouselAdapter;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;

import java.util.List;

/**
 * Wrapper class for smartlist channels/shelves.
 */
public class SmartlistWrapper extends StackItemWrapper {
    private final SmartlistManager.GlobalList mSmartlist;
    private final LauncherMetrics.MetricLocation mMetricPlaybackLocation;
    private final String mCsPageType;
    /**
     * Replaced by each setCachedChannel call.
     */
    private List<String> mSmartlistItemIds;

    public SmartlistWrapper(SmartlistManager.GlobalList smartlist, CachedChannel channel, Context context,
                            LauncherMetrics.MetricLocation playbackMetricLocation, String csPageType,
                            WrapperFactoryPolicy factoryPolicy) {
        super(channel, context, factoryPolicy);
        this.mSmartlist = smartlist;
        this.mMetricPlaybackLocation = playbackMetricLocation;
        this.mCsPageType = csPageType;
        // Runs after the fields are assigned, because it passes the metric location and page type
        // to updateAdapter. Called earlier, they would still be null.
        setCachedChannel(channel);
    }

    /**
     * Being final, this cannot be overridden while the constructor calls it. Each call takes the
     * channel's refs and rebuilds the adapter through updateAdapter.
     */
    public final void setCachedChannel(CachedChannel channel) {
        mSmartlistItemIds = channel.getRefs();
        updateAdapter(mMetricPlaybackLocation, mCsPageType);
    }

    public List<String> getChannelableObjectRefs() {
        return mSmartlistItemIds;
    }

    protected MediaItemCarouselAdapter createAdapter(Context c, List<String> itemIds,
                                                     LauncherMetrics.MetricLocation location,
                                                     String csPageType) {
        // Uses the stored metric location and page type fields rather than the location and
        // csPageType arguments. The application context must be a BuellerApplication for the image
        // manager.
        return new SmartlistCarouselAdapter(c, itemIds,
                ((BuellerApplication) c.getApplicationContext()).getImageManager(),
                mSmartlist, null, getFactoryPolicy(), mMetricPlaybackLocation, mCsPageType);
    }

    @Override
    public String getId() {
        return mSmartlist.getScreenRef();
    }

    @Override
    protected String getSubtitle(Context c) {
        // The watchlist shows the recently-added subtitle. Every other list uses the inherited
        // subtitle.
        if (mSmartlist == SmartlistManager.GlobalList.WATCHLIST) {
            return c.getResources().getString(R.string.nfy_recently_added);
        } else {
            return super.getSubtitle(c);
        }
    }
}
