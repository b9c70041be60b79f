/*
 * Selects the launcher rows that hold ads, and reports an impression once for each ad that becomes
 * visible enough, leaving the reporting and the thresholds to subclasses. The predicate keeps only
 * rows whose item type or tag matches an ad-channel marker. When the list of visible rows changes,
 * onVisibleItemsChanged reads the first adapter item of each row to decide whether it is a tile-ad
 * row or an inline-ad row. It then compares the row's visibility fraction with the matching
 * threshold. It skips a row whose position already maps to that same ad object in mInlineAdArray.
 * The subclasses shown fill that map after they report, so the map is what stops repeat reports.
 */
package com.amazon.tv.launcher.metrics;

import android.util.SparseArray;

import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.launcher.metrics.clickstream.BaseImpressionTracker;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.model.BasePolymorphicMediaBrowseModel;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.google.common.base.Function;

import java.util.List;

public abstract class InlineAdBaseImpressionTracker extends BaseImpressionTracker {
    protected SparseArray mInlineAdArray = new SparseArray();

    /**
     * Channel rows are matched on the media-browse item's type against a fixed versioned type
     * string, and data rows on a SceneNode's tag against the ad-channel tag. A null channel item,
     * non-SceneNode row data and any other row class all yield false.
     */
    protected Function<Row, Boolean> mPredicate = new Function<Row, Boolean>() {
        @Override
        public Boolean apply(Row row) {
            String tag = "";
            String expectedTag = "";
            if (row instanceof ChannelListRow) {
                final BasePolymorphicMediaBrowseModel item = ((ChannelListRow) row).getItemData().getData();
                if (item != null) {
                    tag = item.getType();
                    expectedTag = "com.amazon.mediabrowse.banneradvertisementchannel@2";
                } else {
                    return false;
                }
            } else if (row instanceof DataListRow){
                if(((DataListRow)row).getItemData() instanceof SceneNode){
                    SceneNode sceneNode = (SceneNode) ((DataListRow)row).getItemData();
                    tag = sceneNode.getTag();
                    expectedTag = CdaChannelType.AD_CHANNEL_TAG.toString();
                }else{
                    return false;
                }
            }else {
                return false;
            }

            // Calling equals on the expected tag, which is never null here, means a null type or
            // tag from the item fails the match instead of throwing.
            return expectedTag.equals(tag);
        }
    };

    @Override
    protected Function<Row, Boolean> getPredicate() {
        return mPredicate;
    }

    @Override
    protected void onVisibleItemsChanged(final List<RowPositionVisibility> activeRowPositionVisibilityList) {
        if (activeRowPositionVisibilityList != null) {
            for (RowPositionVisibility row : activeRowPositionVisibilityList) {
                final ObjectAdapter objectAdapter = ((DataListRow) row.getRow()).getAdapter();
                // Only the first adapter item decides how the whole row is treated, so a row
                // counts as a tile-ad row or an inline-ad row as a whole.
                if (objectAdapter != null && objectAdapter.size() > 0) {
                    Object o = objectAdapter.get(0);
                    // The comparison is strict: with a percentage of 50 the threshold is 0.5, so a
                    // row that is exactly half visible is not reported.
                    if (o instanceof TileAd && row.getVisibility() > getMinTileAdVisibility()) {
                        // The check is by reference and only against item 0. When the first tile
                        // changes, every tile in the row is reported, each with its index, and
                        // implementations store only index 0.
                        if (mInlineAdArray.get(row.getPosition()) != o) {
                            for (int i = 0; i < objectAdapter.size(); i++) {
                                // Each item in a tile row is cast to TileAd, so a row whose first
                                // item is a TileAd must hold only TileAds.
                                reportTileImpression(row, (TileAd) objectAdapter.get(i), i);
                            }
                        }
                    } else if (o instanceof InlineAd && row.getVisibility() > getMinAdVisibility()) {
                        if (mInlineAdArray.get(row.getPosition()) != o) {
                            //send impression
                            reportImpression(row, (InlineAd) o);
                        }
                    }
                }
            }
        }
    }

    protected abstract int getTileVisibilityPercentage();

    protected abstract void reportTileImpression(RowPositionVisibility rowPositionVisibility, TileAd ad, int position);

    protected abstract int getVisibilityPercentage();

    protected abstract void reportImpression(RowPositionVisibility rowPositionVisibility, InlineAd inlineAd);

    /**
     * Turns a whole-number percentage into the same 0 to 1 scale as the row visibility, for
     * example 75 becomes 0.75.
     */
    private float getMinTileAdVisibility() {
        return getTileVisibilityPercentage() / 100f;
    }

    private float getMinAdVisibility() {
        return getVisibilityPercentage() / 100f;
    }

    /**
     * This value is written into the viewability events as the "ReportToLegacyDownstream" extra.
     */
    protected boolean getReportToLegacyDownstream() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.BooleanConfiguration.REPORT_TO_LEGACY_DOWNSTREAM);
    }
}
