/*
 * Shows a music video's title and artist in a generic mini details panel. It uses the same reset,
 * type check, data provider and show-animation sequence as the music item presenter; a bound item
 * of any other type leaves the panel reset and not shown.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.GenericMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.GenericMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class MBMusicVideoItemMiniDetailsPresenter extends GenericMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(MBMusicVideoItemMiniDetailsPresenter.class.getSimpleName());

    public MBMusicVideoItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    private void bindMusicVideoItemData(MusicVideoItem musicVideoItem, GenericMiniDetailsDataProvider dataProvider) {
        dataProvider.setTitle(musicVideoItem.getText());
        // The description slot receives the artist name, not a description, so the panel's second
        // text line reads as the artist.
        dataProvider.setDescription(musicVideoItem.getArtist());
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Reset happens even for unsupported items so that text from the previous bind never
        // lingers.
        resetView(viewHolder);
        if (item instanceof MusicVideoItem) {
            MusicVideoItem musicVideoItem = (MusicVideoItem) item;
            GenericMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
            if (dataProvider != null) {
                bindMusicVideoItemData(musicVideoItem, dataProvider);
                playShow(viewHolder);
            }
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(), Dependencies.get().getImageLoader()));
    }
}
