/*
 * Builds views for the person details page on top of DetailsPageViewProvider. The class name
 * "personInfoTabView" becomes a static tab row inflated from a layout, "qualifiedImage" becomes an
 * image controller whose URL comes from the view data provider, and all other class names go to
 * the base class. In the tab row, every tab marks itself selected while focused, exposes its text
 * as the content description only while focused, and reports focus gain and clicks to the
 * tab-change listener. D-pad down on a tab asks the same listener to move focus into the tab's
 * content. The tab row also declares itself to accessibility services as a one-row grid with one
 * column per tab.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.personlanding;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.DetailsPageViewProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.EllipsizedTextViewController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * View provider for the Person Details page
 */
public class PersonDetailsViewProvider extends DetailsPageViewProvider {
    /**
     * Receives every tab event from the row built in getPersonInfoTabsView.
     */
    private final CloverleafPersonDetailsNodePresenterDI.OnPersonTabChangedListener mOnPersonTabChangedListener;

    /**
     * Lets the view factory and image loader be supplied, for example by tests.
     */
    public PersonDetailsViewProvider(Context context, ViewDataProvider viewDataProvider, CloverleafPersonDetailsNodePresenterDI.OnPersonTabChangedListener onPersonTabChangedListener, ViewFactory viewFactory, ImageLoader imageLoader, SceneNodeLifecycleObservable lifecycleObservable, IHintFetcherFactory hintFetcherFactory, IMetricsReporter metricsReporter, RemoteSettings remoteSettings, PrimaryViewingOptionActionControllerFactory primaryViewingOptionFactory) {
        super(context, viewDataProvider, imageLoader, viewFactory, lifecycleObservable, hintFetcherFactory, metricsReporter, remoteSettings, primaryViewingOptionFactory);
        mOnPersonTabChangedListener = onPersonTabChangedListener;
    }

    /**
     * Uses a new ViewFactory and the application-wide image loader from Dependencies.
     */
    public PersonDetailsViewProvider(Context context, ViewDataProvider viewDataProvider, CloverleafPersonDetailsNodePresenterDI.OnPersonTabChangedListener onPersonTabChangedListener, SceneNodeLifecycleObservable lifecycleObservable, IHintFetcherFactory hintFetcherFactory, IMetricsReporter metricsReporter, RemoteSettings remoteSettings, PrimaryViewingOptionActionControllerFactory primaryViewingOptionFactory) {
        this(context, viewDataProvider, onPersonTabChangedListener, new ViewFactory(), Dependencies.get().getImageLoader(), lifecycleObservable, hintFetcherFactory, metricsReporter, remoteSettings, primaryViewingOptionFactory);
    }

    /**
     * Each call creates a new ImageView and wraps it in an ImageController that pulls its URL from
     * mViewDataProvider and is handed the scene lifecycle observable.
     */
    private ViewProvider.ViewController createPersonImageViewController() {
        final ImageView imageView = mViewFactory.createImageView(mContext);
        return ImageController.create(mContext, mViewDataProvider, mViewFactory, imageView, mImageLoader, mLifecycleObservable);
    }

    /**
     * Inflates the tab switcher row and wires accessibility, focus, key and click handling for each tab.
     */
    private View getPersonInfoTabsView() {
        // Inflated without a parent, so the root's layout attributes are not applied until the
        // caller attaches it.
        ViewGroup tabSwitcherView = (ViewGroup) LayoutInflater.from(mContext).inflate(2131624180, null, false);
        tabSwitcherView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The column count is fixed at three and does not follow the child count read
                // below.
                AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(
                        1,//row count
                        3,//col count
                        false);//is hierarchical
                info.setCollectionInfo(collectionInfo);
            }
        });

        // Every direct child is treated as a tab and must be a TextView, because
        // updateContentDescription casts it.
        final int tabCount = tabSwitcherView.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            //final copy of i so the anonymous classes below can capture it
            final int position = i;
            View childView = tabSwitcherView.getChildAt(i);
            childView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Each tab reports its child position as its column: the third child reports
                    // column index 2 in row 0.
                    AccessibilityNodeInfo.CollectionItemInfo collectionInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                            0, //row index
                            1, //row span
                            position,//col index
                            1, //col span
                            false);//is heading
                    info.setCollectionItemInfo(collectionInfo);
                }
            });

            childView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    childView.setSelected(hasFocus);
                    // Tabs without focus get an empty description, so only the focused tab carries
                    // its label.
                    updateContentDescription(childView, hasFocus);
                    // The listener hears only focus gain, so moving between tabs reports just the
                    // newly focused tab.
                    if (hasFocus) {
                        mOnPersonTabChangedListener.onSwitchedToTab(childView, tabSwitcherView);
                    }
                }
            });
            childView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Returning the listener's result lets it consume the key; other keys return
                    // false so default focus navigation continues.
                    if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                        //special handling for down key in order to move focus into content
                        return mOnPersonTabChangedListener.onSwitchedToTabContent(view.getId());
                    }
                    return false;
                }
            });

            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click reports the same event as focus gain, so pressing an already focused
                    // tab also reaches the listener.
                    mOnPersonTabChangedListener.onSwitchedToTab(view, tabSwitcherView);
                }
            });
        }

        return tabSwitcherView;
    }

    private void updateContentDescription(View childView, boolean hasFocus) {
        childView.setContentDescription(hasFocus ? ((TextView) childView).getText() : "");
    }


    @Override
    protected ViewProvider.ViewController createViewController(String className, int[] indexes, Node node) {
        // Each request for the tab row inflates and wires a fresh view.
        switch (className) {
            case "personInfoTabView": {
                return new ViewProvider.StaticViewController(getPersonInfoTabsView());
            }
            case "qualifiedImage": {
                return createPersonImageViewController();
            }
        }
        return super.createViewController(className, indexes, node);
    }

    /**
     * Combines the base view, image and ellipsized-text data contracts; PersonDetailsDataProvider
     * implements it and supplies getImageUrl.
     */
    public interface ViewDataProvider extends ViewProvider.IViewDataProvider, ImageController.IImageViewDataProvider, EllipsizedTextViewController.IEllipsizedTextViewDataProvider {
        @Override
        String getImageUrl(String key, int[] indexes);
    }
}
