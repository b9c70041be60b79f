/*
 * Loads images into ImageViews through Glide and preloads URLs into Glide's disk cache.
 * with(context) creates the request, and startLoading executes it. startLoading drops requests
 * that have no context or belong to a destroyed or finishing activity. It turns the request's
 * placeholder, error drawable, size override, cross-fade and hardware-config settings into Glide
 * options, then binds the load to the target's ImageView. Glide's callbacks are passed on to the
 * request's onFailed and onSuccess. Only ImageViewTarget targets are loaded; a one-time system
 * feature check decides whether other targets throw or are just logged.
 */
package com.amazon.tv.caltrain.images.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.amazon.tv.caltrain.R;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.ImageRequestExecutor;
import com.amazon.tv.caltrain.images.ImageViewTarget;
import com.amazon.tv.caltrain.images.Target;
import com.amazon.tv.caltrain.images.cache.ReleasableDrawable;
import com.amazon.tv.caltrain.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements ImageRequestExecutor {

    private static final String TAG = GlideImageLoader.class.getSimpleName();

    /**
     * When true, the request's placeholder is set as Glide's placeholder, so a cross fade starts
     * from it.
     */
    private boolean mReusePlaceholderDrawable;
    private boolean mAllowHardwareConfig;
    /**
     * Boxed so that null means not yet decided; startLoading sets it on the first request that
     * passes the context and activity checks.
     */
    private Boolean mThrowExceptionOnNonImageViewTarget;

    /**
     * Creates a default Glide Image Loader
     * Default is to reuse placeholder and not allow hardware config
     */
    public GlideImageLoader() {
        this(true, false);
    }

    public GlideImageLoader(boolean reusePlaceholderDrawable, boolean allowHardwareConfig) {
        mReusePlaceholderDrawable = reusePlaceholderDrawable;
        mAllowHardwareConfig = allowHardwareConfig;
    }

    public static GlideImageLoader getInstance() {
        // LazyHolder is initialized by the JVM only on first access, giving a single
        // default-configured instance without explicit locking.
        return LazyHolder.INSTANCE;
    }

    @Override
    public void clear(ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    @Override
    public void clear(Target target) {
        if (!(target instanceof ImageViewTarget)) {
            // A still-undecided null flag counts as false, so a non-ImageView target is only
            // logged.
            if (mThrowExceptionOnNonImageViewTarget != null && mThrowExceptionOnNonImageViewTarget) {
                throw new IllegalStateException(
                    "We currently only support ImageViewTargets to pass through to Glide");
            } else {
                Log.e(TAG, "We currently only support ImageViewTargets to pass through to Glide");
                return;
            }
        }
        ImageViewTarget imageViewTarget = (ImageViewTarget) target;
        clear(imageViewTarget.getView());
    }

    @Override
    public void startLoading(final ImageRequest request) {
        Util.assertMainThread();

        if (request == null || request.getContext() == null) {
            return;
        }

        // Loads for a destroyed or finishing activity return silently, without calling the
        // request's onFailed.
        if (request.getContext() instanceof Activity) {
            Activity activity = (Activity) request.getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // Lazily decide whether unsupported targets should throw
        if (mThrowExceptionOnNonImageViewTarget == null) {
            // Decided once per loader from this request's context and reused by later loads and
            // clear calls; if the feature is present, unsupported targets throw
            // IllegalStateException.
            mThrowExceptionOnNonImageViewTarget =
                    request.getContext().getPackageManager()
                        .hasSystemFeature("com.fireos.sdk.sics");
        }

        Target target = request.getTarget();
        if (!(target instanceof ImageViewTarget)) {
            if (mThrowExceptionOnNonImageViewTarget) {
                throw new IllegalStateException(
                    "We currently only support ImageViewTargets to pass through to Glide");
            } else {
                Log.e(TAG, "We currently only support ImageViewTargets to pass through to Glide");
                return;
            }
        }
        ImageViewTarget imageViewTarget = (ImageViewTarget) target;

        // Asks Glide to decode with full 32-bit ARGB color.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888);

        // Allow using the placeholder for base of an image loading cross fade.
        if (mReusePlaceholderDrawable) {
            requestOptions.placeholder(request.getPlaceholderDrawable());
        }

        // The error drawable is applied whether or not placeholder reuse is enabled.
        requestOptions.error(request.getErrorDrawable());

        RequestBuilder<Drawable> requestBuilder = Glide
                .with(request.getContext())
                .load(request.getUrl())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                  // Both callbacks notify the request and return false, so Glide still sets the
                  // error or loaded drawable on the ImageView itself.
                  @Override
                  public boolean onLoadFailed(GlideException e,
                          Object model,
                          com.bumptech.glide.request.target.Target<Drawable> target,
                          boolean isFirstResource) {
                    request.onFailed();
                    // Return false so Glide still handles the failure
                    return false;
                  }

                  @Override
                  public boolean onResourceReady(Drawable resource,
                          Object model,
                          com.bumptech.glide.request.target.Target<Drawable> target,
                          DataSource dataSource,
                          boolean isFirstResource) {
                      // The drawable is managed by Glide, so releasing it does nothing
                      ReleasableDrawable releasableDrawable =
                              new ReleasableDrawable(resource) {
                          @Override
                          public void release() {
                          }
                      };
                      request.onSuccess(releasableDrawable);
                      return false;
                    }
                });

        // Determine if we should override the size that we generate
        if (request.isUsingOverride()) {
            // Fixes the decoded size to the requested width and height instead of the ImageView's
            // measured size.
            requestBuilder.override(request.getOverrideImageWidth(),
                    request.getOverrideImageHeight());
        }

        // Either cross fade the loaded image in or show it without animation
        if (request.isCrossFade()) {
            // The duration comes from the request, which with() seeds from an integer resource.
            requestBuilder.transition(
                DrawableTransitionOptions.withCrossFade(request.getFadeInDuration()));
        } else {
            // The loaded image replaces the placeholder immediately, with no transition.
            requestBuilder.dontAnimate();
        }

        if (mAllowHardwareConfig) {
            // Lets Glide decode into hardware bitmaps; the no-argument constructor leaves this
            // off.
            requestBuilder.set(Downsampler.ALLOW_HARDWARE_CONFIG, true);
        }
        // Binding to the ImageView makes Glide size the load to the view and replace any earlier
        // request on that view.
        requestBuilder.into(imageViewTarget.getView());
    }

    @Override
    public void startPreloading(ImageRequest request) {
        Util.assertMainThread();

        // Unlike startLoading, there is no activity-state or target check and no listener, so the
        // request gets no callbacks.
        if (request == null || request.getContext() == null) {
            return;
        }

        RequestBuilder<Drawable> requestBuilder = Glide
                .with(request.getContext())
                .load(request.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        if (mAllowHardwareConfig) {
            requestBuilder.set(Downsampler.ALLOW_HARDWARE_CONFIG, true);
        }

        // With no size given, Glide preloads at the image's original dimensions.
        requestBuilder.preload();
    }

    /**
     * Request a new image to load
     * @param context Context that image request is being generated from
     * @return ImageRequest configured with initial defaults
     */
    @Override
    public ImageRequest with(Context context) {
        // Passes this loader, the context and a default fade-in duration in milliseconds read from
        // an integer resource.
        return new ImageRequest(this, context,
                context.getResources().getInteger(
                        R.integer.default_image_loader_fade_in_duration_ms));
    }

    private static class LazyHolder {
        private static final GlideImageLoader INSTANCE =
            new GlideImageLoader();

        /**
         * Alternate configuration with placeholder reuse off and hardware bitmaps allowed.
         */
        private static final GlideImageLoader INSTANCE_WITH_CONFIG =
            new GlideImageLoader(false, true);
    }
}
