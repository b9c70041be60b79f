/*
 * Fills a mini details view from a ReferenceItem. Each bind resets the view, records a bind
 * timestamp, copies the item's text fields and badge flags into the holder's data provider, and
 * then starts the show animation. Two trace markers are emitted: one at bind time, and one from a
 * stateless runnable handed to playShow, so they can be compared in a system trace. Items of any
 * other type leave the view in its reset state.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.os.Trace;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.ReferenceItemMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.BaseReferenceItemMiniDetailsPresenter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

/**
 * ReferenceItemMiniDetailsPresenter presents reference items and binds them to
 * a mini details view.
 * <p/>
 */

public class ReferenceItemMiniDetailsPresenter extends BaseReferenceItemMiniDetailsPresenter {

    private static final String TAG = Logger.getTag(ReferenceItemMiniDetailsPresenter.class
            .getSimpleName());

    private final RemoteSettings mRemoteSettings;

    private final Context mContext;

    /**
     * The timestamp(nanoseconds) of binding.
     */
    protected long mBindStartTimeNano;

    private final IMetricsReporter mMetricsReporter;

    /**
     * One instance serves every holder and every bind, which works because run keeps no state.
     */
    private final MiniDetailAnimationCallback mMiniDetailAnimationCallback =
            new MiniDetailAnimationCallback();

    /**
     * A trace marker to indicate display latency.
     */
    private class MiniDetailAnimationCallback implements Runnable {
        @Override
        public void run() {
            // A section begun and ended at once leaves a single named point in the trace rather
            // than a timed span.
            Trace.beginSection("Ref Mini Detail displayed");
            Trace.endSection();
        }
    }

    public ReferenceItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNode,
            final Context context,
            final IMetricsReporter metricsReporter,
            final RemoteSettings remoteSettings) {
        super(sceneNode);
        mContext = context;
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
    }

    /**
     * @param item input ReferenceItem object for which content badges should be set
     * @param dataProvider to set content badges for
     */
    private void setContentBadges(final ReferenceItem item,
                                  final ReferenceItemMiniDetailsDataProvider dataProvider) {
        boolean isUhd = false;
        boolean isHd = false;
        boolean isCc = false;

        // A null attribute list leaves all three flags false. For a list of [HD, CC], the provider
        // gets isCc true, isUhd false and isHd true.
        List<Item.Attribute> attributes = item.getAttributes();
        if (attributes != null) {
            isUhd = attributes.contains(Item.Attribute.UHD);
            isHd = attributes.contains(Item.Attribute.HD);
            isCc = attributes.contains(Item.Attribute.CC);
        }

        dataProvider.setContentBadgeValues(ContentRatingUtil.getVideoItemContentRating(
            item.getContentRating()), false, isCc, isUhd, isHd);
    }

    protected void bindReferenceItemData(ReferenceItem item,
            ReferenceItemMiniDetailsDataProvider dataProvider) {
        dataProvider.setTitle(item.getText());
        dataProvider.setDescription(item.getDescription());
        dataProvider.setDescriptionHeader(item.getDescriptionHeader());
        dataProvider.setHeaderText(item.getHeaderText());

        setContentBadges(item, dataProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        // The reset comes before the type check, so a non-ReferenceItem, including null, still
        // clears what the previous bind showed.
        resetView(holder);
        if (item instanceof ReferenceItem) {
            // This is set only by ReferenceItem binds, and the one field is overwritten by each
            // such bind, so it holds the time of the most recent one.
            mBindStartTimeNano = System.nanoTime();

            ReferenceItem referenceItem = (ReferenceItem) item;
            ReferenceItemMiniDetailsDataProvider dataProvider = getDataProvider(holder);
            if (dataProvider != null) {
                bindReferenceItemData(referenceItem, dataProvider);
                Trace.beginSection("Ref Mini Detail start displaying");
                Trace.endSection();
                // This is reached only with a data provider; without one, nothing is bound and the
                // show animation is not started.
                playShow(holder, mMiniDetailAnimationCallback);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(onCreateView(parent.getContext(), Dependencies.get().getImageLoader()));
    }

}
