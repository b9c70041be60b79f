package com.amazon.tv.launcher.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.CoverAccessibilityDelegate;
import com.amazon.tv.mediabrowse.model.StyledText;
import com.amazon.tv.mediabrowse.model.Tile;

import java.util.Map;

import javax.inject.Inject;

/**
 * Helpers shared by the tile presenters and the grid's item repository: a cache of the tiles shown, keyed by the url
 * of the image each one shows, and the accessibility link between a tile's views and its mini details.
 */
public class TileUtils {

    private static final int TILE_CACHE_SIZE = 200;

    private final StyledTextProcessor mStyledTextProcessor;
    private final IMetricsReporter mMetricsReporter;
    private final LruCache<String, Tile> mTileCache = new LruCache<>(TILE_CACHE_SIZE);

    @Inject
    public TileUtils(final StyledTextProcessor styledTextProcessor, final IMetricsReporter metricsReporter) {
        mStyledTextProcessor = styledTextProcessor;
        mMetricsReporter = metricsReporter;
    }

    /**
     * Links the view to the mini details container, so accessibility services read the mini details with it.
     */
    public void setAccessibilityDelegate(final View view) {
        view.setAccessibilityDelegate(new CoverAccessibilityDelegate());
    }

    /**
     * The tile's title, whose styled elements carry its titling and entitlement badge, as text to show on the tile.
     * A tile without a title, or whose title renders blank, gives null.
     */
    public CharSequence getTileTitlingAndEntitlementBadge(final Context context, final Tile tile, final long startNanos) {
        final StyledText title = tile.getTitle();
        if (title == null) {
            return null;
        }
        final CharSequence text = mStyledTextProcessor.getText(title);
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0 ? null : text;
    }

    /** Records the tile as the one showing the image at imageUrl. */
    public void populateTileCache(final String imageUrl, final Tile tile) {
        mTileCache.put(imageUrl, tile);
    }

    /**
     * A newer copy of a cached tile (same ref) replaces the stale copy: the old entries are dropped, so the caller
     * caches the tile again under the image it shows now.
     */
    public void repopulateTileIfNeeded(final Tile tile) {
        if (tile == null || tile.getRef() == null) {
            return;
        }
        for (final Map.Entry<String, Tile> entry : mTileCache.snapshot().entrySet()) {
            final Tile cached = entry.getValue();
            if (cached != tile && tile.getRef().equals(cached.getRef())) {
                mTileCache.remove(entry.getKey());
            }
        }
    }
}
