/*
 * Media carousel fed by a global smartlist that drops items as soon as their removal starts. The
 * constructor registers this adapter with the `SmartlistManager` singleton for the given list. Of
 * the four listener callbacks, only `onRemoveInitiated` acts: it removes the item by canonical id.
 * If the adapter is then empty, it calls the emptied callback with null. Add events never insert
 * items here.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;

import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.SmartlistListener;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;

import java.util.List;

/**
 * Listens for smartlist changes and updates the list when an item is removed.
 */
public class SmartlistCarouselAdapter extends MediaItemCarouselAdapter implements SmartlistListener {
    /**
     * Optional; when null, nobody is told that the list has emptied.
     */
    private final ObjectCallback<Void> mSmarlistEmptiedListener;

    public SmartlistCarouselAdapter(final Context context, final List<String> items, final ImageManager manager,
            final SmartlistManager.GlobalList smartlist, final ObjectCallback<Void> watchlistEmptiedListener,
            final WrapperFactoryPolicy factoryPolicy, final LauncherMetrics.MetricLocation metricSource,
            final String csPageType) {
        super(context, csPageType, items, manager, null, factoryPolicy, null, metricSource);

        mSmarlistEmptiedListener = watchlistEmptiedListener;

        // Registration happens during construction, so callbacks can arrive as soon as the
        // constructor returns. No method in this class unregisters it.
        SmartlistManager.getInstance().registerSmartlistListener(smartlist, this, false);
    }

    @Override
    public void onAddInitiated(final int pos, final String canonicalId) {
        // ignored
    }

    @Override
    public void onAddComplete(final int pos, final String canonicalId, final CachedChannel cachedChannel) {
        // ignored
    }

    @Override
    public void onRemoveInitiated(final String canonicalId) {
        // The item is removed when removal starts rather than when it completes, so the tile
        // disappears without waiting.
        removeItemById(canonicalId);

        // Checked after every removal, so a further removal event on an already empty adapter
        // calls the listener again.
        if (mSmarlistEmptiedListener != null && isEmpty()) {
            mSmarlistEmptiedListener.onCallback(null);
        }
    }

    @Override
    public void onRemoveComplete(final String canonicalId) {
        // ignored
    }
}
