/*
 * Binds ReferenceItem cards to ImageViews, taking the image either from the item itself or, for
 * STACK items, from the first Item of the channel the reference points to. For a stack,
 * bindViewToImageFromNestedChannel requests the referenced object. NestedChannelCallback receives
 * a Channel or BannerChannelV1 and requests its first ref, and the inner ChannelItemCallback loads
 * that Item's wide-screen image. Each view holder owns at most one NestedChannelCallback, and
 * every bind unbinds first, which cancels pending requests and drops the view reference so late
 * results are ignored. With LTS enabled, direct loads also trace timing, post visibility events
 * and record per-tab metrics.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.res.Resources;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.tracing.Trace;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.dwell.MbDwellingState;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.model.BannerChannelV1;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ReferenceItemPresenter extends DefaultCoverPresenter {
    private static final String TAG = "ReferenceItemPresenter";
    /**
     * Created lazily by getMediaBrowseItemDataSource, so all access should go through that method.
     */
    private IDataSource mMediaBrowseItemDataSource;

    private class NestedChannelCallback implements IDataSource.IDataRequestCallback {
        /**
         * Second-stage request for the nested channel's first item. It is kept so cancelCallback
         * can cancel it as well as the first stage.
         */
        private ChannelItemCallback mPendingItemCallback;
        /**
         * Weak so a pending request does not keep the card view alive. cancelCallback sets it to
         * null, and both callbacks then ignore any later results.
         */
        private WeakReference mView;

        private class ChannelItemCallback implements IDataSource.IDataRequestCallback {
            private ChannelItemCallback() {
            }

            public void onSuccess(Map items) {
                // A null mView means the callback was cancelled, so the result is dropped.
                if (NestedChannelCallback.this.mView != null) {
                    Set entrySet = items.entrySet();
                    // Only one item was requested, so any other count means the image may come
                    // from an unexpected item. The count is reported, but binding still goes
                    // ahead.
                    if (entrySet.size() != 1) {
                        UnhandledException.onException(ReferenceItemPresenter.TAG, new IllegalStateException("ReferenceItemPresenter expected one nested channel item but got " + entrySet.size() + " We may show wrong stack image."));
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
                        // Bind the first Item of each entry
                        for (CacheableObject cacheableObject : (List<CacheableObject>) entry.getValue()) {
                            // Non-Item objects are skipped. The break after binding means only the
                            // first Item in each list is used.
                            if (Item.class.isAssignableFrom(cacheableObject.getClass())) {
                                Item item = (Item) cacheableObject;
                                // The view may have been garbage collected while the request ran;
                                // in that case nothing is bound.
                                ImageView imageView = (ImageView) NestedChannelCallback.this.mView.get();
                                if (imageView != null) {
                                    Pair wideScreenImageUrl = ItemImageUtil.getWideScreenImageUrl(item);
                                    // Uses the plain bindViewToImage, so stack images get no
                                    // trace, visibility event or metrics even when LTS is enabled.
                                    ReferenceItemPresenter.this.bindViewToImage(imageView, (String) wideScreenImageUrl.first, (ImageLoaderUrlParams) wideScreenImageUrl.second);
                                }
                                break;
                            }
                        }
                    }
                }
            }

            public void onFailure(List itemRefs) {
                if (Utils.isSafeLoggable(ReferenceItemPresenter.TAG, 3)) {
                    Log.d(ReferenceItemPresenter.TAG, "Failed to fetch content for: " + itemRefs);
                }
            }

            public void onFinished() {
            }
        }

        public NestedChannelCallback(ImageView view) {
            this.mView = new WeakReference(view);
        }

        /**
         * First stage: receives the referenced object and, for each Channel or BannerChannelV1 in
         * the result, starts a second request for that channel's first ref. Objects of other types
         * are ignored.
         */
        public void onSuccess(Map items) {
            if (this.mView != null) {
                Set entrySet = items.entrySet();
                if (entrySet.size() != 1) {
                    Log.w(ReferenceItemPresenter.TAG, "ReferenceItemPresenter expected one nested channel but got " + entrySet.size() + " We may show wrong stack image.");
                }
                Iterator it = entrySet.iterator();
                while (it.hasNext()) {
                    for (CacheableObject cacheableObject : (List<CacheableObject>) ((Map.Entry) it.next()).getValue()) {
                        if ((cacheableObject instanceof Channel) || (cacheableObject instanceof BannerChannelV1)) {
                            List refs = ((ChannelableObject) cacheableObject).getRefs();
                            // A channel without refs cannot supply a stack image. This is reported
                            // and the callback returns at once, so no image is requested for this
                            // card.
                            if (refs == null || refs.isEmpty()) {
                                UnhandledException.onException(ReferenceItemPresenter.TAG, new IllegalStateException("Stack ReferenceItem missing its nested channel"));
                                return;
                            }
                            // Request the first item of the nested channel to use as the stack image
                            List arrayList = new ArrayList(1);
                            arrayList.add((String) refs.get(0));
                            this.mPendingItemCallback = new ChannelItemCallback();
                            ReferenceItemPresenter.this.getMediaBrowseItemDataSource().requestItems(arrayList, this.mPendingItemCallback);
                        }
                    }
                }
            }
        }

        public void onFailure(List itemRefs) {
            if (Utils.isSafeLoggable(ReferenceItemPresenter.TAG, 3)) {
                Log.d(ReferenceItemPresenter.TAG, "Failed to fetch content for: " + itemRefs);
            }
        }

        public void onFinished() {
        }

        /**
         * Cancels both stages on the shared data source and clears the view reference. It is
         * called by the view holder on unbind, or when a new bind replaces this callback.
         */
        public void cancelCallback() {
            IDataSource dataSource = ReferenceItemPresenter.this.getMediaBrowseItemDataSource();
            dataSource.cancelRequestForCallback(this);
            if (this.mPendingItemCallback != null) {
                dataSource.cancelRequestForCallback(this.mPendingItemCallback);
                this.mPendingItemCallback = null;
            }
            this.mView = null;
        }
    }

    /**
     * Holds the card's stack-image callback and its dwell state. The dwell model is set on bind
     * and cleared on unbind, and onCreateViewHolder forwards focus changes to it.
     */
    private class ReferenceItemViewHolder extends LifecycleAwareViewHolder {
        private NestedChannelCallback mChannelCallback;
        private final MbDwellingState mDwellingState;

        private ReferenceItemViewHolder(ImageView view, SceneNodeLifecycleObservable sceneLifecycle) {
            super(view, sceneLifecycle);
            this.mDwellingState = new MbDwellingState(1);
        }

        public void cancelBindViewCallback() {
            if (this.mChannelCallback != null) {
                this.mChannelCallback.cancelCallback();
                this.mChannelCallback = null;
            }
        }

        public MbDwellingState getDwellingState() {
            return this.mDwellingState;
        }

        /**
         * Cancels any earlier callback before creating the new one, so at most one request chain
         * writes into this view.
         */
        public NestedChannelCallback newBindViewCallback(ImageView view) {
            if (this.mChannelCallback != null) {
                this.mChannelCallback.cancelCallback();
            }
            this.mChannelCallback = new NestedChannelCallback(view);
            return this.mChannelCallback;
        }
    }

    public ReferenceItemPresenter(SceneNodeLifecycleObservable sceneLifecycle, RemoteSettings remoteSettings) {
        super(sceneLifecycle, remoteSettings);
    }

    public ReferenceItemPresenter(SceneNodeLifecycleObservable sceneLifecycle, String screenTab, RemoteSettings remoteSettings) {
        super(sceneLifecycle, remoteSettings);
        // When mScreenTab is set, LTS image loads record per-tab success and failure counters and
        // pass the tab to the tile cache strategy.
        this.mScreenTab = screenTab;
    }

    /**
     * Returns the same instance for the presenter's lifetime, so cancelCallback reaches the data
     * source that issued the request.
     */
    private IDataSource getMediaBrowseItemDataSource() {
        if (this.mMediaBrowseItemDataSource == null) {
            this.mMediaBrowseItemDataSource = new MediaBrowseItemDataSource();
        }
        return this.mMediaBrowseItemDataSource;
    }

    /**
     * Does nothing if either the view or the URL is null. On a load error the default card image
     * is shown, and the view is tagged with the URL for scene transitions.
     */
    protected void bindViewToImage(ImageView cardImageView, String imageUrl, ImageLoaderUrlParams imageLoaderUrlParams) {
        if (cardImageView != null && imageUrl != null) {
            Dependencies.get().getImageLoader().with(cardImageView.getContext()).load(imageUrl, imageLoaderUrlParams).error(this.mDefaultCardImage).usingLifecycleObservable(this.mLifecycleObservable).into(cardImageView);
            SceneNodePresenter.tagTransitionElement(cardImageView, imageUrl, null);
        }
    }

    /**
     * A stack's image is not on the reference itself, so the referenced object is requested first
     * and NestedChannelCallback does the rest.
     */
    void bindViewToImageFromNestedChannel(final ReferenceItemViewHolder view, ReferenceItem item) {
        List arrayList = new ArrayList(1);
        arrayList.add(item.getItemRef());
        getMediaBrowseItemDataSource().requestItems(arrayList, view.newBindViewCallback((ImageView) view.view));
    }

    /**
     * Same load as bindViewToImage, plus a TileImageAutoCacheStrategy built from the view, the
     * screen tab and the item ref, and a listener that closes the trace section and reports the
     * result.
     */
    protected void bindViewToImageWithVisibility(Presenter.ViewHolder holder, final ReferenceItem item, ImageView cardImageView, final String imageUrl, final ImageLoaderUrlParams imageLoaderUrlParams) {
        final ReferenceItemViewHolder vh = (ReferenceItemViewHolder) holder;
        // The same id opens the async trace section here and closes it in the load listener.
        final int trackingId = new Random().nextInt();
        if (!(cardImageView == null || imageUrl == null)) {
            Trace.beginAsyncSection("Launcher_refItem_image_load", trackingId);
            Dependencies.get().getImageLoader().with(cardImageView.getContext()).load(imageUrl, imageLoaderUrlParams).cacheStrategy(new TileImageAutoCacheStrategy(cardImageView, this.mScreenTab, item.getRef())).error(this.mDefaultCardImage).usingLifecycleObservable(this.mLifecycleObservable).listener(new ImageRequest.OnImageLoadedListener() {
                public void onImageLoaded() {
                    Trace.endAsyncSection("Launcher_refItem_image_load", trackingId);
                    // Only a successful load posts the resolved visibility event and starts
                    // lifecycle tracking on the holder; a failure does neither.
                    VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolved(item));
                    if (ReferenceItemPresenter.this.mScreenTab != null) {
                        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.ImageLoadSuccessCount.get(ReferenceItemPresenter.this.mScreenTab));
                    }
                    vh.startTrackingLifecycle();
                }

                public void onImageLoadFailed() {
                    Trace.endAsyncSection("Launcher_refItem_image_load", trackingId);
                    // The wtf log runs only when the random check passes, but the failure counter
                    // below is recorded for every failure whenever a tab is set.
                    if (Util.isRandomlyChosen(10000)) {
                        Log.wtf(ReferenceItemPresenter.TAG, "Failed to load image from URL " + imageUrl + ";params: " + imageLoaderUrlParams.toString());
                    }
                    if (ReferenceItemPresenter.this.mScreenTab != null) {
                        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.Launcher.ImageLoadFailureCount.get(ReferenceItemPresenter.this.mScreenTab));
                    }
                }
            }).into(cardImageView);
            SceneNodePresenter.tagTransitionElement(cardImageView, imageUrl, null);
        }
    }

    /**
     * Resets the holder fully before rebinding, so a recycled view cannot receive a late image
     * meant for its previous item. It then sizes the card and either starts the nested-channel
     * lookup for STACK items or loads the item's own image.
     */
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ReferenceItem referenceItem = (ReferenceItem) item;
        ReferenceItemViewHolder vh = (ReferenceItemViewHolder) viewHolder;
        onUnbindViewHolder(viewHolder);
        // Runs before the null check, so for a null item the dwell model is set to null and the
        // view stays unbound.
        vh.getDwellingState().setMbModel(referenceItem);
        if (referenceItem != null) {
            super.onBindViewHolder(viewHolder, item);
            Resources resources = this.mContext.getResources();
            // Default ratio taken from two dimension resources. It is used only when there is no
            // presenter override and the item gives no display ratio.
            float aspectRatio = resources.getDimension(2131165780) / resources.getDimension(2131165779);
            int cardHeight = getCardHeight(this.mContext);
            // Precedence is the presenter override (any value other than -1), then the item's
            // display ratio, then the resource default. For example, with no override, an item
            // ratio of 1.5 and a card height of 200, the image width set below is 300.
            aspectRatio = getAspectRatioOverride() != -1.0f ? getAspectRatioOverride() : referenceItem.getDisplayAspectRatio() != null ? referenceItem.getDisplayAspectRatio().floatValue() : aspectRatio;
            setImageWidth((int) (((float) cardHeight) * aspectRatio));
            ImageView cardImageView = (ImageView) viewHolder.view;
            int cardWidth = getCardWidth(this.mContext);
            // The card size is applied only if the view already has layout params. The width comes
            // from getCardWidth, not from the image width computed above.
            if (cardImageView.getLayoutParams() != null) {
                cardImageView.getLayoutParams().height = cardHeight;
                cardImageView.getLayoutParams().width = cardWidth;
                cardImageView.requestLayout();
            }
            cardImageView.setScaleType(DEFAULT_SCALE_TYPE);
            cardImageView.setContentDescription(referenceItem.getText());
            if (referenceItem.getReferencedType() == ReferenceItem.ReferencedType.STACK) {
                bindViewToImageFromNestedChannel(vh, referenceItem);
                return;
            }
            String imageUrl;
            ImageLoaderUrlParams imageLoaderUrlParams;
            Pair wideScreenImageUrl = ItemImageUtil.getWideScreenImageUrl(referenceItem);
            String wideScreenUrl = (String) wideScreenImageUrl.first;
            // All three branches use the same URL and differ only in the params. Items that ignore
            // URL params get NONE; otherwise the presenter override is used when set, else the
            // params paired with the URL.
            if (referenceItem.getIgnoreImageUrlParams()) {
                imageUrl = wideScreenUrl;
                imageLoaderUrlParams = ImageLoaderUrlParams.NONE;
            } else if (getImageLoaderUrlParamsOverride() == null) {
                imageUrl = wideScreenUrl;
                imageLoaderUrlParams = (ImageLoaderUrlParams) wideScreenImageUrl.second;
            } else {
                imageUrl = wideScreenUrl;
                imageLoaderUrlParams = getImageLoaderUrlParamsOverride();
            }
            // Only the LTS path adds the cache strategy, trace section, visibility event and
            // metrics to the load.
            if (LTSUtil.isLTSEnabled()) {
                bindViewToImageWithVisibility(viewHolder, referenceItem, cardImageView, imageUrl, imageLoaderUrlParams);
            } else {
                bindViewToImage(cardImageView, imageUrl, imageLoaderUrlParams);
            }
        }
    }

    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        setupDefaultImage(parent.getContext());
        final ReferenceItemViewHolder vh = new ReferenceItemViewHolder(createView(parent), this.mLifecycleObservable);
        // The focus listener stays for the holder's lifetime, while the dwell model it feeds is
        // swapped on each bind.
        vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                vh.getDwellingState().onFocusChange(hasFocus);
            }
        });
        return vh;
    }

    /**
     * Also called at the start of every bind, so it must handle a holder that has never been
     * bound. cancelBindViewCallback does nothing when no callback exists.
     */
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        ReferenceItemViewHolder vh = (ReferenceItemViewHolder) viewHolder;
        vh.cancelBindViewCallback();
        vh.getDwellingState().setMbModel(null);
        vh.stopTrackingLifecycle();
    }
}
