package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.GenericMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.live.ITvInputWrapper;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * Presenter class extended from {@link GenericMiniDetailsPresenter} used to generate TvInput
 * preview tiles.
 */
public class TvInputMiniDetailsPresenter extends GenericMiniDetailsPresenter {

    /**
     * Creates a mini details object with a given scene node.
     *
     * @param sceneNodeLifecycleObservable scene node associated with the mini details view
     */
    public TvInputMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        // Callers must pass an ITvInputWrapper or null. Any other object throws ClassCastException
        // here, and this method does not catch it. Null passes the cast and is skipped by the
        // check below.
        ITvInputWrapper tvInputWrapper = (ITvInputWrapper) o;
        MiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);

        if ((dataProvider != null) && (tvInputWrapper != null)) {
            dataProvider.setTitle(tvInputWrapper.getTitle());

            // getItemCard() is used without a null check, so every wrapper must carry a card.
            TvItemTemplate tvItemTemplate = tvInputWrapper.getItemCard().getTemplateData();
            // The description is always set. It is empty when the template is not a
            // TvInputItemTemplate.
            String type = "";
            if (tvItemTemplate instanceof TvInputItemTemplate) {
                type = ((TvInputItemTemplate) tvItemTemplate).getInputName();
            }
            dataProvider.setDescription(type);
            playShow(viewHolder);
        }
    }

    /**
     * Creates a view holder wrapping a new mini details view.
     *
     * @param viewGroup Parent view group
     * @return New instance of a Presenter ViewHolder
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(),
                Dependencies.get().getImageLoader()));
    }
}
