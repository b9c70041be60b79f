/*
 * Provides the shared carousel adapter logic for lists of ItemWrapper objects shown in
 * DecoratedCoverViews, leaving subclasses to report item positions for click-stream ref markers.
 * The constructor settles the wrapper policy and builds an ItemWrapperFactory that gets this
 * adapter as both its wrapper callback and its carousel callback. View creation and updates run
 * through configureView, which applies the wrapper's decorations and binds either a stack adapter
 * or a single item, while detaching removes those decorations again. Clicks, long clicks and keys
 * go to the wrapper first and fall back to the paging base class, and preload dwell times are
 * recomputed from the attached carousels whenever one is added or removed.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.MissingImageFactory;
import com.amazon.tv.carousel.RegionOfInterest;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.adapter.PagingCarouselAdapter;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.StackItemWrapper;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.ItemWrapperFactory;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.sics.ImageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for all adapters implementing carousel views with arbitrary
 * {@link ChannelableObject} items.
 * <p>
 * It wraps each {@link ChannelableObject} in its own {@link ItemWrapper} instance.
 * These can be substituted dynamically by {@link ItemWrapperFactory}.
 */
public abstract class ItemCarouselAdapter<IdentifierType> extends
        PagingCarouselAdapter<IdentifierType, ItemWrapper, DecoratedCoverView> implements ItemCarouselCallback,
        ItemWrapperFactory.ItemWrapperCallback {

    /**
     * Dwell delays in milliseconds. updateDwellTimes only ever raises the selected-item delay and
     * then sets the page delay to twice it.
     */
    protected int mDwellTimeBeforePagePreloadMs = 1000;
    protected int mDwellTimeBeforeSelectedPreloadMs = 300;

    /**
     * Built once in the constructor and used to fetch viewing options for wrapped items.
     */
    protected ItemWrapperFactory mWrapperFactory = null;
    protected final ChannelableObject mChannelableObject;

    private final String mCsPageType;
    private ScreenType mScreenType = null;
    /**
     * Filled either from the constructor argument or lazily by getFactoryPolicy with a
     * default-built policy.
     */
    private WrapperFactoryPolicy mWrapperFactoryPolicy = null;
    /**
     * Zero means no width is applied; only a positive value is pushed to views in getView.
     */
    private float mDefaultCoverWidth = 0.0f;

    /**
     * Handed only to cover views newly created in getView; recycled views are not given it again.
     */
    private final MissingImageFactory mMissingImageFactory;

    public ItemCarouselAdapter(Context context, List<IdentifierType> items, ImageManager imageManager,
                               MissingImageFactory missingImageFactory, ChannelableObject channelableObject,
                               int pageSize, int pagePrefetchCount, WrapperFactoryPolicy wrapperFactoryPolicy, final String clickstreamPageType) {
        super(context, items, imageManager, pageSize, pagePrefetchCount);
        mMissingImageFactory = missingImageFactory;
        mChannelableObject = channelableObject;
        mCsPageType = clickstreamPageType;
        // With no policy given, getFactoryPolicy builds and caches a default one, so the local
        // variable and the field end up referring to the same policy either way.
        if (wrapperFactoryPolicy == null) {
            wrapperFactoryPolicy = getFactoryPolicy();
        } else {
            setFactoryPolicy(wrapperFactoryPolicy);
        }
        // The application context must be a BuellerApplication, otherwise this cast throws
        // ClassCastException.
        mWrapperFactory = new ItemWrapperFactory((BuellerApplication) mContext.getApplicationContext(),
                /* callback */ this, wrapperFactoryPolicy, /* itemCarouselCallback */ this);
    }

    public ItemCarouselAdapter(Context context, List<IdentifierType> items,
                               ImageManager imageManager, MissingImageFactory missingImageFactory,
                               ChannelableObject channelableObject, WrapperFactoryPolicy wrapperFactoryPolicy,
                               final String clickstreamPageType) {
        // Page size and prefetch count come from RemoteSettings instead of fixed values.
        this(context, items, imageManager, missingImageFactory, channelableObject,
                RemoteSettings.ITEM_CAROUSEL_PAGE_SIZE.getValue(),
                RemoteSettings.ITEM_CAROUSEL_PAGE_PREFETCH_COUNT.getValue(), wrapperFactoryPolicy,
                clickstreamPageType);
    }

    @Override
    public void onCarouselViewAdded(CarouselView<?> carousel) {
        super.onCarouselViewAdded(carousel);
        updateDwellTimes();
    }

    @Override
    public void onCarouselViewRemoved(CarouselView<?> carousel) {
        super.onCarouselViewRemoved(carousel);
        updateDwellTimes();
    }

    /*
     * Dwell time to preload information about (and images of) the item that will be selected after scrolling.
     */
    private void updateDwellTimes() {
        // Example: a threshold of 0.5 s gives 500 ms plus 50 = 550 ms, max(550, 300) sets the
        // selected delay to 550 ms and the page delay becomes 1100 ms. Because of the max,
        // removing a carousel never lowers either delay.
        for (CarouselView<?> carousel : getCarouselList()) {
            final float longScrollThresholdSeconds = carousel.getLongScrollThreshold();
            // The cast truncates, so 0.3337 s becomes 333 ms.
            final int longScrollThreshold = (int) (longScrollThresholdSeconds * 1000.0f);
            // Add a constant margin of 50 ms on top of the long-scroll threshold.
            mDwellTimeBeforeSelectedPreloadMs = Math.max(longScrollThreshold + 50, mDwellTimeBeforeSelectedPreloadMs);
        }
        // Wait twice the delay from above for a full page preload.
        mDwellTimeBeforePagePreloadMs = 2 * mDwellTimeBeforeSelectedPreloadMs;
    }

    /*
     * Set screen type for items that might be launched from this carousel.
     */
    @Deprecated
    public void setScreenType(ScreenType type) {
        // Only wrappers present right now are updated; positions without a wrapper are skipped.
        mScreenType = type;
        final int count = getCount();
        ItemWrapper item = null;
        for (int i = 0; i < count; ++i) {
            item = getItem(i);
            if (item != null) {
                item.setScreenType(mScreenType);
            }
        }
    }

    @Deprecated
    public ScreenType getScreenType() {
        return mScreenType;
    }

    private void configureView(final ItemWrapper item, final DecoratedCoverView view, final int position,
                               final CarouselView<?> carousel) {
        if (item != null) {
            // An item counts as selected only when it is the very object the carousel has selected
            // and the carousel has focus, so an unfocused carousel shows no selected decoration.
            final boolean selected = (carousel.getSelectedItem() == item) && carousel.isFocused();
            item.updateViewDecorations(view, selected);
        }
        // Stack items bind through setAdapter, with a null adapter when the wrapper is not a
        // StackItemWrapper; all other items, including a null item, go through setItem.
        if (item != null && item.isStack()) {
            CarouselAdapter1D adapter = null;
            if (item instanceof StackItemWrapper) {
                adapter = ((StackItemWrapper) item).getAdapter();
            }
            view.setAdapter(item, adapter, position);
        } else {
            view.setItem(item, position);
        }
    }

    @Override
    public void onCarouselItemViewDetached(final CarouselView<?> carousel, final View view) {
        super.onCarouselItemViewDetached(carousel, view);

        final DecoratedCoverView coverView = (DecoratedCoverView) view;
        final ItemWrapper item = (ItemWrapper) coverView.getItem();
        if (item != null) {
            // Removing decorations and clearing the item keeps a detached view from holding the
            // old wrapper while it waits for reuse.
            item.removeViewDecorations(coverView);
            coverView.clearItem();
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ItemWrapper item = getItem(position);
        // A recycled view is reused as is; only a new view receives the missing-image factory and
        // image URL parameters, while mode, cover width and configuration are applied to both.
        final DecoratedCoverView view =
                (convertView != null) ? (DecoratedCoverView) convertView : new DecoratedCoverView(mContext,
                        getImageManager(), item, mMissingImageFactory, getImageUrlParams());
        view.setMode(mMode);
        if (mDefaultCoverWidth > 0) {
            view.setDefaultCoverWidth(mDefaultCoverWidth);
        }
        // The parent must be a CarouselView, since configureView reads its selected item and
        // focus.
        configureView(item, view, position, (CarouselView) parent);
        return view;
    }

    @Override
    public void onCarouselItemUpdate(final CarouselView<?> carousel, final View view, final int position) {
        super.onCarouselItemUpdate(carousel, view, position);
        final ItemWrapper item = getItem(position);
        final DecoratedCoverView coverView = (DecoratedCoverView) view;
        configureView(item, coverView, position, carousel);
    }

    @Override
    public boolean onCarouselItemClicked(final CarouselView<?> carousel, final View view, final int position) {
        // Let the wrapper handle click.
        boolean handled = false;
        final ItemWrapper item = getItem(position);
        // The wrapper only sees clicks in an entered carousel; otherwise, or when the wrapper
        // declines, the base class decides.
        if (item != null && carousel.isEntered()) {
            handled = item.onItemClick(carousel);
            if (!handled) {
                // The click in an entered carousel was not handled by the wrapper, so ignore the
                // next window focus change for scaling.
                carousel.setIgnoreWindowFocusForScale(true);
            }
        }
        return handled || super.onCarouselItemClicked(carousel, view, position);
    }

    @Override
    public boolean onCarouselItemLongClicked(CarouselView<?> carousel, View view, int position) {
        final ItemWrapper item = getItem(position);
        // Same gating as clicks: a long click reaches the wrapper only in an entered carousel and
        // falls back to the base class otherwise.
        return (item != null && carousel.isEntered() && item.onItemLongClick(carousel))
                || super.onCarouselItemLongClicked(carousel, view, position);
    }

    @Override
    public boolean onCarouselKeyDown(final CarouselView<?> carousel, final View view, final int position,
                                     final int keyCode, final KeyEvent event) {
        // The base class handles the key first; the wrapper only gets keys left unhandled, and a
        // key it handles triggers requestUpdate so the carousel redraws.
        boolean result = super.onCarouselKeyDown(carousel, view, position, keyCode, event);
        if (!result) {
            final ItemWrapper item = getItem(position);
            if ((item != null) && item.handleKeyDown(carousel.getContext(), keyCode, event)) {
                carousel.requestUpdate();
                result = true;
            }
        }
        return result;
    }

    @Override
    public Rect getViewPadding(final int width, final int height) {
        final CarouselView<?> carousel = getFirstCarousel();
        // Padding comes from the first attached carousel's context; with none attached the base
        // class default is returned.
        if (carousel != null) {
            return DecoratedCoverView.getViewPadding(carousel.getContext(), width, height);
        } else {
            return super.getViewPadding(width, height);
        }
    }

    /**
     * Requests viewing options for each item in a given map of {@link VideoItem}s to {@link ItemWrapper}s.
     *
     * @param items A map from {@link VideoItem}s to {@link ItemWrapper}s.
     */
    public void requestViewingOptions(Map<VideoItem, ItemWrapper> items) {
        // Delegate given items to wrapper factory.
        if (!items.isEmpty()) {
            // An empty map is not passed on, so the factory is only called when there are items to
            // update.
            mWrapperFactory.updateViewingOptions(items);
        }
    }

    @Override
    public boolean isUserRemovalSupported() {
        // False when there is no channelable object or that object does not support removal.
        return (mChannelableObject != null) && mChannelableObject.isRemoveSupported();
    }

    @Override
    public void removeFromCarousel(final String asinOrContentId, final SmartlistIdentifier smartlistIdentifier) {
        // Nothing happens without removal support or a smartlist identifier; otherwise the
        // channelable object's ref is removed from the identified smartlist through
        // SmartlistManager.
        if (isUserRemovalSupported()) {
            if (smartlistIdentifier != null) {
                // Issue the removal from underlying smartlist.
                SmartlistManager.getInstance().removeRefFromList(mChannelableObject.getRef(), smartlistIdentifier, null);
            }
        }
    }

    @Override
    public void addIntentExtras(final Intent intent, final String targetId) {
        // No-op by default.
    }

    /*
     * Provides pageType for reporting clicks from each type of list
     */
    @Override
    public String getClickStreamPageType() {
        return mCsPageType;
    }

    /*
     * Generates a refMarker for this item, given which ContentList the caller is in as well as which index in the list
     * item #1 is. If the csPageType is invalid or positions are invalid, returns null.
     */
    @Override
    public String generateRefMarker(final String id, final boolean idIsContentId) {
        // Returns null when the page type is empty, when positionsOfItem gives null or an empty
        // list, or when its first entry is null. Only the first position is used: for positions
        // [4, 9] the marker is built from 4.
        if (!TextUtils.isEmpty(mCsPageType)) {
            final List<Integer> positions = positionsOfItem(id, idIsContentId);
            if (positions != null && !positions.isEmpty() && positions.get(0) != null) {
                final String refmarkerTarget;
                // If mChannelableObject exists and has a clickstream ID set, use that. Otherwise, use the page type.
                if (mChannelableObject != null && !TextUtils.isEmpty(mChannelableObject.getClickStreamId())) {
                    refmarkerTarget = mChannelableObject.getClickStreamId();
                } else {
                    refmarkerTarget = mCsPageType;
                }
                return ClickStreamReporter.generateRefMarker(refmarkerTarget, positions.get(0));
            }
        }
        return null;
    }

    /**
     * Subclasses return the positions of the item with the given id; only the first entry feeds
     * the ref marker, and null or an empty list means no marker.
     */
    protected abstract List<Integer> positionsOfItem(final String id, final boolean idIsContentId);

    @Override
    public Map<String, String> getClickstreamItemData() {
        // Null when the adapter has no channelable object.
        return mChannelableObject != null ? mChannelableObject.getCsItem() : null;
    }

    @Override
    public String getListName() {
        return mChannelableObject.getText();
    }

    /**
     * Lazily builds a default policy once and returns that same instance afterwards; the
     * constructor also calls it when no policy is given.
     */
    protected WrapperFactoryPolicy getFactoryPolicy() {
        if (mWrapperFactoryPolicy == null) {
            mWrapperFactoryPolicy = new WrapperFactoryPolicy.Builder().build();
        }
        return mWrapperFactoryPolicy;
    }

    protected void setFactoryPolicy(final WrapperFactoryPolicy policy) {
        mWrapperFactoryPolicy = policy;
    }

    public List<IdentifierType> getVisibleItemIds() {
        List<IdentifierType> visibleItemIds = new ArrayList<IdentifierType>();
        // Needs at least one attached carousel. The region's first index is included and its
        // second excluded: first 2 and second 5 yield the ids at positions 2, 3 and 4.
        RegionOfInterest regionOfInterest = getFirstCarousel().getRegionOfInterest();
        for (int i = regionOfInterest.first; i < regionOfInterest.second; i++) {
            final IdentifierType id = getIdentifier(i);
            visibleItemIds.add(id);
        }
        return visibleItemIds;
    }

    public void setDefaultCoverWidth(float defaultCoverWidth) {
        // Only views going through getView after this call pick up the width, and only when it is
        // positive.
        mDefaultCoverWidth = defaultCoverWidth;
    }

}
