/*
 * Abstract base for details landing page data providers, holding the context, image loader,
 * listeners, clickstream context and a single view provider. Its getters depend on setup calls
 * made first: setListeners before getDetailNodeUpdateListener, setExternalClickstreamContext
 * before getExternalClickstreamContext, and setViewProvider before the node-taking getView or
 * updateView; otherwise they throw a RuntimeException. Views of the types ellipsizedTextView,
 * hintsView and backgroundImage made by the view provider are cached, so the getView without a
 * node returns those same instances. Subclasses supply the item, viewing options, actions, badges,
 * image URLs, event handler wiring and data loading.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.DetailPageAnalyticsTracker;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.CommonViewingOptionsItemDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseViewProvider;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.EllipsizedTextView;
import com.google.common.base.Preconditions;

import java.util.List;

public abstract class DetailsLandingDataProvider extends CommonViewingOptionsItemDataProvider implements DetailsLandingViewProvider.ViewDataProvider {

    private static final String TAG = Utils.safeTag(DetailsLandingDataProvider.class.getSimpleName());
    /**
     * The various types of detail page view provider that this class supports
     * This maps to the provider type from the MediaBrowse API
     */
    public enum DETAIL_PAGE_TYPE {
        /**
         * Each constant carries the provider type string from the MediaBrowse API, returned by
         * getProviderType; for example TV_SEASON gives "tv_season".
         */
        MOVIE("movie"),
        TV_EPISODE("tv_episode"),
        TV_SEASON("tv_season"),
        TV_SERIES("tv_series");

        private final String mValue;

        DETAIL_PAGE_TYPE(String value) {
            mValue = value;
        }

        public String getProviderType() {
            return mValue;
        }
    }
    protected final Context mContext;
    protected final ImageLoader mImageLoader;
    /**
     * Set at most once by setViewProvider; a second call is reported and ignored.
     */
    private DetailsLandingViewProvider mViewProvider;
    /**
     * These three views hold whatever the node-taking getView last returned for their view type
     * and stay null until then.
     */
    private EllipsizedTextView mEllipsizedTextView;
    private HintView mHintView;
    private ImageView mBackgroundImageView;
    private CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener mOnToBrowseListener;
    private CloverleafVideoDetailsNodeBasePresenterDI.IPrimaryEntitledActionListener mIPrimaryEntitledActionListener;
    protected CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener mDetailNodeUpdateListener;
    protected BrowseViewProvider.OnItemSelectedListener mBrowseSelectedListener;
    protected IActionsUpdateListener mActionsUpdateListener;
    private ClickStreamContext mExternalClickstreamContext;
    protected SceneNodeLifecycleObservable mLifeCycleObservable;

    DetailsLandingDataProvider(final Context context, ImageLoader imageLoader) {
        // Guava throws NullPointerException with this message, so a provider is never built
        // without a context.
        Preconditions.checkNotNull(context, "Cannot create a data provider with a null context");
        mContext = context;
        mImageLoader = imageLoader;
    }

    public abstract void createDetailsEventHandler();

    public abstract List<Action> getAllPrimaryActions();

    @Override
    public abstract List<BadgeController.IBadge> getBadges(String viewType, int[] path);

    public Context getContext() {
        return mContext;
    }

    /**
     * Package-private; throws if setListeners was not called or was passed a null update listener.
     */
    CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener getDetailNodeUpdateListener() {
        if (mDetailNodeUpdateListener == null) {
            throw new RuntimeException("node update listener is null, must call setListeners first");
        }
        return mDetailNodeUpdateListener;
    }

    /**
     * Gets the type of details landing shown
     */
    public abstract DETAIL_PAGE_TYPE getDetailPageType();

    public abstract DetailPageAnalyticsTracker getDetailPageAnalyticsTracker();

    /**
     * Same rule as the listener getter: setExternalClickstreamContext must be called with a
     * non-null context first.
     */
    ClickStreamContext getExternalClickstreamContext() {
        if (mExternalClickstreamContext == null) {
            throw new RuntimeException("content discovery type is null, must call setter first");
        }
        return mExternalClickstreamContext;
    }

    @Override
    public abstract String getImageUrl(String viewType, int[] path);

    @Override
    public int getItemCount(String viewItemKey, int[] path) {
        // Returns 0 for every key and path unless a subclass overrides it.
        return 0;
    }

    public abstract Item getItem();

    /**
     * Unlike the update listener getter, this and the entitled action getter return null without
     * complaint when setListeners was not called.
     */
    CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener getOnToBrowseListener() {
        return mOnToBrowseListener;
    }

    CloverleafVideoDetailsNodeBasePresenterDI.IPrimaryEntitledActionListener getPrimaryEntitledActionListener() {
        return mIPrimaryEntitledActionListener;
    }

    @Override
    public String getText(String key, int[] path) {
        // Calls getTextSpan with a null node and flattens the result with toString, so any styling
        // spans are dropped.
        return getTextSpan(key, path, null).toString();
    }

    public abstract ViewingOptions getViewingOptions();

    // Try and return any caltrain-created views when the view providers are created
    // however if we don't have them, the views are null, but that's OK as they will
    // be the views that are recycled in updateView anyway, so the caltrain recycling mechanism is preserved
    @Override
    public View getView(String viewType, int[] path) {
        // A cached view is returned only when present; while the cache is empty, each type falls
        // through to the superclass.
        if (viewType.equals("ellipsizedTextView") && mEllipsizedTextView != null) {
            return mEllipsizedTextView;
        }

        if (viewType.equals("hintsView") && mHintView != null) {
            return mHintView;
        }

        if (viewType.equals("backgroundImage") && mBackgroundImageView != null) {
            return mBackgroundImageView;
        }

        return super.getView(viewType, path);
    }

    @Override
    public View getView(String viewType, int[] path, Node node) {
        // Checked first, so no view is built or cached before setViewProvider has been called.
        if (mViewProvider == null) {
            throw new RuntimeException("Null view provider, must call createViewProvider first");
        }

        View view = mViewProvider.getView(viewType, path, node);

        // The casts assume the view provider returns these classes for these keys; any other class
        // throws ClassCastException and nothing is cached.
        if (viewType.equals("ellipsizedTextView")) {
            mEllipsizedTextView = (EllipsizedTextView) view;
        }

        if (viewType.equals("hintsView")) {
            mHintView = (HintView) view;
        }

        if (viewType.equals("backgroundImage")) {
            mBackgroundImageView = (ImageView) view;
        }

        return view;
    }

    public boolean hasViewProvider() {
        return mViewProvider != null;
    }

    public abstract void onActionClicked(Context context, Object keyEvent, ObjectAdapter adapter);

    public abstract void onPlayButtonPressed(Context context);

    public abstract void onSceneReset();

    @Override
    public abstract void onViewItemClicked(View view, Action action);

    @Override
    public abstract void onViewItemPressed(View view);

    public abstract void preloadData(ObjectCallback<Boolean> item);

    public abstract void refreshData();

    public abstract void registerEventHandler();

    /**
     * No null check here; a null makes getExternalClickstreamContext throw later.
     */
    public void setExternalClickstreamContext(final ClickStreamContext clickstreamContext) {
        mExternalClickstreamContext = clickstreamContext;
    }

    /**
     * All five fields are overwritten on each call, and nulls are stored as given; only the update
     * listener is checked when read.
     */
    public void setListeners(CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener onToBrowseListener,
                             CloverleafVideoDetailsNodeBasePresenterDI.IPrimaryEntitledActionListener ientitledActionListener,
                             CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener detailNodeUpdateListener,
                             BrowseViewProvider.OnItemSelectedListener browseSelectedListener,
                             IActionsUpdateListener actionsUpdateListener) {
        mOnToBrowseListener = onToBrowseListener;
        mIPrimaryEntitledActionListener = ientitledActionListener;
        mDetailNodeUpdateListener = detailNodeUpdateListener;
        mBrowseSelectedListener = browseSelectedListener;
        mActionsUpdateListener = actionsUpdateListener;
    }

    public void setViewProvider(DetailsLandingViewProvider viewProvider, SceneNodeLifecycleObservable lifeCycleObservable) {
        // A second call is reported through UnhandledException and leaves the first provider and
        // lifecycle observable in place.
        if (mViewProvider != null) {
            UnhandledException.onException(TAG, new IllegalStateException("View provider already created"));
            return;
        }
        mViewProvider = viewProvider;
        mLifeCycleObservable = lifeCycleObservable;

    }

    public abstract void triggerPreCaching();

    public abstract void unregisterEventHandler();

    /**
     * Declared final, so subclasses cannot skip the view provider step.
     */
    @Override
    public final void updateView(
            View view,
            String viewType,
            int[] path,
            Node node) {
        // The superclass update runs before the null check, so it has already happened when the
        // exception below is thrown.
        super.updateView(view, viewType, path, node);
        if (mViewProvider == null) {
            throw new RuntimeException("Null view provider, must call createViewProvider first");
        }
        mViewProvider.updateView(view, viewType, path, node);
    }

    /**
     * Receives an updated actions adapter from subclasses that hold this listener.
     */
    public interface IActionsUpdateListener {
        void onUpdate(ArrayObjectAdapter actions);
    }

}
