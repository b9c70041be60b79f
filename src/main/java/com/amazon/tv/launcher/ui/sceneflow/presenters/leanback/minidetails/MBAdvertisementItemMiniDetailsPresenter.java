/*
 * Binds an advertisement into the generic mini details view, using its text as the title and its
 * description override as the description, and then starts the show animation. The view holder
 * comes from the base view factory with the shared image loader.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.GenericMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.GenericMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class MBAdvertisementItemMiniDetailsPresenter extends GenericMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(MBAdvertisementItemMiniDetailsPresenter.class.getSimpleName());

    public MBAdvertisementItemMiniDetailsPresenter(SceneNodeLifecycleObservable observable) {
        super(observable);
    }

    private void bindAdvertisementItemData(Advertisement advertisement, GenericMiniDetailsDataProvider dataProvider) {
        dataProvider.setTitle(advertisement.getText());
        // A missing override becomes an empty string, so the description is always set and never
        // null.
        dataProvider.setDescription(advertisement.getDescriptionOverride() == null ? "" : advertisement.getDescriptionOverride());
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The view is reset before the type check, so a non-advertisement item or a missing data
        // provider leaves the view as reset and starts no show.
        resetView(viewHolder);
        if(item instanceof Advertisement) {
            Advertisement advertisement = (Advertisement) item;
            GenericMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
            if (dataProvider != null) {
                bindAdvertisementItemData(advertisement, dataProvider);
                // The show starts only after both text fields are set.
                playShow(viewHolder);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(onCreateView(parent.getContext(), Dependencies.get().getImageLoader()));
    }
}
