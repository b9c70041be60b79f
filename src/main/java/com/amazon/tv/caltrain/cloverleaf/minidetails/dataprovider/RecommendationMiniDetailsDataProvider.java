package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;

import com.amazon.tv.caltrain.images.ImageLoader;

/**
 * Data provider for the video item mini-details view for recommended item
 */
public class RecommendationMiniDetailsDataProvider extends VideoItemMiniDetailsDataProvider {
    /**
     * Creates an instance of {@link RecommendationMiniDetailsDataProvider}
     *
     * @param context             Context instance
     * @param imageLoader         {@link ImageLoader} instance, which is used to load image data
     * @param lifecycleObservable {@link Observable} used to provide a lifecycle for items loaded
     *                            from this view data provider
     */
    public RecommendationMiniDetailsDataProvider(Context context, ImageLoader imageLoader, Observable lifecycleObservable) {
        // Uses the three-argument constructor of VideoItemMiniDetailsDataProvider, unlike the
        // episode, season and reference providers, which pass the VideoItemMiniDetailsScene view
        // themselves.
        super(context, imageLoader, lifecycleObservable);
    }

}
