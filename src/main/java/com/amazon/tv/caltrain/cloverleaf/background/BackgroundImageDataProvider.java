/*
 * Supplies a Cloverleaf scene with a background image URL, a provider logo URL, a device type, and
 * "true"/"false" flags saying whether each URL is set. Each setter stores its value and notifies
 * every data name derived from it, so the scene asks again. Views are delegated to a
 * BackgroundImageViewProvider created here. That provider's controllers read URLs back through
 * getImageUrl, and scene unbinding is forwarded to it as well.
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

public class BackgroundImageDataProvider extends DataProviderV3
    implements BackgroundImageViewProvider.BackgroundImageViewDataProvider {

    private final BackgroundImageViewProvider mViewProvider;
    private final Context mContext;
    private String mBackgroundImageUrl;
    private String mProviderLogoImageUrl;
    private String mDeviceType;
    private final ImageRequest.OnImageLoadedListener mImageLoadObservable;

    public BackgroundImageDataProvider(Context context, ImageLoader imageLoader,
                                       Observable lifecycleObservable,
                                       ImageRequest.OnImageLoadedListener imageLoadObservable) {
        Validate.notNull(context, "Cannot create a data provider with a null context");
        Validate.notNull(imageLoader, "Cannot create a data provider with a null image loader");
        mContext = context;
        mImageLoadObservable = imageLoadObservable;
        // Passing this object as the view data provider is what lets each view controller fetch
        // its URL from getImageUrl below.
        mViewProvider = new BackgroundImageViewProvider(context, this, imageLoader, lifecycleObservable, mImageLoadObservable);
    }

    protected String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    /**
     * Null and empty both yield "", so the scene never gets a null device type.
     */
    protected String getDeviceType() {
        String deviceType = "";
        if (!TextUtils.isEmpty(mDeviceType)) {
            deviceType = mDeviceType;
        }
        return deviceType;
    }

    /**
     * For example, a null or "" URL gives "false" and any other string gives "true".
     */
    protected String getHasBackgroundImage() {
        return Boolean.toString(!TextUtils.isEmpty(mBackgroundImageUrl));
    }

    protected String getHasProviderLogoImage() {
        return Boolean.toString(!TextUtils.isEmpty(mProviderLogoImageUrl));
    }

    @Override
    public String getImageUrl(String dataName, int[] indices) {
        // Unknown names give "", while the two known names can still give null before their setter
        // has run.
        if ("backgroundImage".equals(dataName)) {
            return getBackgroundImageUrl();
        }
        if ("providerLogoImage".equals(dataName)) {
            return getProviderLogoImageUrl();
        }
        return "";
    }

    @Override
    public int getItemCount(String dataName, int[] idx) {
        return 0;
    }

    protected String getProviderLogoImageUrl() {
        return mProviderLogoImageUrl;
    }

    @Override
    public CharSequence getTextSpan(String dataName, int[] indices, Node node) {
        // A null dataName makes the String switch throw NullPointerException; names not listed
        // here go to the base class.
        switch (dataName) {
            case "hasProviderLogoImage":
                return getHasProviderLogoImage();
            case "hasBackgroundImage":
                return getHasBackgroundImage();
            case "deviceType":
                return getDeviceType();
            default: return super.getTextSpan(dataName, indices, node);
        }
    }

    @Override
    public View getView(String dataName, int[] indices, Node node) {
        Validate.notNull(dataName, "Cannot get view when data name is null");
        return mViewProvider.getView(dataName, indices, node);
    }

    public ImageRequest.OnImageLoadedListener getmImageLoadObservable() {
        return this.mImageLoadObservable;
    }

    @Override
    public void onProviderUnbound(SceneView sceneView) {
        // The base class is unbound first, then every controller the view provider created is told
        // it has left the scene.
        super.onProviderUnbound(sceneView);
        mViewProvider.onProviderUnbound();
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        mBackgroundImageUrl = backgroundImageUrl;
        // Both names are notified because hasBackgroundImage is derived from the same URL.
        notifyDataChanged("backgroundImage");
        notifyDataChanged("hasBackgroundImage");
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
        notifyDataChanged("deviceType");
    }

    public void setProviderLogoImageUrl(String providerLogoImageUrl) {
        mProviderLogoImageUrl = providerLogoImageUrl;
        notifyDataChanged("providerLogoImage");
        notifyDataChanged("hasProviderLogoImage");
    }

    @Override
    public void updateView(View view, String dataName, int[] indices, Node node) {
        // The view provider's controller updates the view before the base class runs its own
        // update.
        mViewProvider.updateView(view, dataName, indices, node);
        super.updateView(view, dataName, indices, node);
    }
}
