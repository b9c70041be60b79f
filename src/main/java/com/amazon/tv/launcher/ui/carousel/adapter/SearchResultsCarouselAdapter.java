/*
 * Shows search results in a media carousel and tags detail launches with a query id and the
 * clicked position. `generateNewQid` sets the id from the current time. `onCarouselItemClicked`
 * logs the click against that id and stores the position before handing the click to the
 * superclass. `addIntentExtras` writes both values into the detail intent. The id is null until
 * `generateNewQid` is first called.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.MissingImageFactory;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.search.ClickAction;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.sics.ImageManager;

import java.util.List;

/**
 * Sets up a carousel for search results.
 */
public class SearchResultsCarouselAdapter extends MediaItemCarouselAdapter {
    private String mQid;
    /**
     * Stays -1 until a click lands on a position with a non-null item. A later click on a null
     * item leaves the previous position in place.
     */
    private int mPositionInList = -1;

    public SearchResultsCarouselAdapter(final Context context, final List<String> videoIds, final ImageManager manager,
            final MissingImageFactory missingFactory, final LauncherMetrics.MetricLocation metricSource,
            final String csPageType) {
        super(context, csPageType, videoIds, manager, missingFactory, null, null, metricSource);
    }

    @Override
    public void addIntentExtras(final Intent detailIntent, final String id) {
        super.addIntentExtras(detailIntent, id);
        // Keys "QID" and "POS"; `mQid` is null here if `generateNewQid` has never run.
        detailIntent.putExtra("QID", mQid);
        detailIntent.putExtra("POS", mPositionInList);
    }

    @Override
    public boolean onCarouselItemClicked(final CarouselView<?> carouselView, final View view, final int position) {
        ItemWrapper dataItemWrapper = getItem(position);

        if (dataItemWrapper != null) {
            String clickstream = dataItemWrapper.getItem().getClickStreamId();
            ClickAction.logClickStreamEvent(mQid, position, clickstream);
            // Stored before the superclass call, so extras added from this point carry the clicked
            // position.
            mPositionInList = position;
        }
        return super.onCarouselItemClicked(carouselView, view, position);
    }

    public void generateNewQid() {
        // Millisecond timestamp as text; two calls in the same millisecond produce the same id.
        mQid = String.valueOf(System.currentTimeMillis());
    }

    public String getQid() {
        return mQid;
    }
}
