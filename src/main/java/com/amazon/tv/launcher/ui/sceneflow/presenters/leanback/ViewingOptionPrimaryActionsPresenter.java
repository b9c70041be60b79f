/*
 * Shows lists of viewing-option action groups inside a HorizontalScrollView and traces how long
 * their tiles take to load. onCreateViewHolder must run first, because it stores the scroll-view
 * parent, builds a focus manager over it and begins an async trace section; bind and requestFocus
 * both use the stored fields. onBindViewHolder totals the tiles, binds one
 * ViewingOptionGroupSubviewHolder per group and then adds the bound view to the scroll view. Each
 * subview holder gets this presenter and the shared processor, image loader and focus manager.
 * onViewingOptionTileLoadComplete counts completions and ends the trace once the count equals the
 * total.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.database.Observable;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.tracing.Trace;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.ViewingOptionGroupSubviewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroup;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroupList;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.focusmanager.ViewingOptionsFocusManager;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.leanback.widget.Presenter;

import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

public class ViewingOptionPrimaryActionsPresenter extends ViewGroupPresenter {
    private static final String TAG = Logger.getTag(ViewingOptionPrimaryActionsPresenter.class.getSimpleName());

    /**
     * Adds no methods of its own; it is the type the constructor takes and passes on to every
     * group subview holder.
     */
    public interface IButtonActionProvider extends IItemClickedListener { }
    public interface IItemClickedListener {
        void onViewItemClicked(View view, Action action);
        void onViewItemPressed(View view);
    }

    private final Observable mLifecycleObservable;
    private final ImageLoader mImageLoader;
    private final IButtonActionProvider mButtonActionProvider;
    private final IMetricsReporter mMetricsReporter;
    /**
     * One processor is shared by every group subview holder this presenter binds.
     */
    private final StyledTextProcessor mStyledTextProcessor;

    /**
     * Both fields are set in onCreateViewHolder and overwritten each time it runs, so they always
     * refer to the latest parent.
     */
    private HorizontalScrollView mHorizontalScrollView;
    private ViewingOptionsFocusManager mViewingOptionsFocusManager;
    private int mTotalViewingOptionTilesCount = 0;
    /**
     * Incremented atomically, so completions reported from different threads are all counted.
     */
    private AtomicInteger mViewingOptionLoadcounter = new AtomicInteger(0);
    /**
     * A random cookie per presenter instance, so this presenter's begin and end calls pair up and
     * do not match another instance's section.
     */
    private int traceCookie = ThreadLocalRandom.current().nextInt();

    public static class ViewingOptionsPresenterViewHolder extends Presenter.ViewHolder {
        public ViewingOptionsPresenterViewHolder(View view) {
            super(view);
        }
    }

    public ViewingOptionPrimaryActionsPresenter(Observable lifecycleObservable, ImageLoader imageLoader,
                                                IButtonActionProvider buttonActionProvider,
                                                IMetricsReporter metricsReporter) {
        super();
        mLifecycleObservable = lifecycleObservable;
        mImageLoader = imageLoader;
        mButtonActionProvider = buttonActionProvider;
        mMetricsReporter = metricsReporter;
        mStyledTextProcessor = new StyledTextProcessor(imageLoader, lifecycleObservable);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewing_option_presenter_child_layout, parent, false);
        // The parent must be a HorizontalScrollView; any other ViewGroup makes this cast throw.
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) parent;
        mHorizontalScrollView = horizontalScrollView;
        mViewingOptionsFocusManager = new ViewingOptionsFocusManager(parent, FocusFinder.getInstance());
        // The load trace starts at holder creation and ends in onViewingOptionTileLoadComplete
        // once the expected tile count is reached, or at bind when no tiles are expected.
        Trace.beginAsyncSection("FTVL.ViewingOption#tilesLoad", traceCookie);
        Logger.d(TAG, () -> "Viewing option tiles started loading");
        return new ViewingOptionsPresenterViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (Objects.isNull(item) || !(item instanceof ViewingOptionActionGroupList)) {
            Logger.e(TAG, () -> "Unknown object type received, expected type is list of ActionGroup");
            return;
        }

        // A single inner holder wraps the viewarch child layout and is shared by every group, so
        // all groups render into the same container.
        View viewingOptionsPresenterViewArchViewHolder = viewHolder.view.findViewById(R.id.viewing_option_presenter_viewarch_child_layout);
        Presenter.ViewHolder viewingOptionsPresenterVHLayout = new Presenter.ViewHolder(viewingOptionsPresenterViewArchViewHolder);
        ViewingOptionActionGroupList viewingOptionActionGroupList = (ViewingOptionActionGroupList) item;

        // Null action lists count as zero. For example, groups with 3 actions, 2 actions and a
        // null list give a total of 5.
        mTotalViewingOptionTilesCount = viewingOptionActionGroupList.getViewingOptionActionGroupList().stream()
                .mapToInt(viewingOptionActionGroup -> viewingOptionActionGroup.getViewingOptionActionList() != null ? viewingOptionActionGroup.getViewingOptionActionList().size() : 0)
                .sum();
        // With no tiles the trace ends here. incrementAndGet first returns 1, so the completion
        // callback could never match a total of 0.
        if (mTotalViewingOptionTilesCount == 0) {
            Trace.endAsyncSection("FTVL.ViewingOption#tilesLoad", traceCookie);
            Logger.d(TAG, () -> "Viewing option tiles are loaded");
        }
        for (ViewingOptionActionGroup viewingOptionActionGroup : viewingOptionActionGroupList.getViewingOptionActionGroupList()) {
            ViewingOptionGroupSubviewHolder viewingOptionGroupSubviewHolder = new ViewingOptionGroupSubviewHolder(
                    viewingOptionsPresenterVHLayout,
                    mImageLoader,
                    mButtonActionProvider,
                    mViewingOptionsFocusManager,
                    mLifecycleObservable,
                    mMetricsReporter,
                    mStyledTextProcessor,
                    this);
            viewingOptionGroupSubviewHolder.bind(viewingOptionActionGroup);
        }
        // The view is attached only after every group has been bound.
        mHorizontalScrollView.addView(viewHolder.view);
    }

    public void onViewingOptionTileLoadComplete() {
        // The trace ends only on exact equality. With a total of 5, the fifth call ends it and
        // later calls pass 5 without ending it again.
        if (mViewingOptionLoadcounter.incrementAndGet() == mTotalViewingOptionTilesCount) {
            Trace.endAsyncSection("FTVL.ViewingOption#tilesLoad", traceCookie);
            Logger.d(TAG, () -> "Viewing option tiles are loaded");
        }
    }

    @Override
    public boolean requestFocus() {
        // Searches the whole scroll view for a view_model_title_text view and returns false when
        // none is found.
        View view = mHorizontalScrollView.findViewById(R.id.view_model_title_text);
        if (Objects.isNull(view)) {
            return false;
        }

        return view.requestFocus();
    }
}
