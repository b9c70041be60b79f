/*
 * Maps an image URL plus its sizing parameters to a file identifier, memoizing results in an LRU
 * cache. Resource images and absolute local paths are wrapped directly. Remote URLs first get a
 * server-side processing instruction chosen by the params, and are then given a download path in
 * the disk cache named by the MD5 hex of the processed URL. The pixel sizes used by those
 * instructions are read from dimension resources once, in the constructor, and the lookup key
 * object and digest are reused across calls.
 */
package com.amazon.tv.launcher.images.sics;

import android.content.Context;
import android.util.LruCache;

import com.amazon.sics.FileIdentifiers;
import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.util.BiKey;
import com.amazon.tv.util.ImageURLHelper;
import com.amazon.tv.util.ResourceImageLoader;
import com.amazon.tv.util.Utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class ImageIdCache {
    /**
     * Fixed-size instructions are built once and shared by every instance.
     */
    private static final String BANNER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(2048, 154, false);
    private static final String TALL_BANNER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(2048, 380, false);
    /**
     * Capacity 100 counted per entry, since no size function is given; keyed by a BiKey of URL and
     * params.
     */
    private final LruCache mCache = new LruCache(100);
    private final int mCarouselHeight;
    private final int mCondensedUICarouselHeight;
    private final int mCondensedUIPersonItemHeight;
    private final String mDiskCacheDir;
    private final int mFarFieldCarouselHeight;
    private final int mImagePresenterHeight;
    private final int mImagePresenterWidth;
    private final MessageDigest mMD5Digest;
    /**
     * Reused as the lookup key so a cache hit allocates nothing; it is never the key that gets
     * stored.
     */
    private final BiKey mTmpKey = new BiKey(null, null);
    private final int mPersonItemHeight;
    private final int mPersonItemWeight;
    private final ResourceImageLoader mResourceImageLoader;
    private final int mSquareItemHeight;
    private final int mSquareItemWeight;

    public ImageIdCache(Context context, String diskCacheDir) {
        this.mResourceImageLoader = ResourceImageLoader.getInstance(context);
        this.mCarouselHeight = context.getResources().getDimensionPixelSize(R.dimen.vnext_carousel_cover_target_height);
        this.mCondensedUICarouselHeight = context.getResources().getDimensionPixelSize(2131165465);
        this.mFarFieldCarouselHeight = context.getResources().getDimensionPixelSize(R.dimen.farfield_carousel_cover_target_height);
        this.mPersonItemHeight = context.getResources().getDimensionPixelSize(2131165779);
        this.mCondensedUIPersonItemHeight = context.getResources().getDimensionPixelSize(2131165457);
        this.mPersonItemWeight = context.getResources().getDimensionPixelSize(2131166279);
        this.mSquareItemHeight = context.getResources().getDimensionPixelSize(2131165779);
        // Square items use their height as the width too.
        this.mSquareItemWeight = this.mSquareItemHeight;
        this.mImagePresenterHeight = context.getResources().getDimensionPixelSize(2131165779);
        this.mImagePresenterWidth = context.getResources().getDimensionPixelSize(2131165780);
        this.mDiskCacheDir = diskCacheDir;
        try {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            this.mMD5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private IFileIdentifier createImageId(String srcUrl, ImageLoaderUrlParams urlParams) {
        IFileIdentifier fileIdentifier;
        // Resource images skip both branches and fall through to the final wrapper.
        if (!this.mResourceImageLoader.isResourceImage(srcUrl)) {
            if (!isLocalPath(srcUrl)) {
                // Remote images are downloaded into the disk cache.
                String processedUrl = applyUrlParams(srcUrl, urlParams);
                return FileIdentifiers.valueOf(processedUrl, getDownloadPath(processedUrl), 0L);
            }
            // A local path is wrapped without a download location; if that yields null it falls
            // back to the same wrapper used for resource images.
            fileIdentifier = FileIdentifiers.valueOf(srcUrl);
            if (fileIdentifier != null) {
                return fileIdentifier;
            }
        }
        return FileIdentifiers.valueOf(srcUrl, 0L);
    }

    private String getCacheDir() {
        return this.mDiskCacheDir;
    }

    /**
     * Example: a processed URL becomes cacheDir, a separator, its 32-character MD5 hex, then the
     * suffix Utils.getSuffix extracts with limit 5. The bytes come from the platform default
     * charset, and the digest instance is shared by all calls.
     */
    private String getDownloadPath(String url) {
        String cacheDir = getCacheDir();
        byte[] digest = this.mMD5Digest.digest(url.getBytes());
        char[] hexDigest = Hex.encodeHex(digest);
        String fileExtension = Utils.getSuffix(url, 5);
        return new StringBuilder((fileExtension.length() + hexDigest.length) + File.separator.length()).append(cacheDir).append(File.separator).append(hexDigest).append(fileExtension).toString();
    }

    private boolean isLocalPath(String srcUrl) {
        // Only absolute paths count as local; a relative name that isn't a resource image is
        // treated as a remote URL.
        return srcUrl.startsWith("/");
    }

    /**
     * Params without a case of their own leave the URL unchanged.
     */
    String applyUrlParams(String url, ImageLoaderUrlParams urlParams) {
        switch (urlParams) {
            case FOR_TALL_BANNER:
                return ImageURLHelper.insertProcessingInstruction(url, TALL_BANNER_PROCESSING_INSTRUCTION);
            case FOR_BANNER:
                return ImageURLHelper.insertProcessingInstruction(url, BANNER_PROCESSING_INSTRUCTION);
            case FOR_CAROUSEL_PERSON:
                // Person and square tiles request twice their on-screen size; for example, a 100
                // by 150 px tile asks for 200 by 300.
                return ImageURLHelper.getFixedDimensionInstruction(url, this.mPersonItemWeight * 2, this.mPersonItemHeight * 2);
            case FOR_CAROUSEL_COLLAGE:
                // Collage pieces ask for half the carousel height, so 300 px becomes 150 px.
                return ImageURLHelper.insertDimensionsForHeight(url, this.mCarouselHeight / 2);
            case FOR_CAROUSEL_SQUARE:
                return ImageURLHelper.getFixedDimensionInstruction(url, this.mSquareItemWeight * 2, this.mSquareItemHeight * 2);
            case FOR_CAROUSEL:
                return ImageURLHelper.insertProcessingInstruction(url, "UX" + this.mImagePresenterWidth + "_CACC," + this.mImagePresenterWidth + "," + this.mImagePresenterHeight + "_");
            case FOR_BACKGROUND:
                return ImageURLHelper.insertProcessingInstruction(url, "UX1600_UY1100_CR0,0,1600,900_SR960,540_");
            case FOR_CAROUSEL_SCALED:
                return ImageURLHelper.insertProcessingInstruction(url, "UY1100_BG36,38,52_SR446,251_");
            case FOR_FARFIELD_CAROUSEL:
                return ImageURLHelper.insertDimensionsForHeight(url, this.mFarFieldCarouselHeight);
            case FOR_FARFIELD_CAROUSEL_SCALED:
                return ImageURLHelper.insertProcessingInstruction(url, "UY1100_BG36,38,52_SR446,251_");
            case FOR_BREADCRUMBS:
                return ImageURLHelper.insertProcessingInstruction(url, "FMpng_UY28_");
            default:
                return url;
        }
    }

    public IFileIdentifier lookup(String srcUrl, ImageLoaderUrlParams urlParams) {
        // A null or empty URL yields null without touching the cache.
        if (srcUrl == null || srcUrl.isEmpty()) {
            return null;
        }
        this.mTmpKey.set(srcUrl, urlParams);
        IFileIdentifier id = (IFileIdentifier) this.mCache.get(this.mTmpKey);
        if (id != null) {
            return id;
        }
        id = createImageId(srcUrl, urlParams);
        // A fresh BiKey is stored because mTmpKey is overwritten on the next lookup, which would
        // silently change the stored key.
        this.mCache.put(new BiKey(srcUrl, urlParams), id);
        return id;
    }
}
