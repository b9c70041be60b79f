/*
 * Ties the generic mini-details scene to the shared provider and adds no data names, so every
 * lookup, setter and clear behaves as in MiniDetailsDataProvider.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;

import com.amazon.cloverleaf.generated.scene.detailsview.GenericMiniDetailsScene;
import com.amazon.tv.caltrain.images.ImageLoader;

public class GenericMiniDetailsDataProvider extends MiniDetailsDataProvider {

    public GenericMiniDetailsDataProvider(Context context, ImageLoader imageLoader, Observable observable) {
        super(context, GenericMiniDetailsScene.FromContext(context).getView(), imageLoader, observable);
    }
}
