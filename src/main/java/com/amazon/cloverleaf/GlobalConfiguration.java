package com.amazon.cloverleaf;

import com.amazon.cloverleaf.resource.AOSPImageLoader;
import com.amazon.cloverleaf.resource.ImageLoaderStub;

/**
 * Provides a global location to update global Cloverleaf parameters and resources
 */
public class GlobalConfiguration {

    /**
     * Major version of the Cloverleaf SDK
     */
    public static final int MAJOR_VERSION = 1;
    /**
     * Minor version of the Cloverleaf SDK
     */
    public static final int MINOR_VERSION = 0;

    /**
     * The private constructor makes this the only instance.
     */
    public static final GlobalConfiguration Instance = new GlobalConfiguration();
    /**
     * AOSPImageLoader serves until setImageLoader replaces it.
     */
    private ImageLoaderStub mImageLoader = new AOSPImageLoader();

    private GlobalConfiguration() {
    }

    public ImageLoaderStub getImageLoader() {
        return this.mImageLoader;
    }

    /**
     * Provides a custom {@link ImageLoaderStub} for loading images during inflation.
     * Use {@link com.amazon.cloverleaf.resource.AOSPImageLoader} as
     * a reference on how to layout your ImageLoader class.
     *
     * @param loader the image loader to use
     */
    public void setImageLoader(ImageLoaderStub loader) {
        // Every later getImageLoader call gets this loader, including code that fetched the old
        // one before this call.
        this.mImageLoader = loader;
    }
}
