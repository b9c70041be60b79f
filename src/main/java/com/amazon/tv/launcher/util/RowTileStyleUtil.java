/*
 * Picks a row's tile style from the "tileStyle" filter of its channel data, falling back to
 * CAROUSEL_TILE. The item-data overload only unwraps a LocalDataSourceChannel and delegates, so
 * any other data type, or a null row, gets the fallback.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.cardflow.model.TileStyle;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;

import java.util.Map;

public final class RowTileStyleUtil {

    public static final RowTileStyleUtil INSTANCE = new RowTileStyleUtil();

    private static final String TAG = "RowTileStyleUtil";

    public static final TileStyle getTileStyle(MediaBrowseItemData row) {
        CacheableObject data = null;
        LocalDataSourceChannel channelData;
        if (row != null) {
            data = row.getData();
        }
        if (data instanceof LocalDataSourceChannel) {
            channelData = (LocalDataSourceChannel) data;
        } else {
            channelData = null;
        }
        return getTileStyle(channelData);
    }

    public static final TileStyle getTileStyle(LocalDataSourceChannel row) {
        TileStyle tileStyle;
        // Null filters, a missing key, or a name that valueOfOrNull does not recognise all leave
        // rowTileStyle null. Only that case is logged, and only when logging for TAG is enabled at
        // INFO.
        if (row != null) {
            Map<String, String> filters = row.getFilters();
            TileStyle rowTileStyle = null;
            if (filters != null) {
                String tileStyleName = filters.get("tileStyle");
                if (tileStyleName != null) {
                    rowTileStyle = TileStyle.Companion.valueOfOrNull(tileStyleName);
                }
            }
            tileStyle = rowTileStyle;
            if (tileStyle == null) {
                if (Logger.INSTANCE.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "There is no tileStyle in LocalDataSourceChannel from MediaBrowse response for "
                            + row.getRef() + " row. Defaulting to normal tile style.");
                }
            }
        } else {
            tileStyle = null;
        }
        // A null row also reaches this fallback, but without logging.
        return tileStyle != null ? tileStyle : TileStyle.CAROUSEL_TILE;
    }

    private RowTileStyleUtil() {
    }
}
