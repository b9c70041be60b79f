/*
 * Shows a media browse channel as a horizontal leanback row. It builds a data controller from the
 * row's item data, a debounced display controller that pushes item lists into the row adapter with
 * a ref-based diff, and a class-keyed presenter selector whose view creators follow the styles'
 * viewMode. On bind it reads the channel model to choose the image height, aspect ratio override,
 * banner transform and item animator, styles the grid, then pushes height and ratio into the
 * presenters attached to the row's adapter. Unbind restores the default row height, and banner
 * rows use BannerRowTransform for selected-item scaling and margins.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.sceneflow.data.ListRowPresenterStyles;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainPersonItemViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.FarFieldViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.IViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ItemCardPresenterSelector;
import com.amazon.tv.launcher.ui.viewdataextractor.FilledAdViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.MbItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.VideoItemViewDataExtractor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.leanback.scrolling.FireTvVerticalScrollingLayoutTransform;
import com.amazon.tv.leanback.scrolling.ScaleSelectedTransform;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.DiffCallback;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.BannerChannelV1;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.utils.Utils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MediaBrowseChannelListRowPresenter extends BaseListRowPresenter {
    private static final String TAG = Utils.safeTag(MediaBrowseChannelListRowPresenter.class.getSimpleName());
    /**
     * Scale handed to BannerRowTransform for the selected banner item.
     */
    private static final float BANNER_FRACTION_SCALE = 1.0333F;

    private final Context mContext;
    /**
     * Handler given to data controllers; display controllers get their own main-looper handler
     * instead.
     */
    private final Handler mHandler;
    private final DataControllerFactory mDataControllerFactory;
    /**
     * Styles supply viewMode and animateChanges.
     */
    protected final SceneNodePresenterStyles mStyles;
    private final RemoteSettings mRemoteSettings;
    private DynamicallyUpdateContinueWatchingRowFeature mDynamicallyUpdateContinueWatchingRowFeature;
    private final TileUtils mTileUtils;

    /**
     * Diff Callback that lets duplicate data be shown.
     *
     * Items are matched by their ref when they implement CacheableObject, otherwise by equality.
     */
    DiffCallback mediaBrowseDiffCallback = new DiffCallback() {
        @Override
        public boolean areContentsTheSame(Object o, Object t1) {
            // Contents compare by equals, so an item with the same ref but changed fields counts
            // as the same item with new contents.
            return Objects.equals(o, t1);
        }

        @Override
        public boolean areItemsTheSame(Object o, Object t1) {
            // A non-CacheableObject throws ClassCastException and a null item throws
            // NullPointerException on getRef; both land in the catch and fall back to plain
            // equals.
            try {
                return Objects.equals(((CacheableObject) o).getRef(), ((CacheableObject) t1).getRef());
            } catch (Exception e) {
                return Objects.equals(o, t1);
            }
        }
    };


    public MediaBrowseChannelListRowPresenter(
            Context context,
            SceneNodePresenterStyles styles,
            RowHeaderPresenter rowHeaderPresenter,
            SceneNodeLifecycleObservable lifecycleObservable,
            EventBus eventBus,
            Handler handler,
            View.OnKeyListener onKeyListener,
            DataControllerFactory dataControllerFactory,
            AdultContentManager adultContentManager,
            RemoteSettings remoteSettings,
            DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature,
            TileUtils tileUtils,
            ItemKeyListener itemKeyListener) {
        super(
                styles,
                rowHeaderPresenter,
                lifecycleObservable,
                eventBus,
                onKeyListener,
                adultContentManager,
                remoteSettings,
                itemKeyListener
        );
        this.mContext = context;
        this.mStyles = styles;
        this.mHandler = handler;
        this.mDataControllerFactory = dataControllerFactory;
        this.mRemoteSettings = remoteSettings;
        this.mDynamicallyUpdateContinueWatchingRowFeature = dynamicallyUpdateContinueWatchingRowFeature;
        this.mTileUtils = tileUtils;
    }

    public IDataController createDataController(
            MediaBrowseItemData data,
            IDisplayController displayController,
            ArrayObjectAdapter adapter,
            ListRow parentRow
    ) {
        // Only the wrapped model from the item data reaches the factory; adapter and parentRow are
        // not used.
        return mDataControllerFactory.createFor(mContext, data.getData(), displayController, mLifecycleObservable, mHandler);
    }

    @Override
    public IDataController createDataController(
            Object data,
            IDisplayController displayController,
            ArrayObjectAdapter adapter,
            ListRow parentRow) {
        // Narrows the generic overload; data must be MediaBrowseItemData or the cast throws
        // ClassCastException.
        return createDataController((MediaBrowseItemData) data, displayController, adapter, parentRow);
    }

    @Override
    public IDisplayController createDisplayController(final ArrayObjectAdapter adapter, ListRow parentRow) {

        // The controller gets a main-looper Handler; the adapter changes below go through
        // postToAdapter instead of touching the adapter directly.
        FilteredArrayObjectAdapterDisplayController displayController = new FilteredArrayObjectAdapterDisplayController(adapter, new Handler(Looper.getMainLooper())) {
            @Override
            public void onRefreshItems(List items) {
                super.onRefreshItems(items);
                // A full refresh hands the whole list to setItems with mediaBrowseDiffCallback, so
                // old and new lists are matched by ref and then compared by contents.
                postToAdapter(() -> adapter.setItems(items, mediaBrowseDiffCallback));
            }

            @Override
            protected void onReplacedWithFilteredItems(List fitems) {
                // When adapter and filtered list are both empty there is nothing to replace, yet a
                // zero-length range change is still posted so the adapter emits a notification;
                // every other case uses the base replacement.
                if (adapter.size() == 0 && fitems.isEmpty()) {
                    postToAdapter(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyArrayItemRangeChanged(0, 0);
                        }
                    });
                } else {
                    super.onReplacedWithFilteredItems(fitems);
                }
            }
        };

        // The filtered controller is only reached through the debouncer.
        return new DisplayControllerDebouncer(displayController);
    }


    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // Extractors are created on each call; the video extractor takes its collaborators from
        // the Dependencies registry.
        FilledAdViewDataExtractor filledAdDataExtractor = new FilledAdViewDataExtractor();
        MbItemViewDataExtractor mbItemViewDataExtractor = new MbItemViewDataExtractor();
        VideoItemViewDataExtractor videoItemViewDataExtractor = new VideoItemViewDataExtractor(
                Dependencies.get().getAutoPlaybackUtils(),
                Dependencies.get().getMediaBrowse(),
                Dependencies.get().getComradeManager());

        // viewMode comes from the styles and defaults to CALTRAIN; any mode other than
        // FARFIELD_BASIC takes the default branch.
        ListRowPresenterStyles.ViewMode viewMode = ListRowPresenterStyles.ViewMode.fromString(
                mStyles.getString("viewMode", ListRowPresenterStyles.ViewMode.CALTRAIN.toString()));
        IViewCreator filledAdViewCreator = null;
        IViewCreator channelViewCreator = null;
        IViewCreator personViewCreator = null;
        IViewCreator videoViewCreator = null;

        switch (viewMode) {
            case FARFIELD_BASIC:
                // Far-field creators take only an extractor; person items reuse the generic item
                // extractor here.
                filledAdViewCreator = new FarFieldViewCreator(filledAdDataExtractor);
                channelViewCreator = new FarFieldViewCreator(mbItemViewDataExtractor);
                personViewCreator = new FarFieldViewCreator(mbItemViewDataExtractor);
                videoViewCreator = new FarFieldViewCreator(videoItemViewDataExtractor);
                break;
            case CALTRAIN:
            default:
                filledAdViewCreator = new CaltrainViewCreator(filledAdDataExtractor, mLifecycleObservable, mRemoteSettings);
                channelViewCreator = new CaltrainViewCreator(mbItemViewDataExtractor, mLifecycleObservable, mRemoteSettings);
                // In Caltrain mode person items get their own creator, while the other three share
                // CaltrainViewCreator.
                personViewCreator = new CaltrainPersonItemViewCreator(mbItemViewDataExtractor, mLifecycleObservable, mRemoteSettings);
                videoViewCreator = new CaltrainViewCreator(videoItemViewDataExtractor, mLifecycleObservable, mRemoteSettings);
                break;
        }

        // Each creator is wrapped in a compound presenter; the third argument is null for all
        // four.
        CompoundPresenter filledAdPresenter = new CompoundPresenter(mLifecycleObservable,
                                                                    filledAdViewCreator,
                                                                    null);
        MbItemCompoundPresenter channelItemPresenter = new MbItemCompoundPresenter(mLifecycleObservable, channelViewCreator, null);
        MbItemCompoundPresenter personPresenter = new MbItemCompoundPresenter(mLifecycleObservable, personViewCreator, null);
        MbItemCompoundPresenter videoItemPresenter = new MbItemCompoundPresenter(mLifecycleObservable, videoViewCreator, null);

        // Items are mapped by class: ReferenceItem and AppItem share one presenter instance, and
        // plain String items go to RefItemPresenter.
        TileAwarePresenterSelector presenterSelector = new TileAwarePresenterSelector(mLifecycleObservable,
                                                                                      mRemoteSettings,
                                                                                      mTileUtils);
        presenterSelector.addClassPresenter(VideoItem.class, videoItemPresenter);
        presenterSelector.addClassPresenter(PersonItem.class, personPresenter);
        presenterSelector.addClassPresenter(ReferenceItem.class, channelItemPresenter);
        presenterSelector.addClassPresenter(AppItem.class, channelItemPresenter);
        presenterSelector.addClassPresenter(String.class, new RefItemPresenter(mLifecycleObservable, mRemoteSettings));
        presenterSelector.addClassPresenter(FilledAdMBObject.class, filledAdPresenter);
        return presenterSelector;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);

        // Default height from a dimension resource; a channel's own item height replaces it below.
        int defaultImageHeight = (int) viewHolder.view.getResources().getDimension(2131165779);
        // Rows without item data keep only the base binding and none of the styling below.
        if (!(item instanceof ChannelListRow) || (((ChannelListRow) item).getItemData() == null)) {
            Log.i(TAG, "item is not ChannelListRow or item doesn't have any data yet");
            return;
        }
        ChannelListRow channelRow = (ChannelListRow) item;
        MediaBrowseItemData channelData = channelRow.getItemData();
        // -1 means no override; updatePresenterSelector then leaves the Caltrain creators' ratio
        // as it was.
        float aspectRatioOverride = -1;
        boolean usesBannerChannelRowTransform = false;
        //Before creatingSelector we need to check the data if there are banner types we need to handle.
        if (channelData != null && channelData.getData() instanceof ChannelableObject) {
            ChannelableObject channel = (ChannelableObject) channelData.getData();
            // A channel item height wins over the resource default, e.g. getItemHeight() of 300
            // makes defaultImageHeight 300.
            if (null != channel.getItemHeight()) {
                defaultImageHeight = channel.getItemHeight().intValue();
            }
        }
        //If instanceof BannerChannel then change the aspect ratio
        if (channelData != null && channelData.getData() instanceof BannerChannelV1) {
            // Banner channels get a fixed ratio and, when they set no item height, a separate
            // banner dimension instead of the default.
            aspectRatioOverride = 12.588235f;
            if ((((BannerChannelV1) channelData.getData()).getItemHeight()) == null) {
                defaultImageHeight = (int) viewHolder.view.getResources().getDimension(2131165353);
            }
            //if we are a banner channel we want to use the BannerRowTransform as well, and set that flag up.
            usesBannerChannelRowTransform = true;
        }
        //if the Channel has an aspect ratio override, then it will make sure we set that.
        if (channelData != null && channelData.getData() instanceof Channel) {
            // This check runs after the banner one, so a Channel's own aspect ratio override
            // replaces the banner ratio for an object that matches both.
            Channel channel = (Channel) channelData.getData();
            if (null != channel.getAspectRatioOverride()) {
                aspectRatioOverride = channel.getAspectRatioOverride().floatValue();
            }
        }
        // The holder must come from a ListRowPresenter or this cast throws.
        HorizontalGridView horizontalGridView = ((ListRowPresenter.ViewHolder) viewHolder).getGridView();
        // Banner rows pass an extra scale of 1 and install the banner transform; other rows use
        // the two-argument styling.
        if (usesBannerChannelRowTransform) {
            horizontalGridView.styleAsRow(false, defaultImageHeight, 1.f);
            horizontalGridView.setLayoutTransform(new BannerRowTransform(BANNER_FRACTION_SCALE));
        } else {
            horizontalGridView.styleAsRow(false, defaultImageHeight);
        }


        // The animator set here is kept for rows that are not continue-watching.
        if (mStyles.getBoolean("animateChanges", false)) {
            horizontalGridView.setItemAnimator(new DefaultItemAnimator());
            horizontalGridView.setAnimateChildLayout(true);
        }

        // The animator is set to null unless the feature is on and this is the
        // continue-watching row, or the styles enable animateChanges.
        if (mDynamicallyUpdateContinueWatchingRowFeature.isUpdateContinueWatchingRowEnabled() && channelRow.isContinueWatchingRow()) {
            // With the feature on, a continue-watching row gets a fresh animator even if one was
            // set just above.
            horizontalGridView.setItemAnimator(new DefaultItemAnimator());
        } else if (!mStyles.getBoolean("animateChanges", false)) {
            // Otherwise the animator is cleared, unless animateChanges set one above, in which
            // case it is kept.
            horizontalGridView.setItemAnimator(null);
        }


        // Runs last, with the final height and ratio worked out above.
        updatePresenterSelector(item, defaultImageHeight, aspectRatioOverride);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder viewHolder) {
        super.onUnbindRowViewHolder(viewHolder);
        // Resets the grid to the default height so a recycled holder does not keep a channel's
        // custom height.
        int defaultImageHeight = (int) viewHolder.view.getResources().getDimension(2131165779);
        HorizontalGridView horizontalGridView = ((ListRowPresenter.ViewHolder) viewHolder).getGridView();
        horizontalGridView.styleAsRow(false, defaultImageHeight);
    }

    protected void updatePresenterSelector(Object object, int imageHeight, float aspectRatioOverride) {
        // Callers must pass a ChannelListRow; the cast throws otherwise.
        ChannelListRow row = (ChannelListRow) object;
        PresenterSelector presenterSelector = row.getAdapter().getPresenterSelector();
        ClassPresenterSelector classPresenterSelector = null;
        // Only class-based selectors are handled. An ItemCardPresenterSelector, reached only when
        // it is also a ClassPresenterSelector, is unwrapped to its inner selector, and any other
        // selector leaves the presenters as they are.
        if (!(presenterSelector instanceof ClassPresenterSelector)) {
            // Unknown presenter
            return;
        } else if (presenterSelector instanceof ItemCardPresenterSelector) {
            classPresenterSelector = ((ItemCardPresenterSelector) presenterSelector).getClassPresenterSelector();
        } else {
            classPresenterSelector = (ClassPresenterSelector) presenterSelector;
        }
        // The setters change the selector's presenter objects in place, so each item they present
        // afterwards uses the new values.
        Presenter[] presenters = classPresenterSelector.getPresenters();
        for (int i = 0; i < presenters.length; i++) {
            Presenter presenter = presenters[i];
            // ReferenceItemPresenter gets banner settings only on MB banner rows;
            // DefaultCoverPresenter takes height and ratio on every row, including a ratio of -1.
            if (presenter instanceof ReferenceItemPresenter && row.isMbBannerChannel()) {
                ((ReferenceItemPresenter) presenter).setImageHeight(imageHeight);
                ((ReferenceItemPresenter) presenter).setAspectRatioOverride(aspectRatioOverride);
                ((ReferenceItemPresenter) presenter).setImageLoaderUrlParamsOverride(ImageLoaderUrlParams.FOR_BANNER);
            } else if (presenter instanceof DefaultCoverPresenter) {
                ((DefaultCoverPresenter) presenter).setImageHeight(imageHeight);
                ((DefaultCoverPresenter) presenter).setAspectRatioOverride(aspectRatioOverride);


            } else if (presenter instanceof CompoundPresenter) {
                // Both Caltrain creator types always take the height but take the ratio only when
                // it is not -1, so on rows without an override they keep their previous ratio;
                // far-field creators are not touched.
                IViewCreator viewCreator = ((CompoundPresenter) presenter).getViewCreator();
                if (viewCreator instanceof CaltrainViewCreator) {
                    ((CaltrainViewCreator) viewCreator).setImageHeight(imageHeight);
                    if (aspectRatioOverride != -1.f) {
                        ((CaltrainViewCreator) viewCreator).setAspectRatioOverride(aspectRatioOverride);
                    }
                } else if (viewCreator instanceof CaltrainBadgedViewCreator) {
                    ((CaltrainBadgedViewCreator) viewCreator).setImageHeight(imageHeight);
                    if (aspectRatioOverride != -1.f) {
                        ((CaltrainBadgedViewCreator) viewCreator).setAspectRatioOverride(aspectRatioOverride);
                    }
                }
            }

        }
    }


    /**
     * BannerRowTransform scales the selected item and adjusts the row margins for banner channels.
     */
    private static class BannerRowTransform extends ScaleSelectedTransform implements
            FireTvVerticalScrollingLayoutTransform.ICustomMargins {

        /**
         * Create a new scale selected transform with a new scale factor
         *
         * @param scale the scale to apply to the selected item
         */
        BannerRowTransform(float scale) {
            super(scale);
        }

        // The padding below the item is the enlargement of the row height beyond the header, scaled.
        @Override
        public float getBottomPaddingToRemove(float unselectedRowHeight, float rowHeight, float headerHeight, float scale) {
            // E.g. unselected 300, row 200, header 40 at scale 1.0333 gives (300 - 200 - 40) *
            // 1.0333, about 62.0.
            final float enlargementOfHeight = (unselectedRowHeight - rowHeight - headerHeight) * scale;
            return enlargementOfHeight;
        }

        // Shifts the header up by the row height plus a fixed top margin, scaled.
        @Override
        public float getHeaderTopMarginToRemove(float unselectedRowHeight, float scale) {
            final float headerTopMargin = 4f;
            // E.g. an unselected height of 300 at scale 1.0333 gives (300 + 4) * 1.0333, about
            // 314.1.
            final float headerShift = (unselectedRowHeight + headerTopMargin) * scale;
            return headerShift;
        }

        @Override
        public float getBottomMargin(float unselectedRowHeight, float scale) {
            // Very naive way to have our items fill up the whole row.
            // Have that go up above the middle line by the number of pixels we grow up.
            final float heightToCenterItemAtCenter = -unselectedRowHeight * scale;
            // Negative, so the margin pulls the item upward; e.g. 300 at scale 1.0333 gives about
            // -310.0.
            return heightToCenterItemAtCenter;
        }

        /**
         * Distance between the header and the row to remove, based on the asset margin and the change in header
         * height between the unselected and selected states.
         *
         * @param unselectedAssetMargin  the margin between a header and a row that is unselected
         * @param unselectedHeaderHeight the height of the header when the row is unselected
         * @param selectedHeaderHeight   the height of the header when the row is selected
         * @param scale the scale of the item after it is selected
         * @return the distance to remove
         */
        @Override
        public float getDistanceBetweenHeaderAndRowToRemove(float unselectedAssetMargin,
                                                            float unselectedHeaderHeight,
                                                            float selectedHeaderHeight,
                                                            float scale) {
            // Only the header difference is scaled, not the fixed 18. E.g. margin 40, header 50
            // unselected and 30 selected, scale 1.0333: 40 - 18 - 20 * 1.0333, about 1.33.
            final float headerHeightDifference = unselectedHeaderHeight - selectedHeaderHeight;
            final float headerTextShiftUp = unselectedAssetMargin - 18f
                    - headerHeightDifference * scale;
            return headerTextShiftUp;
        }

    }
}
