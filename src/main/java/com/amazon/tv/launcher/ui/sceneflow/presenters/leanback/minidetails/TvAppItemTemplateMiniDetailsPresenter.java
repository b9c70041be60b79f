/*
 * Fills an app mini details view from an ItemCard whose template data is a TvAppItemTemplate.
 * Title, description, star rating and count, list and our prices, and the image pairs for game
 * controller, trophies and friends are copied into the holder's data provider before the show
 * animation starts. Trace markers are emitted at bind time and from a stateless runnable run
 * through playShow. Anything else leaves the view reset.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.os.Trace;
import android.view.ViewGroup;

import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.AppMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.AppMiniDetailsPresenter;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

/**
 * This class creates and controls a view for displaying the details of an app item.
 */
public class TvAppItemTemplateMiniDetailsPresenter extends AppMiniDetailsPresenter {

    private static final String TAG = Utils.safeTag(TvAppItemTemplateMiniDetailsPresenter.class
            .getSimpleName());

    /**
     * A single instance is shared by all binds, since run holds no state.
     */
    private final MiniDetailAnimationCallback mMiniDetailAnimationCallback =
            new MiniDetailAnimationCallback();

    /**
     * A trace marker to indicate display latency.
     */
    private class MiniDetailAnimationCallback implements Runnable {
        @Override
        public void run() {
            // Begin and end back to back leave a named instant, not a measured span.
            Trace.beginSection("App Mini Detail displayed");
            Trace.endSection();
        }
    }

    public TvAppItemTemplateMiniDetailsPresenter(final SceneNodeLifecycleObservable sceneNode) {
        super(sceneNode);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
            final Object item) {
        // The reset happens before any check, so a non-card item, a card with other template data,
        // or a missing data provider still clears the previous content.
        resetView(holder);
        try {
            if (item instanceof ItemCard) {
                final TvItemTemplate templateData = ((ItemCard) item).getTemplateData();
                if (templateData instanceof TvAppItemTemplate) {
                    final TvAppItemTemplate tvAppItemTemplate = (TvAppItemTemplate) templateData;
                    final AppMiniDetailsDataProvider dataProvider = getDataProvider(holder);

                    if (dataProvider != null) {
                        // This marker is emitted before the provider is filled.
                        Trace.beginSection("App Mini Detail start displaying");
                        Trace.endSection();
                        dataProvider.setTitle(tvAppItemTemplate.getDisplayName());
                        dataProvider.setDescription(tvAppItemTemplate.getMiniDetailsText());
                        dataProvider.setStarRating(tvAppItemTemplate.getMiniDetailsRatings());
                        dataProvider
                                .setStarRatingCount(tvAppItemTemplate.getMiniDetailsRatingCount());
                        dataProvider.setPriceTexts(tvAppItemTemplate.getMiniDetailsListPrice(),
                                tvAppItemTemplate.getMiniDetailsOurPrice());
                        dataProvider.setGameControllerImageAndText(
                                tvAppItemTemplate.getMiniDetailsGameControllerImageUrl(),
                                tvAppItemTemplate.getMiniDetailsGameControllerText());
                        dataProvider.setTrophiesImageAndCount(
                                tvAppItemTemplate.getMiniDetailsTrophiesImageUrl(),
                                tvAppItemTemplate.getMiniDetailsTrophiesCount());
                        dataProvider.setFriendsImageAndCount(
                                tvAppItemTemplate.getMiniDetailsFriendsImageUrl(),
                                tvAppItemTemplate.getMiniDetailsFriendsCount());
                        playShow(holder, mMiniDetailAnimationCallback);
                    }
                }
            }
        } catch (final ClassCastException classCastException) {
            // A ClassCastException anywhere in binding goes to the shared exception handler with
            // this class's tag instead of leaving onBindViewHolder. If it is thrown partway
            // through, the provider may be partly filled and playShow is not reached.
            UnhandledException.onException(TAG, classCastException);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Each holder is a plain ViewHolder around a view built with the app-wide image loader.
        return new ViewHolder(onCreateView(parent.getContext(),
            Dependencies.get().getImageLoader()));

    }

}
