/*
 * Builds and refreshes the ImageViews a Cloverleaf scene uses for image data names such as the
 * background. For each requested view it creates a stretched ImageView and a controller that adds
 * a background layer controller to the scene node. On each update the controller gets the URL from
 * the data provider. Only when that URL differs from the last one does it cancel the earlier
 * request and load the new image, with a crossfade whose length comes from that layer controller.
 * An optional load listener is attached only for the "backgroundImage" name.
 */
package com.amazon.tv.caltrain.cloverleaf.background;

import android.content.Context;
import android.database.Observable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class BackgroundImageViewProvider extends ViewProvider {

    private final ViewFactory mViewFactory;
    private final Context mContext;
    private final ImageLoader mImageLoader;
    private final BackgroundImageViewDataProvider mBgImageDataProvider;
    private ImageRequest.OnImageLoadedListener mImageLoadedObservable;

    public BackgroundImageViewProvider(
        Context context,
        BackgroundImageViewDataProvider dataProvider,
        ImageLoader imageLoader,
        Observable scenePlayStateObserver,
        ImageRequest.OnImageLoadedListener imageLoadObservable) {
        this(context, dataProvider, imageLoader, new ViewFactory(), scenePlayStateObserver);
        // Set after the delegating constructor; it may be null, in which case no controller
        // attaches a load listener.
        this.mImageLoadedObservable = imageLoadObservable;
    }

    /**
     * Takes the ViewFactory as a parameter so the ImageViews can come from a different factory.
     */
    BackgroundImageViewProvider(Context context,
                                BackgroundImageViewDataProvider dataProvider,
                                ImageLoader imageLoader,
                                ViewFactory viewFactory,
                                Observable scenePlayStateObserver) {
        super(scenePlayStateObserver);
        Validate.notNull(context, "Context cannot be null for data provider");
        Validate.notNull(dataProvider, "View data provider cannot be null for data provider");

        mContext = context;
        mBgImageDataProvider = dataProvider;
        mImageLoader = imageLoader;
        mViewFactory = viewFactory;
    }

    @Override
    protected ViewController createViewController(String dataName, int[] indices,
        Node node) {
        ImageView iv = mViewFactory.createImageView(mContext);
        // FIT_XY stretches the image to fill the whole view, ignoring its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BackgroundImageController(iv, mBgImageDataProvider, mImageLoader, mContext, node, mLifecycleObservable, mImageLoadedObservable);
    }

    private static class BackgroundImageController extends ViewController {

        private final ImageLoader mImageLoader;
        private final Context mContext;
        private final CloverleafUtils.BackgroundImageLayerController
            mBackgroundImageLayerController;
        protected final Observable mLifecycleObservable;
        private final Drawable mTransparentDrawable;
        private ImageRequest mImageRequest;
        private String mImageUrl;
        private final ImageRequest.OnImageLoadedListener mImageLoadedObservable;

        public BackgroundImageController(ImageView imageView,
                                         BackgroundImageViewDataProvider dataProvider,
                                         ImageLoader imageLoader,
                                         Context context,
                                         Node node,
                                         Observable lifecycleObservable,
                                         ImageRequest.OnImageLoadedListener imageLoadedObservable) {
            super(imageView, dataProvider);
            mImageLoader = imageLoader;
            mContext = context;
            mLifecycleObservable = lifecycleObservable;
            mBackgroundImageLayerController =
                    new CloverleafUtils.BackgroundImageLayerController();

            mTransparentDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
            mImageLoadedObservable = imageLoadedObservable;
            // The layer controller is registered with the node here, and updateView later reads
            // its crossfade duration.
            SceneViewUtils.AddLayerController(node, mBackgroundImageLayerController);
        }

        @Override
        public void updateView(String dataName, int[] indices, Node node) {
            String newImageUrl = ((BackgroundImageViewDataProvider) getDataSource())
                .getImageUrl(dataName, indices);

            // StringUtils.equals treats two nulls as equal, so a first null URL starts no load,
            // and repeating the same URL loads nothing either.
            if (!StringUtils.equals(newImageUrl, mImageUrl)) {
                mImageUrl = newImageUrl;
                if (null != mImageRequest) {
                    // Cancelling first stops an older, slower load from being shown over the newer
                    // image.
                    mImageRequest.cancelRequest();
                }

                mImageRequest = mImageLoader.with(mContext);

                if (mImageLoadedObservable != null) {
                    // Provider logo and other names load without the listener, so it hears only
                    // about background loads.
                    if ("backgroundImage".equals(dataName)) {
                        mImageRequest.listener(mImageLoadedObservable);
                    }
                }

                // The view's current drawable is the placeholder, so the old image stays until the
                // new one crossfades in; a failed load shows a transparent drawable instead.
                mImageRequest.load(newImageUrl)
                    .error(mTransparentDrawable)
                    .placeholder(((ImageView) getView()).getDrawable())
                    .fadeIn(mBackgroundImageLayerController.getCrossfadeDuration())
                    .crossFade()
                    .usingLifecycleObservable(mLifecycleObservable)
                    .cacheStrategy(
                        new ImmediateCacheStrategy("cloverleaf-background"))
                    .into((ImageView) getView());
            }
        }
    }

    /**
     * Implemented by the data provider to map a data name and indices to the image URL to load.
     */
    public interface BackgroundImageViewDataProvider {

        String getImageUrl(String dataName, int[] indices);

    }

}
