/*
 * Backs a carousel of string refs whose item wrappers come from the wrapper factory, and keeps
 * them current as items load, change or fail. Unless the factory policy uses TV detail wrappers,
 * the adapter listens to ItemUpdateManager. Refs it already holds that get an update notice are
 * gathered in a set. When the carousel is next shown, those refs are requested again, after any
 * video wrappers among them hide their mini details. Any video wrapper whose viewing options have
 * expired is requested again each time its view is built or updated. A stack-restore callback
 * waits for onReferenceItemsFinishedLoading, or runs at once if that has already happened.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.MissingImageFactory;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.carousel.IItemUpdateListener;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.carousel.MediaBrowseMissingImageFactory;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.TvItemWrapper;
import com.amazon.tv.launcher.ui.list.VideoItemWrapper;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaItemCarouselAdapter extends PreloadingItemCarouselAdapter<String> implements IItemUpdateListener {
    private static final String TAG = MediaItemCarouselAdapter.class.getSimpleName();

    /**
     * Refs held by this adapter that got an update notice since they were last requested; being a
     * set, repeated notices for one ref count once, and onShow drains it.
     */
    private final Set<String> mRefsNeedingUpdates = new HashSet<>();
    /**
     * Becomes true in onReferenceItemsFinishedLoading and is never reset here; it decides whether
     * setOnStackDataLoadedCallback runs its callback at once or stores it for later.
     */
    private boolean mReferenceItemsFinishedLoading = false;
    /**
     * Waiting stack-restore callback; it is cleared right after it runs, so each stored callback
     * runs at most once.
     */
    private ObjectCallback<Void> mRestoreStackOnRefItemsLoadedCallback = null;
    private LauncherMetrics.MetricLocation mPlaybackLocation;

    public MediaItemCarouselAdapter(Context context, String csPageType, List<String> refs, ImageManager imageManager,
            MissingImageFactory missingImageFactory, WrapperFactoryPolicy wrapperFactoryPolicy,
            ScreenType screenType, LauncherMetrics.MetricLocation metricPlaybackLocation) {
        // Delegates with a null channel; note that csPageType moves from the second argument to
        // the last.
        this(context, null, refs, imageManager, missingImageFactory, wrapperFactoryPolicy, screenType, metricPlaybackLocation, csPageType);
    }

    public MediaItemCarouselAdapter(Context context, String csPageType, List<String> refs, ImageManager imageManager,
        MissingImageFactory missingImageFactory, WrapperFactoryPolicy wrapperFactoryPolicy, ScreenType screenType,
        LauncherMetrics.MetricLocation metricPlaybackLocation, int pageSize, int pagePrefetchCount) {
        this(context, null, refs, imageManager, missingImageFactory, wrapperFactoryPolicy, screenType,
                metricPlaybackLocation, pageSize, pagePrefetchCount, csPageType);
    }

    public MediaItemCarouselAdapter(Context context, ChannelableObject channel, List<String> refs, ImageManager imageManager,
            MissingImageFactory missingImageFactory, WrapperFactoryPolicy wrapperFactoryPolicy, ScreenType screenType,
            LauncherMetrics.MetricLocation metricPlaybackLocation, int pageSize, int pagePrefetchCount, String csPageType) {

        // A null missing-image factory is replaced by a MediaBrowseMissingImageFactory over the
        // same image manager, so the superclass always gets a factory.
        super(context, refs, imageManager,
                missingImageFactory == null ? new MediaBrowseMissingImageFactory(context, false, imageManager) : missingImageFactory,
                channel, pageSize, pagePrefetchCount, wrapperFactoryPolicy, csPageType);

        // init reads the factory policy handed to the superclass, so it can only run after super
        // returns.
        init(screenType, metricPlaybackLocation);
    }

    public MediaItemCarouselAdapter(Context context, ChannelableObject channel,
                                    List<String> refs, ImageManager imageManager,
                                    MissingImageFactory missingImageFactory,
                                    WrapperFactoryPolicy wrapperFactoryPolicy, ScreenType screenType,
                                    LauncherMetrics.MetricLocation metricPlaybackLocation, String csPageType) {
        super(context, refs, imageManager,
              missingImageFactory == null ? new MediaBrowseMissingImageFactory(context, false, imageManager) : missingImageFactory,
              channel, wrapperFactoryPolicy, csPageType);

        init(screenType, metricPlaybackLocation);
    }

    private void init(ScreenType screenType, LauncherMetrics.MetricLocation metricPlaybackLocation) {
        setScreenType(screenType);
        mPlaybackLocation = metricPlaybackLocation;

        // Items are not reloaded wholesale on show; onShow instead requests only the refs gathered
        // in mRefsNeedingUpdates.
        setReloadItemsOnShow(false);

        // With TV detail wrappers the adapter does not register, so ItemUpdateManager never adds
        // refs to mRefsNeedingUpdates for it.
        if(!getFactoryPolicy().isUsingTvDetailItemWrapper()) {
            ItemUpdateManager.getInstance().addListener(this);
        }
    }

    @Override
    public LauncherMetrics.MetricLocation getMetricPlaybackLocation() {
        return mPlaybackLocation;
    }

    @Override
    protected List<Integer> positionsOfItem(String id, boolean isAsin) {
        // The isAsin flag is ignored; positions are looked up by id alone.
        return getPositions(id);
    }

    @Override
    public void removeFromCarousel(String ref, SmartlistIdentifier smartlistIdentifier) {
        // The entry leaves this adapter's list before the superclass handles the smartlist side of
        // the removal.
        removeItemById(ref);

        super.removeFromCarousel(ref, smartlistIdentifier);
    }

    /**
     * Starts the list over with refs and asks for the items of its first pages.
     */
    public void resetList(List<String> refs) {
        resetList(refs, true);
    }

    /**
     * Starts the list over with refs: pages asked for before are asked for again, now when
     * requestItems is set, else as they come into view.
     */
    public void resetList(List<String> refs, boolean requestItems) {
        // Requested pages are forgotten after the list is replaced, so page bookkeeping starts
        // fresh for the new refs; setPosition(0) is the step that asks for the first pages.
        replaceList(refs);
        resetRequestedPages();
        if (requestItems) {
            setPosition(0);
        }
    }

    @Override
    public void setOnStackDataLoadedCallback(ObjectCallback<Void> restoreStackOnRefItemsLoadedCallback) {
        // Once reference items have finished loading, a non-null callback runs at once and any
        // stored one is dropped. Otherwise the argument is stored, replacing any earlier callback,
        // and passing null clears a waiting one.
        if (restoreStackOnRefItemsLoadedCallback != null && mReferenceItemsFinishedLoading) {
            mRestoreStackOnRefItemsLoadedCallback = null;
            restoreStackOnRefItemsLoadedCallback.onCallback(null);
        } else {
            mRestoreStackOnRefItemsLoadedCallback = restoreStackOnRefItemsLoadedCallback;
        }
    }

    @Override
    protected List<String> getIdsToPreloadOnEnter(CarouselView<?> carousel) {
        // Preloads the page that holds the currently selected position.
        return getPageIdentifiersForPosition(carousel.getSelectedItemPosition(), true);
    }

    @Override
    public void onShow(CarouselView carouselView) {
        //Reload the item wrappers of refs that received updates since they were last requested
        if (!mRefsNeedingUpdates.isEmpty()) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Refreshing " + mRefsNeedingUpdates.size() + " item wrappers because of previous updates");
            }

            // The refs are copied because the set is cleared before the request, so any notices
            // that arrive during the request go into the emptied set.
            List<String> refsToUpdate = new ArrayList<>(mRefsNeedingUpdates);
            //Hide mini details for every video item being refreshed
            for (int i = 0; i < refsToUpdate.size(); i++) {
                ItemWrapper wrapper = getItem(refsToUpdate.get(i));
                if (wrapper != null && wrapper instanceof VideoItemWrapper) {
                    ((VideoItemWrapper) wrapper).onMiniDetailsHidden();
                }
            }

            mRefsNeedingUpdates.clear();

            requestItemData(refsToUpdate);
        }

        // The superclass runs after the refresh requests have been made.
        super.onShow(carouselView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Expiry is checked before each view is built, so a stale viewing option triggers a fresh
        // request for that item.
        updateVOIfExpired(position);
        return super.getView(position, convertView, parent);
    }

    @Override
    public void onCarouselItemUpdate(CarouselView<?> carouselView, View view, int position) {
        updateVOIfExpired(position);

        super.onCarouselItemUpdate(carouselView, view, position);
    }

    @Override
    public void onItemWrapperLoaded(String ref, ItemWrapper wrapper) {
        // A wrapper can come back under an id other than the one requested. For example, if ref A
        // loads as id B, swapItem(A, B) replaces the entry, and the wrapper is stored under both A
        // and B so lookups by either id find it.
        if (!ref.equals(wrapper.getId())) {
            swapItem(ref, wrapper.getId());
            // Keep requested id mapping
            setData(ref, wrapper);
        }
        // Map new id
        setData(wrapper.getId(), wrapper);
        // The wrapper is set up before the update notice goes out, so the redraw already sees the
        // screen type and dialog handler.
        handleItemWrapperLoaded(wrapper);
        notifyItemUpdated(wrapper.getId());
    }

    @Override
    public void onItemWrapperUpdated(ItemWrapper wrapper) {
        // A wrapper with no position in this carousel is added as a new item; one already present
        // only has its positions redrawn.
        if (getPositions(wrapper.getId()).isEmpty()) {
            addItem(wrapper.getId(), wrapper);
        } else {
            notifyItemUpdated(wrapper.getId());
        }
    }

    @Override
    public void onItemFailed(String itemId, MediaBrowseResultCode resultCode) {
        // Remove from current carousel
        removeItemById(itemId);
    }

    @Override
    public void onReferenceItemsFinishedLoading() {
        // Runs the waiting callback, if any, once; any callback set after this point runs
        // immediately.
        mReferenceItemsFinishedLoading = true;
        if (mRestoreStackOnRefItemsLoadedCallback != null) {
            mRestoreStackOnRefItemsLoadedCallback.onCallback(null);
            mRestoreStackOnRefItemsLoadedCallback = null;
        }
    }

    @Override
    public void onItemUpdate(String ref) {
        // Only refs this adapter currently holds are queued, and nothing is requested until the
        // next onShow.
        if (getItem(ref) != null) {
            mRefsNeedingUpdates.add(ref);
        }
    }

    /**
     * creates item wrappers for the items to request
     *
     * @param listOfIdsToRequest the items to request data for
     * @return the ids to preload
     */
    @Override
    protected List<String> createItemWrappers(List<String> listOfIdsToRequest) {
        // Wrappers are generated for every requested id, and the same list is returned, so each of
        // those ids is also passed on for preloading.
        mWrapperFactory.generateItemWrappers(listOfIdsToRequest);
        return listOfIdsToRequest;
    }

    protected void handleItemWrapperLoaded(ItemWrapper wrapper) {
        // Every loaded wrapper takes this adapter's screen type; TV wrappers also get the policy's
        // dialog handler, but only when a policy exists.
        wrapper.setScreenType(getScreenType());
        if(getFactoryPolicy() != null && wrapper instanceof TvItemWrapper)
            ((TvItemWrapper)wrapper).setDialogsOnShownHandler(getFactoryPolicy().getDialogsOnShownHandler());
    }

    @Override
    public void addIntentExtras(Intent detailPageIntent, String id)
    {
        super.addIntentExtras(detailPageIntent, id);
        // The clickstream item data is copied into a Bundle of strings and attached under
        // "CS_ITEM_DATA"; null data adds no extra.
        Map<String, String> csItemData = getClickstreamItemData();
        if(csItemData != null){
            Bundle data = new Bundle();
            for(Map.Entry<String, String> kvp : csItemData.entrySet()){
                data.putString(kvp.getKey(), kvp.getValue());
            }
            detailPageIntent.putExtra("CS_ITEM_DATA", data);
        }
    }

    /**
     * Acts only on video wrappers with non-null, expired viewing options, and re-requests that one
     * item by its ref.
     */
    private void updateVOIfExpired(int position) {
        ItemWrapper wrapper = getItem(position);
        if (wrapper != null && wrapper instanceof VideoItemWrapper) {
            ViewingOptionViewModel viewingOptions = ((VideoItemWrapper) wrapper).getViewingOptions();
            if (viewingOptions != null && viewingOptions.isExpired()) {
                requestItemData(Arrays.asList(wrapper.getItem().getRef()));
            }
        }
    }
}
