/*
 * Adds detail preloading on top of ItemCarouselAdapter, gated by one check that needs the remote
 * setting on, a screen other than TV details, and an entered carousel. Page preloading gives
 * PagePreloadRunnable a list of ids, either when the carousel is entered or after wrappers are
 * created for requested items, and schedules it after mDwellTimeBeforePagePreloadMs. Item
 * preloading runs through a delayed selected-item task: for the selected item it records the ref
 * and returns mDwellTimeBeforeSelectedPreloadMs as its delay. Subclasses supply the ids to preload
 * on enter and build the wrappers.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.MissingImageFactory;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.util.DelayedCarouselItemSelectedTask;
import com.amazon.tv.launcher.util.ItemPreloadRunnable;
import com.amazon.tv.launcher.util.PagePreloadRunnable;
import com.amazon.tv.launcher.util.PreloadingCompletedListener;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ISingleTaskScheduler;
import com.amazon.tv.util.SemiBackgroundSingleTaskScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class PreloadingItemCarouselAdapter<T> extends ItemCarouselAdapter<T> {

    private PagePreloadRunnable mPagePreloadTask;
    private ISingleTaskScheduler mPagePreloadScheduler;
    private DelayedCarouselItemSelectedTask<ItemPreloadTask> mItemPreloader;

    public PreloadingItemCarouselAdapter(Context context, List<T> data,
                                         ImageManager imageManager,
                                         MissingImageFactory missingImageFactory, ChannelableObject channel,
                                         WrapperFactoryPolicy wrapperFactoryPolicy, String csPageType) {

        super(context, data, imageManager, missingImageFactory, channel, wrapperFactoryPolicy, csPageType);
        init(imageManager);
    }


    public PreloadingItemCarouselAdapter(Context context, List<T> data,
            ImageManager imageManager, MissingImageFactory imageFactory, ChannelableObject channel,
                                         int pageSize, int pagePrefetchCount, WrapperFactoryPolicy wrapperFactoryPolicy,
                                         String csPageType)
    {
        super(context, data, imageManager, imageFactory, channel, pageSize, pagePrefetchCount,
                wrapperFactoryPolicy, csPageType);


        init(imageManager);
    }

    private void init(ImageManager imageManager) {
        // The application context must be a BuellerApplication, or this cast throws.
        ServiceController serviceController = ((BuellerApplication) mContext.getApplicationContext()).getServiceController();
        ItemPreloadTask itemPreloadTask = new ItemPreloadTask(serviceController, imageManager, null);
        mItemPreloader = new DelayedCarouselItemSelectedTask<>(itemPreloadTask, true);
        // Links the delayed task to this adapter so it can act on this adapter's items.
        mItemPreloader.setAdapter(this);

        // new Handler() binds to the calling thread's Looper, so the adapter must be constructed
        // on a thread that has one.
        mPagePreloadScheduler = new SemiBackgroundSingleTaskScheduler(new Handler(), AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED));
        mPagePreloadTask = new PagePreloadRunnable(serviceController, imageManager, null);
    }

    private void restartPagePreloadDelay() {
        // A schedule is made only while the task has a page pending; with nothing pending the call
        // does nothing.
        if (mPagePreloadTask.isPending()) {
            mPagePreloadScheduler.schedule(mPagePreloadTask, mDwellTimeBeforePagePreloadMs, TimeUnit.MILLISECONDS);
        }
    }

    private boolean shouldPreload() {
        // All three conditions must hold: remote preload flag enabled, not on the TV details
        // screen, and the carousel entered.
        return RemoteSettings.ITEM_CAROUSEL_DETAIL_PAGE_PRELOAD_ENABLED.getValue() && getScreenType() !=
                ScreenType.TV_DETAILS && isEntered();
    }

    protected abstract List<String> getIdsToPreloadOnEnter(CarouselView<?> carousel);

    protected abstract List<String> createItemWrappers(List<T> ids);

    @Override
    public void onCarouselEnter(CarouselView<?> carousel) {
        super.onCarouselEnter(carousel);
        if(!shouldPreload()) {
            return;
        }

        mPagePreloadTask.setPage(getIdsToPreloadOnEnter(carousel));
        restartPagePreloadDelay();
    }

    @Override
    protected void requestItemDataImpl(List<T> listOfIdsToRequest) {
        // Wrappers are created whether or not preloading is allowed; the gate only skips handing
        // their ids to the page preloader.
        List<String> idsToPreload = createItemWrappers(listOfIdsToRequest);
        if(!shouldPreload()) {
            return;
        }

        mPagePreloadTask.setPage(idsToPreload);
        restartPagePreloadDelay();
    }

    private class ItemPreloadTask extends ItemPreloadRunnable implements DelayedCarouselItemSelectedTask.Task {

        public ItemPreloadTask(ServiceController serviceController,
                               ImageManager imageManager,
                               PreloadingCompletedListener listener) {
            super(serviceController, imageManager, listener);
        }

        @Override
        public int onPrepare(CarouselView<?> carouselView, View view, int position) {
            // A delay of -1 means no item preload. Otherwise the selected ref is recorded and the
            // selected-item dwell is returned; the page delay is also rescheduled whenever
            // preloading is allowed, even if there is no wrapper.
            int delay = -1;
            if (shouldPreload()) {
                ItemWrapper wrapper = (ItemWrapper)getItem(position);
                if (wrapper != null && wrapper.getItem() != null) {
                    setSelectedRef(wrapper.getItem().getRef());
                    delay = mDwellTimeBeforeSelectedPreloadMs;
                }
                restartPagePreloadDelay();
            }
            return delay;
        }
    }
}
