/*
 * Creates and binds short-item cards for a leanback row. onCreateViewHolder builds each
 * CloverleafShortItemView from collaborators held by the view factory, plus a VideoPreview from
 * the provider and a new Handler and volume fader for each view. Binding registers the view's
 * video lifecycle observer with the scene node lifecycle observable, guarded by a flag on the
 * observer, and then hands the item to the view. Unbinding clears the item, cancels a pending play
 * callback and unregisters the observer, so the flag stays in step with the real registration
 * across recycling.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafShortItemView;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.ShortItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.utils.Utils;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public class CloverleafShortItemPresenter extends Presenter {
    private static final String TAG =
            Utils.safeTag(CloverleafShortItemPresenter.class.getSimpleName());
    private final VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
    protected final SceneNodeLifecycleObservable mLifecycleObservable;
    private final LauncherViewFactory mViewFactory;
    private final Provider<VideoPreview> mVideoPreviewProvider;
    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;
    /**
     * The strong reference in mImageLoadedListener keeps the listener reachable for as long as
     * this presenter is, so this weak reference cannot be cleared while the presenter lives.
     */
    private final WeakReference<ImageRequest.OnImageLoadedListener> mImageLoadedListenerWeakReference;

    public CloverleafShortItemPresenter(
            SceneNodeLifecycleObservable lifecycleObservable,
            LauncherViewFactory viewFactory,
            Provider<VideoPreview> videoPreview,
            VideoPreviewEnabledObserver videoPreviewEnabledObserver,
            ImageRequest.OnImageLoadedListener imageLoadedListener) {
        mLifecycleObservable = lifecycleObservable;
        mViewFactory = viewFactory;
        mVideoPreviewProvider = videoPreview;
        mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
        mImageLoadedListener = imageLoadedListener;
        mImageLoadedListenerWeakReference = new WeakReference<>(mImageLoadedListener);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        CloverleafShortItemView view = new CloverleafShortItemView(
                context,
                mLifecycleObservable,
                new CloverleafShortItemView.FeatureContentSceneLayer(),
                mViewFactory.mPresentationConfig,
                mViewFactory.mImageLoader,
                mViewFactory,
                mVideoPreviewProvider.get(),
                new Handler(),
                mViewFactory.mDebouncerFactory,
                mVideoPreviewEnabledObserver,
                new MiniDetailVideoPlayer.VolumeFader(),
                mViewFactory.mEventBus);
        return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        CloverleafShortItemView view = (CloverleafShortItemView)viewHolder.view;
        // The flag stops a second registration when a holder is bound again without an unbind in
        // between.
        if(!view.mVideoLifeCycleObserver.mIsObserverRegistered) {
            view.mSceneNodeLifecycleObservable.registerObserver(view.mVideoLifeCycleObserver);
            view.mVideoLifeCycleObserver.mIsObserverRegistered = true;
        }
        // A null item still goes through registration first, and the unbind that follows
        // unregisters the observer again, leaving the view with no item and no observer.
        if (item == null) {
            Log.w(TAG, "Item is null.  Unbinding view holder");
            onUnbindViewHolder(viewHolder);
        } else {
            // Any non-null item that is not a ShortItem makes this cast throw ClassCastException.
            final ShortItem shortItem = (ShortItem) item;
            view.setShortItem(shortItem);
            view.setContentDescription(shortItem.getDescription());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CloverleafShortItemView view = (CloverleafShortItemView)viewHolder.view;
        view.mShortItem = null;
        // Cancelling the queued play runnable stops playback from starting on a view that no
        // longer holds an item or has been recycled for another item.
        view.mHandler.removeCallbacks(view.mPlayRunnable);
        // Unregisters only when registered and resets the flag, so the next bind registers the
        // observer again.
        if(view.mVideoLifeCycleObserver.mIsObserverRegistered) {
            view.mSceneNodeLifecycleObservable.unregisterObserver(view.mVideoLifeCycleObserver);
            view.mVideoLifeCycleObserver.mIsObserverRegistered = false;
        }
    }
}
