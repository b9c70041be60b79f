package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoItemMiniDetailsScene;
import com.amazon.tv.caltrain.images.ImageLoader;

/**
 * Data provider for the video item mini-details view for tv season item.
 */
public class TvSeasonMiniDetailsDataProvider extends VideoItemMiniDetailsDataProvider {
    /**
     * Constructs a new instance of this data provider.
     *
     * @param context             the context.
     * @param imageLoader         the image loader.
     * @param lifecycleObservable the lifecycle observable.
     */
    public TvSeasonMiniDetailsDataProvider(Context context, ImageLoader imageLoader, Observable lifecycleObservable) {
        // Passes the view of VideoItemMiniDetailsScene built for this context, as the episode and
        // reference-item providers do; no season-specific data is added here.
        super(context, VideoItemMiniDetailsScene.FromContext(context).getView(), imageLoader, lifecycleObservable);
    }
}
