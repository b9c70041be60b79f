package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Custom view provider for the mini-details views.
 */
public class MiniDetailsViewProvider extends ViewProvider {
    /**
     * Context instance
     */
    final private Context mContext;

    /**
     * {@link ImageLoader} instance, which is used to load image data
     */
    final private ImageLoader mImageLoader;

    /**
     * Data provider providing the image data
     */
    final private IViewDataProvider mViewDataProvider;

    /**
     * {@link ViewFactory} instance, used to create any views needed by this view provider
     */
    final private ViewFactory mViewFactory;

    /**
     * Creates an instance of {@link MiniDetailsViewProvider}
     *
     * @param context Context instance
     * @param viewDataProvider Data provider supplying data to views powered by this view provider
     * @param imageLoader {@link ImageLoader} used to load image data
     * @param lifecycleObservable {@link Observable} used to provide a lifecycle for items loaded
     *                            from this view data provider
     */
    public MiniDetailsViewProvider(Context context, ViewDataProvider viewDataProvider, ImageLoader imageLoader, Observable lifecycleObservable) {
        // Supplies a fresh ViewFactory; the package-private constructor below takes one instead,
        // so views can be created by a substitute factory.
        this(context, viewDataProvider, imageLoader, new ViewFactory(), lifecycleObservable);
    }

    /**
     * Creates an instance of {@link MiniDetailsViewProvider}
     *
     * @param context Context instance
     * @param viewDataProvider Data provider supplying data to views powered by this view provider
     * @param imageLoader {@link ImageLoader} used to load image data
     * @param viewFactory {@link ViewFactory} instance used to create views needed by this view
     *                    provider
     * @param lifecycleObservable {@link Observable} used to provide a lifecycle for items loaded
     *                            from this view data provider
     */
    MiniDetailsViewProvider(Context context, ViewDataProvider viewDataProvider, ImageLoader imageLoader, ViewFactory viewFactory, Observable lifecycleObservable) {
        // mLifecycleObservable, used by the image controller and its requests below, comes from
        // the superclass given this observable.
        super(lifecycleObservable);
        // A null context or data provider fails here with a NullPointerException carrying
        // Validate's message.
        Validate.notNull(context, "Context cannot be null for data provider");
        Validate.notNull(viewDataProvider, "View data provider cannot be null for data provider");
        mContext = context;
        mViewDataProvider = viewDataProvider;
        mImageLoader = imageLoader;
        mViewFactory = viewFactory;
    }

    @Override
    protected ViewController createViewController(String nodeName, int[] id, Node viewModel) {
        // A null nodeName throws NullPointerException from the String switch. Both badge nodes
        // share one badge controller type; any other name returns null.
        switch (nodeName) {
            case "contentBadges":
            case "entitlementStatus":
                return BadgeController.create(mContext, mViewDataProvider, mViewFactory, viewModel);
            case "icon":
                return createIconViewController();
        }
        return null;
    }

    /**
     * Creates a {@link ViewController} for the icon image view with the content provider's icon.
     *
     * @return {@link ViewController} for the icon image view with the content provider's icon
     */
    private ViewController createIconViewController() {
        ImageView view = mViewFactory.createImageView(mContext);
        // Lets the view resize to keep the icon drawable's aspect ratio.
        view.setAdjustViewBounds(true);
        return createImageController(view);
    }

    /**
     * Creates an image view controller specifically for this view provider, which passes the image
     * URL from the data provider through to ImageController.
     *
     * @param view The image view to create the controller for.
     * @return a {@link ViewController} for the image view.
     */
    private ViewController createImageController(ImageView view) {
        // The field is typed as IViewDataProvider, so the image interface is checked and cast
        // here; otherwise the node gets a plain static view.
        if (mViewDataProvider instanceof ImageController.IImageViewDataProvider) {
            return new ImageController(view, (ImageController.IImageViewDataProvider) mViewDataProvider, mImageLoader, mContext, mLifecycleObservable) {
                @Override
                public String getImageUrl(String parentName, int[] id) {
                    return ((ImageController.IImageViewDataProvider) getDataSource()).getImageUrl(parentName, id);
                }

                @Override
                public void updateView(String parentName, int[] id, Node viewModel) {
                    // Only reload the image when the URL has changed.
                    String imageUrl = ((ImageController.IImageViewDataProvider) getDataSource()).getImageUrl(parentName, id);
                    // Null-safe comparison: an unchanged URL, including null after null, keeps the
                    // current image and request.
                    if (!StringUtils.equals(imageUrl, mImageUrl)) {
                        // Stored before loading so repeated updates with the same URL while the
                        // load is in flight do not start another request.
                        mImageUrl = imageUrl;
                        // cancel ongoing image request, if there is any
                        if (mImageRequest != null) {
                            // Cancelled before the new load so the earlier request does not finish
                            // into this view after the URL changed.
                            mImageRequest.cancelRequest();
                        }

                        ImageView imageView = (ImageView) getView();
                        // Uses the outer provider's loader and context; the request is bound to
                        // the same lifecycle observable as the controller.
                        mImageRequest = MiniDetailsViewProvider.this.mImageLoader.with(MiniDetailsViewProvider.this.mContext)
                                .load(imageUrl)
                                .usingLifecycleObservable(mLifecycleObservable)
                                .cacheStrategy(new ImmediateCacheStrategy("cloverleaf-background"))
                                .into(imageView);
                    }
                }
            };
        } else {
            return new StaticViewController(mViewFactory.createView(mContext));
        }
    }

    /**
     * Interface for the data provider for this view provider. It needs to extend all sub-view data
     * provider for the views that are supported by this view provider.
     */
    public interface ViewDataProvider extends
            IViewDataProvider,
            ImageController.IImageViewDataProvider,
            BadgeController.IBadgesViewDataProvider {
    }
}
