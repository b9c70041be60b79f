/*
 * Shows a music item's title and description in a generic mini details panel. Each bind resets the
 * view first, and items that are not MusicObject return right after the reset, leaving the panel
 * empty and not shown. For a MusicObject, the text goes into the view holder's data provider and
 * the show animation plays.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.GenericMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.GenericMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class MBMusicItemMiniDetailsPresenter extends GenericMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(MBMusicItemMiniDetailsPresenter.class.getSimpleName());

    public MBMusicItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    /**
     * Both values are passed as returned, with no null or empty fallback.
     */
    private void bindMusicItemData(MusicObject musicObject, GenericMiniDetailsDataProvider dataProvider) {
        dataProvider.setTitle(musicObject.getText());
        dataProvider.setDescription(musicObject.getDescription());
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        resetView(viewHolder);
        if (!(item instanceof MusicObject)) {
            return;
        }
        MusicObject musicObject = (MusicObject) item;
        GenericMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
        if (dataProvider != null) {
            bindMusicItemData(musicObject, dataProvider);
            // Skipped along with the text when the view holder has no data provider, so the panel
            // is only animated after its text is set.
            playShow(viewHolder);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(), Dependencies.get().getImageLoader()));
    }
}
