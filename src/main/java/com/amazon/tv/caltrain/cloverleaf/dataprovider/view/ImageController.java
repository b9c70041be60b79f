/*
 * Loads an image into an ImageView for a Cloverleaf data name and keeps an async system trace
 * section open for each load. create wraps an IImageViewDataProvider in a controller that asks it
 * for URLs, or returns a static blank view for any other provider. On update, a new request starts
 * only for a non-empty URL that differs from the last one. The trace section ends when that load
 * succeeds or fails.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.content.Context;
import android.database.Observable;
import android.os.Build;
import android.os.Trace;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;

import org.apache.commons.lang3.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ImageController extends ViewProvider.ViewController {
    /**
     * Shared by all controllers so each load gets a distinct cookie, which pairs its begin and end
     * trace calls.
     */
    private static final AtomicInteger sTraceCookie = new AtomicInteger();
    private final ImageLoader mImageLoader;
    private final Context mContext;
    private boolean mAnimate = true;
    protected ImageRequest mImageRequest;
    protected String mImageUrl;
    protected final Observable mLifecycleObservable;

    public static ViewProvider.ViewController create(
            Context context,
            ViewProvider.IViewDataProvider dataProvider,
            ViewFactory viewFactory,
            ImageView imageView,
            ImageLoader imageLoader,
            Observable lifecycleObservable) {
        ViewProvider.ViewController controller;
        if (dataProvider instanceof IImageViewDataProvider) {
            controller =
                    new ImageController(
                            imageView,
                            (IImageViewDataProvider) dataProvider,
                            imageLoader,
                            context,
                            lifecycleObservable) {
                        @Override
                        public String getImageUrl(String dataName, int[] indices) {
                            return ((IImageViewDataProvider) getDataSource())
                                    .getImageUrl(dataName, indices);
                        }
                    };
        } else {
            controller = new ViewProvider.StaticViewController(viewFactory.createView(context));
        }

        return controller;
    }

    public ImageController(
            ImageView imageView,
            Object dataSource,
            ImageLoader imageLoader,
            Context context,
            Observable lifecycleObservable) {
        super(imageView, dataSource);
        mImageLoader = imageLoader;
        mContext = context;
        mLifecycleObservable = lifecycleObservable;
    }

    /**
     * Affects only loads started after the call; the current image is not reloaded.
     */
    public void setAnimate(boolean animate) {
        mAnimate = animate;
    }

    public abstract String getImageUrl(String dataName, int[] indices);

    @Override
    public void updateView(final String dataName, int[] indices, Node node) {
        String newImageUrl = getImageUrl(dataName, indices);
        // Empty or null URLs are ignored and leave the last image and the stored URL unchanged.
        if (!StringUtils.isEmpty(newImageUrl)) {
            // Repeated updates with the same URL start no new load; for example "a", "a", "b"
            // loads twice.
            if (!StringUtils.equals(newImageUrl, mImageUrl)) {
                mImageUrl = newImageUrl;

                ImageRequest request = mImageLoader.with(mContext);

                if (!mAnimate) {
                    request.dontAnimate();
                }

                // The section name carries the data name; for example "poster" gives
                // "Launcher_poster_ImageLoad".
                final String traceName = "Launcher_" + dataName + "_ImageLoad";
                final int traceCookie = sTraceCookie.incrementAndGet();
                // Trace.beginAsyncSection exists only from Android Q (API 29), so older devices
                // load without tracing.
                final boolean asyncTrace = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (asyncTrace) {
                    Trace.beginAsyncSection(traceName, traceCookie);
                }

                // Both listener callbacks close the same section, so it ends on success and on
                // failure alike.
                request.load(newImageUrl)
                        .usingLifecycleObservable(mLifecycleObservable)
                        .listener(new ImageRequest.OnImageLoadedListener() {
                            @Override
                            public void onImageLoadFailed() {
                                if (asyncTrace) {
                                    Trace.endAsyncSection(traceName, traceCookie);
                                }
                            }

                            @Override
                            public void onImageLoaded() {
                                if (asyncTrace) {
                                    Trace.endAsyncSection(traceName, traceCookie);
                                }
                            }
                        }).into((ImageView) getView());
            }
        }
    }

    /**
     * Implemented by providers that map a data name and indices to an image URL.
     */
    public interface IImageViewDataProvider {

        String getImageUrl(String dataName, int[] indices);
    }
}
