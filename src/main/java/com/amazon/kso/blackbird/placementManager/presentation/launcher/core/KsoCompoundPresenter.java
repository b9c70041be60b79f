/*
 * Presents an item with one view built by an IViewCreator and binds that item to every sub view
 * holder the creator makes for the view. On bind, each sub holder gets a shared rendered listener.
 * Once the count of rendered notifications equals the number of sub holders, visibility tracking
 * starts and a lifecycle observer is registered to stop it when the scene node is destroyed.
 * Unbind reverses this: it unbinds the sub holders, clears their listeners, removes any observer,
 * stops tracking and resets the count, so a recycled holder starts clean.
 */
package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.amazon.kso.blackbird.placementManager.controller.IRowCollapseCallback;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.AdListRowPresenter;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;

import java.util.List;

/**
 * Presenter that delegates view creation to an {@link IViewCreator}. The view creator can create
 * multiple sub view holders, and each presented item is bound to all of them.
 */
@Keep
public class KsoCompoundPresenter extends VisibilityAwarePresenter {
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final IViewCreator mViewCreator;
    /**
     * Optional; when null, binding leaves the view's existing accessibility delegate untouched.
     */
    private final View.AccessibilityDelegate mAccessibilityDelegate;
    private final IRowCollapseCallback mRowCollapseCallback;
    private final AdResolutionTracker mAdResolutionTracker;

    public KsoCompoundPresenter(
            @NonNull final SceneNodeLifecycleObservable lifecycleObservable,
            @NonNull final IViewCreator viewCreator,
            final View.AccessibilityDelegate accessibilityDelegate,
            @NonNull final IRowCollapseCallback rowCollapseCallback,
            @NonNull final AdResolutionTracker adResolutionTracker) {
        super();
        mLifecycleObservable = lifecycleObservable;
        mViewCreator = viewCreator;
        mAccessibilityDelegate = accessibilityDelegate;
        mRowCollapseCallback = rowCollapseCallback;
        mAdResolutionTracker = adResolutionTracker;
    }

    public KsoCompoundPresenter(
            @NonNull final SceneNodeLifecycleObservable lifecycleObservable,
            @NonNull final IViewCreator viewCreator,
            final View.AccessibilityDelegate accessibilityDelegate,
            @NonNull final AdResolutionTracker adResolutionTracker) {
        // The default callback writes the static AdListRowPresenter.imageLoadedSuccess flag, so
        // every presenter built through this constructor shares that one value, and the last image
        // result reported wins.
        this(lifecycleObservable, viewCreator, accessibilityDelegate, new IRowCollapseCallback() {
            @Override
            public void onImageLoadFailedNotified() {
                AdListRowPresenter.imageLoadedSuccess = false;
            }

            @Override
            public void onImageLoadSuccessNotified() {
                AdListRowPresenter.imageLoadedSuccess = true;
            }
        }, adResolutionTracker);
    }

    /**
     * The lifecycle observable is handed to the creator, so the created view can hook into the
     * same scene node lifecycle that later stops visibility tracking.
     */
    protected View createView(ViewGroup parent) {
        return mViewCreator.createView(parent, mLifecycleObservable);
    }

    protected SceneNodeLifecycleObservable getLifecycleObservable() {
        return mLifecycleObservable;
    }

    protected IViewCreator getViewCreator() {
        return mViewCreator;
    }

    @Override
    public KsoCompoundPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new KsoCompoundPresenter.ViewHolder( createView( parent ) );
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        // The base bind runs before the sub holders are bound.
        super.onBindViewHolder(vh, item);
        ((KsoCompoundPresenter.ViewHolder) vh).bind(item);
        if (mAccessibilityDelegate != null) {
            vh.view.setAccessibilityDelegate(mAccessibilityDelegate);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
        super.onUnbindViewHolder(vh);
        ((KsoCompoundPresenter.ViewHolder) vh).unbind();
    }

    protected class ViewHolder extends VisibilityAwarePresenter.ViewHolder {


        /**
         * Raw list whose elements are cast to SubViewHolder in bind and unbind, so the creator
         * must return only SubViewHolder instances or those casts throw.
         */
        private final List mSubViewHolders;
        /**
         * Counts rendered notifications since the last unbind. With three sub holders, the third
         * notification makes the count 3, which equals the list size and starts tracking.
         */
        private int mSubViewHoldersRenderedCount = 0;
        /**
         * Non-null only from the moment every sub holder has rendered until unbind or scene
         * destroy clears it.
         */
        private SceneNodeLifecycleObserver mLifecycleObserver;
        private final SubViewHolder.SubviewHolderRenderedListener mSubviewHolderRenderedListener = new SubViewHolder.SubviewHolderRenderedListener() {
            @Override
            public void onSubViewHolderRendered(SubViewHolder subViewHolder) {
                // Start visibility tracking once every sub view holder has rendered.
                if (mSubViewHolders.size() == ++mSubViewHoldersRenderedCount) {
                    // The comparison uses ++ before reading, so a list of size 1 starts tracking
                    // on its first notification.
                    mThisViewHolder.onStartTrackingVisibility();
                    mLifecycleObserver = new SceneNodeLifecycleObserver() {
                        @Override
                        public void onDestroy() {
                            mThisViewHolder.onStopTrackingVisibility();
                            // The observer unregisters itself and clears the field, so a later
                            // unbind finds no observer to remove.
                            mLifecycleObservable.unregisterObserver(this);
                            mLifecycleObserver = null;
                        }
                    };
                    mLifecycleObservable.registerObserver(mLifecycleObserver);
                }
            }
        };
        /**
         * Lets the anonymous listener and observer reach this holder.
         */
        private KsoCompoundPresenter.ViewHolder mThisViewHolder;

        public ViewHolder(View view) {
            super(view);
            // Set before the sub holders are created, and the listener field initializer has
            // already run by this point.
            mThisViewHolder = this;
            // The creator receives this holder along with the shared callback and tracker, so sub
            // holders can look up child views or set facets on it.
            mSubViewHolders = getViewCreator().createSubViewHolders(this, getLifecycleObservable(), mRowCollapseCallback, mAdResolutionTracker);
        }

        /**
         * Each listener is set before that holder's bind. The base setter reports rendered as soon
         * as it gets a non-null listener, so holders that keep it count during this loop.
         */
        protected void bind(Object item) {
            for (Object holder : mSubViewHolders) {
                ((SubViewHolder) holder).setSubViewHolderRenderedListener(mSubviewHolderRenderedListener);
                ((SubViewHolder) holder).bind(item);
            }
        }

        /**
         * Sub holders are unbound first, then their listeners are cleared so late notifications
         * from a recycled holder are not counted.
         */
        protected void unbind() {
            for (Object subViewHolder : mSubViewHolders) {
                ((SubViewHolder) subViewHolder).unbind();
                ((SubViewHolder) subViewHolder).setSubViewHolderRenderedListener(null);
            }
            // The count is reset so the next bind counts from zero again. The observer from the
            // earlier bind is unregistered here.
            if (mLifecycleObserver != null) {
                mLifecycleObservable.unregisterObserver(mLifecycleObserver);
                mLifecycleObserver = null;
            }
            // Called even when tracking never started because not every sub holder had rendered.
            mThisViewHolder.onStopTrackingVisibility();
            // Reset last so the next bind counts up from zero against the list size.
            mSubViewHoldersRenderedCount = 0;
        }
    }
}
