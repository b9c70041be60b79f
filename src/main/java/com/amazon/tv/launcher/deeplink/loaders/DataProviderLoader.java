/*
 * Turns a CacheableObject of a supported video type into a details data provider through
 * MediaBrowseVideoDetailsDataProviderSelector. On success it reports the provider as the loaded
 * data, with the original object as context. Cancelling sets the base flag and also asks the
 * selector to cancel creation.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderCreationListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.MediaBrowseVideoDetailsDataProviderSelector;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.VideoItem;

class DataProviderLoader extends CancelManagedLoader {
    private final MediaBrowseVideoDetailsDataProviderSelector mDataProviderSelector;

    DataProviderLoader(MediaBrowseVideoDetailsDataProviderSelector dataProviderSelector) {
        mDataProviderSelector = dataProviderSelector;
    }

    @Override
    public void cancel() {
        super.cancel();
        mDataProviderSelector.cancelCreation();
    }

    @Override
    public Class getInputClass() {
        return CacheableObject.class;
    }

    public void loadImpl(final CacheableObject cacheableObject, final ILoaderCallback callback) {
        String type = cacheableObject.getType();
        // Only the four listed movie and TV type strings build a provider, and every other type
        // fails at once. A null type makes the string switch throw NullPointerException.
        switch (type) {
            case "com.amazon.mediabrowse.movie@1":
            case "com.amazon.mediabrowse.tvseries@1":
            case "com.amazon.mediabrowse.tvseason@1":
            case "com.amazon.mediabrowse.tvepisode@1":
                // The object is cast to VideoItem, so these type strings must only ever appear on
                // VideoItem instances.
                mDataProviderSelector
                        .createDataProvider((VideoItem) cacheableObject, new IDataProviderCreationListener() {
                            // This is not an interface override; the Object overload below casts
                            // its argument and delegates here.
                            public void onDataProviderCreated(DataProviderBase dataProvider) {
                                callback.onSuccess(cacheableObject, dataProvider);
                            }

                            @Override
                            public void onDataProviderCreated(Object dataProvider) {
                                onDataProviderCreated((DataProviderBase) dataProvider);
                            }

                            @Override
                            public void onDataProviderCreationFailed() {
                                callback.onFailure(cacheableObject);
                            }
                        });
                break;
            default:
                callback.onFailure(cacheableObject);
        }
    }

    @Override
    public void loadImpl(final Object cacheableObject, final ILoaderCallback callback) {
        loadImpl((CacheableObject) cacheableObject, callback);
    }
}
