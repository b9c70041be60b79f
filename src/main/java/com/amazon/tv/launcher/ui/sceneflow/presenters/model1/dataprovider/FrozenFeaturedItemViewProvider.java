/*
 * Creates view controllers for the featured item's scene nodes by id. The background image node
 * gets an image controller with a new image view, and the primary actions node gets a button list
 * controller that renders each action with one presenter. Both controllers pull their content from
 * the data provider given at construction; other node ids get null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider;

import android.content.Context;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ActionButtonPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class FrozenFeaturedItemViewProvider extends ViewProvider {

    /**
     * Combines the view, image and action-button data provider contracts so one object, such as
     * FrozenFeaturedItemDataProvider, can feed both controllers.
     */
    public interface ViewDataProvider extends ViewProvider.IViewDataProvider, ImageController.IImageViewDataProvider, ButtonRecyclerViewController.IActionButtonsViewDataProvider {
        @Override
        String getImageUrl(String nodeId, int[] path);
    }

    private final Context mContext;
    private final IViewDataProvider mViewDataProvider;
    private final ImageLoader mImageLoader;
    private final ViewFactory mViewFactory;
    private final RemoteSettings mRemoteSettings;

    public FrozenFeaturedItemViewProvider(Context context, SceneNodeLifecycleObservable lifecycleObservable, ViewFactory viewFactory, IViewDataProvider viewDataProvider, ImageLoader imageLoader, RemoteSettings remoteSettings) {
        super(lifecycleObservable);
        this.mViewFactory = viewFactory;
        this.mContext = context;
        this.mViewDataProvider = viewDataProvider;
        this.mImageLoader = imageLoader;
        this.mRemoteSettings = remoteSettings;
    }

    @Override
    protected ViewController createViewController(String nodeId, int[] path, Node node) {
        if (nodeId.equals("backgroundImage")) {
            // The image controller shares the scene lifecycle observable held by the base class.
            return ImageController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, this.mViewFactory.createImageView(this.mContext), this.mImageLoader, this.mLifecycleObservable);
        }
        if (nodeId.equals("primaryActions")) {
            // 2131624004: dimen resource for the action button width
            return ButtonRecyclerViewController.create(this.mContext, this.mViewDataProvider, this.mViewFactory, new SinglePresenterSelector(new ActionButtonPresenter(2131624004)), false, this.mRemoteSettings);
        }
        // Nodes with any other id get no controller.
        return null;
    }
}
