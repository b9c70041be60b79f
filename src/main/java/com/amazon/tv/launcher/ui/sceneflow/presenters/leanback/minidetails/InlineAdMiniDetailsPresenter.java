/*
 * Fills an inline ad's mini-details view: each bound item is treated as an InlineAd, its headline
 * and description are copied into the holder's data provider, and playback then starts. Holders
 * are built with the shared image loader from Dependencies.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.database.Observable;
import android.view.ViewGroup;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.GenericMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.GenericMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.util.Utils;

public class InlineAdMiniDetailsPresenter extends GenericMiniDetailsPresenter {

    /**
     * Tag used when reporting a bound item that is not an InlineAd.
     */
    private static final String TAG = Utils.safeTag(InlineAdMiniDetailsPresenter.class.getSimpleName());

    public InlineAdMiniDetailsPresenter(Observable lifecycle) {
        super(lifecycle);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object itemObject) {
        try {
            GenericMiniDetailsDataProvider miniDetailsDataProvider = this.getDataProvider(vh);
            final InlineAd inlineAd = (InlineAd)itemObject;
            miniDetailsDataProvider.setTitle(inlineAd.getMiniDetails().getHeadline());
            miniDetailsDataProvider.setDescription(inlineAd.getMiniDetails().getDescription());
            // Runs only after both texts are set; a failed cast skips it.
            this.playShow(vh);
        } catch (ClassCastException ex) {
            UnhandledException.onException(TAG, ex);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new Presenter.ViewHolder(onCreateView(parent.getContext(), Dependencies.get().getImageLoader()));
    }
}
