package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.launcher.animate.details.AnimationCreatorCallback;
import com.amazon.tv.launcher.animate.details.AnimationNamespace;
import com.amazon.tv.launcher.animate.details.DetailPageAnimationFactory;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ViewGroupPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.IDataChangeListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.IDataChangeNotifier;
import com.amazon.tv.leanback.widget.Presenter;
import com.google.common.base.Preconditions;

import java.util.Objects;

/**
   Controller that renders a presenter's view in a horizontal scroll view and registers as
   data change listener to remove and update child views with animation when the subscribed
   data source changes. This class expects the scene graph associated with the scene to provide
   a dataProvider of type '{@link IActionButtonsViewDataProvider}' that exposes methods to get
   and populate the view data source. */
public abstract class HorizontalScrollViewController<D> extends ViewProvider.ViewController
        implements IDataChangeListener {
    /** Namespace to support Horizontal scroll list update in Buy Box scene flow. **/
    public static final String HORIZONTAL_SCROLL_LIST_DATA_POPULATED = "HORIZONTAL_SCROLL_LIST_DATA_POPULATED";

    private static final String TAG = Logger.getTag(HorizontalScrollViewController.class.getSimpleName());

    private final Context mContext;
    /**
     * Filled from a primitive boolean, so it is never null when unboxed.
     */
    private final Boolean mShouldRequestFocus;
    protected Object mDataSource;
    protected ViewGroupPresenter mHorizontalViewPresenter;

    public HorizontalScrollViewController(Context context,
                                          D dataSource,
                                          ViewGroupPresenter presenter,
                                          boolean shouldRequestDefaultFocus) {
        // super must run first, so the null checks below happen after the base constructor has
        // received the data source.
        super(createScrollView(context), dataSource);

        Preconditions.checkNotNull(dataSource, "Data source cannot be null for the view controller");
        Preconditions.checkNotNull(context, "Context cannot be null for the view controller");
        mContext = context;
        mShouldRequestFocus = shouldRequestDefaultFocus;
        mHorizontalViewPresenter = presenter;
        // Subscribe before populating, so a change notification raised while populating reaches
        // this controller. Presenter and focus settings are assigned before both calls because
        // onDataChange and updateView read them.
        subscribeToDataChange();
        populateHorizontalViewDataSource();
    }

    /**
     * Only action button providers get a scroll controller. Any other provider gets a static view
     * from the factory.
     */
    public static ViewProvider.ViewController create(Context context, ViewFactory viewFactory,
                                        ViewProvider.IViewDataProvider viewDataProvider,
                                        ViewGroupPresenter viewPresenter,
                                        boolean shouldRequestDefaultFocus) {
        if (viewDataProvider instanceof IActionButtonsViewDataProvider) {
            final IActionButtonsViewDataProvider actionButtonsViewDataProvider =
                    (IActionButtonsViewDataProvider)viewDataProvider;
            return new HorizontalScrollViewController<IActionButtonsViewDataProvider>(context,
                    actionButtonsViewDataProvider,
                    viewPresenter,
                    shouldRequestDefaultFocus) {
                @Override
                protected Object getHorizontalViewDataSource() {
                    return ((IActionButtonsViewDataProvider) getDataSource()).getHorizontalScrollListDataSource();
                }

                @Override
                protected void populateHorizontalViewDataSource() {
                    // populate the data source in getDataSource().
                    actionButtonsViewDataProvider.populateHorizontalScrollListDataSource();
                }

                @Override
                protected void subscribeToDataChange() {
                    if (actionButtonsViewDataProvider instanceof IDataChangeNotifier) {
                        ((IDataChangeNotifier)actionButtonsViewDataProvider).subscribeToDataChange(this);
                    }
                }

                @Override
                protected void unsubscribeToDataChange() {
                    if (actionButtonsViewDataProvider instanceof IDataChangeNotifier) {
                        ((IDataChangeNotifier)actionButtonsViewDataProvider).unsubscribeToDataChange(this);
                    }
                }
            };
        } else {
            return new ViewProvider.StaticViewController(viewFactory.createView(context) /*rootView*/);
        }
    }

    private static ViewGroup createScrollView(Context context) {
        return new HorizontalScrollView(context);
    }

    /**
      Callback to call back when removing child views and adding the new child views
      in the scroll view. */
    private AnimationCreatorCallback getRemoveContentWithAnimationCallback() {
        // When the remove animation ends, the children are cleared and the refresh animation
        // starts. An empty scroll view is what lets updateView bind again.
        return new AnimationCreatorCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnded() {
                ((ViewGroup)getView()).removeAllViews();
                DetailPageAnimationFactory
                        .getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEMS_REFRESH)
                        .applyAnimation(getView(), getUpdateContentWithAnimationCallback());
            }

        };
    }

    /**
      Callback after finishing removing child views and before adding new child views with
      animation. */
    private AnimationCreatorCallback getUpdateContentWithAnimationCallback() {
        return new AnimationCreatorCallback() {
            @Override
            public void onAnimationStart() {
                // Rebinds new content as the refresh animation starts. The child views were
                // removed in the previous step.
                updateView("", null);
            }

            @Override
            public void onAnimationEnded() {
            }
        };
    }
    /**
      Requests the presenter's default focus once the view has been laid out. */
    private void requestDefaultFocus() {

        ((ViewGroup)getView()).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        boolean requestFocusResult = mHorizontalViewPresenter.requestFocus();
                        Logger.d(TAG, () -> "Request default focus result: " + requestFocusResult);
                        ((ViewGroup)getView()).getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void setUIParams() {
        ((ViewGroup)getView()).setHorizontalScrollBarEnabled(false);
    }

    /**
      Returns the horizontal view data source object  from data provider to be used in presenter. */
    protected abstract Object getHorizontalViewDataSource();

    /**
      Called when subscribed data source changes and removes the old data and adds new views.
      @param namespace used for to filter the namespaces outside the scope of Horizontal Scroll List data.
     */
    @Override
    public void onDataChange(final String namespace) {
        // Notifications from other namespaces, or before a view exists, are ignored.
        if (Objects.isNull(getView()) || !HORIZONTAL_SCROLL_LIST_DATA_POPULATED.equals(namespace)) {
            return;
        }

        Animation viewAnimation = ((ViewGroup)getView()).getAnimation();
        // A running animation is cancelled before the remove animation starts, so two refresh
        // cycles do not overlap on the same view.
        if (!Objects.isNull(viewAnimation) && (viewAnimation.hasStarted() && !viewAnimation.hasEnded())) {
            viewAnimation.cancel();
        }
        DetailPageAnimationFactory.getAnimationForNamespace(AnimationNamespace.BUY_BOX_ITEMS_REMOVE)
                .applyAnimation(getView(), getRemoveContentWithAnimationCallback());
    }
    /**
      Unsubscribe when scene is unbinded. */
    @Override
    public void onUnbindFromScene() {
        unsubscribeToDataChange();
    }
    /**
      Requests Horizontal View data source to be populated by sub-class implementation. */
    protected abstract void populateHorizontalViewDataSource();
    /**
      Subscribes to data change. */
    protected abstract void subscribeToDataChange();
    /**
      Unsubscribes to data change. */
    protected abstract void unsubscribeToDataChange();
    /**
      Binds the presenter's view into the horizontal scroll view if it has no child view yet. */
    @Override
    public void updateView(String sceneName, int[] segmentIds, Node visResult) {
        // Binds only into an empty scroll view, so repeated updates do not stack presenter views.
        // The serialContentPrimaryActions scene is never bound here.
        if (!Objects.isNull(getView()) && ((ViewGroup)getView()).getChildCount() == 0) {
            if ("serialContentPrimaryActions".equals(sceneName)) {
                return;
            }
            setUIParams();

            // The view holder is created with the scroll view as its parent. It is bound to the
            // data source current at this moment.
            final Presenter.ViewHolder holder = mHorizontalViewPresenter.onCreateViewHolder(((ViewGroup)getView()));
            mHorizontalViewPresenter.onBindViewHolder(holder, getHorizontalViewDataSource());
            // This check also runs on each rebind after a data change, so default focus is
            // requested again then.
            if (mShouldRequestFocus) {
                requestDefaultFocus();
            }
        }
    }

    /** Interface for a dataProvider to provide the view data source for the horizontal view. **/
    public interface IActionButtonsViewDataProvider extends ViewProvider.IViewDataProvider {
        /**
         * Read when binding the presenter. May change after populateHorizontalScrollListDataSource
         * runs.
         */
        Object getHorizontalScrollListDataSource();
        void populateHorizontalScrollListDataSource();
    }
}
