/*
 * Serves two image URLs, a device type and flags derived from the URLs to a Cloverleaf scene
 * through named data keys, while a BackgroundImageViewProvider it creates renders the views.
 * Setters store a value and then notify every data name that depends on it, so the scene re-reads
 * both an image and its has-flag. Text requests answer the device type and the flags as strings,
 * image requests answer the stored URLs, and view creation, updating and unbinding go to the view
 * provider.
 */
package com.amazon.tv.caltrain.cloverleaf.background;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;

import org.apache.commons.lang3.Validate;

/**
 * Data provider for background and provider logo images, loaded through Caltrain
 */
public abstract class BackgroundImageDataProviderBase extends DataProviderV3 implements BackgroundImageViewProvider.BackgroundImageViewDataProvider {

    private final BackgroundImageViewProvider mViewProvider;

    private String mProviderLogoImageUrl;
    private String mBackgroundImageUrl;
    private String mDeviceType;
    private final Context mContext;
    private final ImageRequest.OnImageLoadedListener mImageLoadObservable;

    /**
     * Instantiates the base data provider, initialized by the subclass which adds specific functionality.
     *
     * @param context             context of the window that needs to have a background
     * @param imageLoader         image loader to be used when loading the bitmap URL
     * @param viewObservable      observable passed on to the view provider
     * @param imageLoadObservable observable used to let subscribers know of the loading of images
     */
    public BackgroundImageDataProviderBase(Context context,
                                           ImageLoader imageLoader,
                                           Observable viewObservable,
                                           ImageRequest.OnImageLoadedListener imageLoadObservable) {
        // Both checks throw before any field is set; the load listener and view observable are not
        // checked and pass through as given.
        Validate.notNull(context, "Cannot create a data provider with a null context");
        Validate.notNull(imageLoader, "Cannot create a data provider with a null image loader");
        mContext = context;
        mImageLoadObservable = imageLoadObservable;
        // The view provider receives this object while construction is still running, when both
        // URL fields and the device type are still null.
        mViewProvider = new BackgroundImageViewProvider(context, this, imageLoader, viewObservable, imageLoadObservable);
    }

    protected String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    protected String getDeviceType() {
        // Null and empty both come back as an empty string, so the text span never sees null.
        if (TextUtils.isEmpty(mDeviceType)) {
            return "";
        }
        return mDeviceType;
    }

    protected String getHasBackgroundImage() {
        // Reports "true" only for a non-empty URL, so a URL set to null or "" reads as "false".
        return Boolean.toString(!TextUtils.isEmpty(mBackgroundImageUrl));
    }

    protected String getHasProviderLogoImage() {
        return Boolean.toString(!TextUtils.isEmpty(mProviderLogoImageUrl));
    }

    @Override
    public String getImageUrl(String dataName, int[] scopes) {
        if ("backgroundImage".equals(dataName)) {
            return getBackgroundImageUrl();
        } else if ("providerLogoImage".equals(dataName)) {
            return getProviderLogoImageUrl();
        } else {
            // Unknown names get an empty string, but known names can still return null when their
            // URL was never set.
            return "";
        }
    }

    @Override
    public int getItemCount(String dataName, int[] scopes) {
        // No list data is served, so every data name reports zero items.
        return 0;
    }

    protected String getProviderLogoImageUrl() {
        return mProviderLogoImageUrl;
    }

    @Override
    public CharSequence getTextSpan(String dataName, int[] scopes, Node node) {
        switch (dataName) {
           case "deviceType":
                return getDeviceType();
            case "hasBackgroundImage":
                return getHasBackgroundImage();
            case "hasProviderLogoImage":
                return getHasProviderLogoImage();
            default:
                // Names not handled here fall through to the base data provider.
                return super.getTextSpan(dataName, scopes, node);
        }
    }

    @Override
    public View getView(String dataName, int[] scopes, Node node) {
        Validate.notNull(dataName, "Cannot get view when data name is null");
        return mViewProvider.getView(dataName, scopes, node);
    }

    public ImageRequest.OnImageLoadedListener getmImageLoadObservable() {
        return mImageLoadObservable;
    }

    @Override
    public void onProviderUnbound(SceneView sceneView) {
        super.onProviderUnbound(sceneView);
        mViewProvider.onProviderUnbound();
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        mBackgroundImageUrl = backgroundImageUrl;
        // Both names are notified because the has-flag derives from the same URL; notifying only
        // the image would leave the scene with a stale flag.
        notifyDataChanged("backgroundImage");
        notifyDataChanged("hasBackgroundImage");
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
        notifyDataChanged("deviceType");
    }

    public void setProviderLogoImageUrl(String providerLogoImageUrl) {
        mProviderLogoImageUrl = providerLogoImageUrl;
        notifyDataChanged("providerLogoImage");
        notifyDataChanged("hasProviderLogoImage");
    }

    @Override
    public void updateView(View view, String dataName, int[] scopes, Node node) {
        // The view provider updates the view first, then the base class update runs.
        mViewProvider.updateView(view, dataName, scopes, node);
        super.updateView(view, dataName, scopes, node);
    }
}
