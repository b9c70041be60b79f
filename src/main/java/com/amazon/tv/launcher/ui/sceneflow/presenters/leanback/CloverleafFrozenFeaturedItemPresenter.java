/*
 * Binds a fixed featured item built from app resources. The item's frozen resource is read as a
 * typed array; its first string entry becomes an image path through ResourceImageLoader and is set
 * as the background. Two string resources fill the title and body text, and the title goes to the
 * long or short text slot depending on its length and the default locale. Frozen mode is turned on
 * before anything else, even for a null item.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.res.TypedArray;
import android.util.TypedValue;

import com.amazon.cloverleaf.generated.scene.featurecontentview.FeatureContentScene;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.data.FrozenFeaturedItem;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ResourceImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;

public class CloverleafFrozenFeaturedItemPresenter extends CloverleafFeaturedItemPresenter
{
    /**
     * Language header values that use the shorter 18-character title threshold instead of 34.
     */
    private static final Set LARGER_TEXT_LOCALES;
    /**
     * Set on each bind; loadImage depends on it being non-null when it runs.
     */
    private ResourceImageLoader mResourceImageLoader;
    
    public CloverleafFrozenFeaturedItemPresenter(final SceneNodeLifecycleObservable lifecycleObservable, final LauncherViewFactory viewFactory, final Provider<VideoPreview> videoPreviewProvider, final Provider<VideoPreview> videoLivePreviewProvider, final VideoPreviewEnabledObserver videoPreviewEnabledObserver, final ImageRequest.OnImageLoadedListener imageLoadedListener, final RemoteSettings remoteSettings) {
        super(lifecycleObservable, viewFactory, videoPreviewProvider, videoLivePreviewProvider, videoPreviewEnabledObserver, imageLoadedListener, remoteSettings);
    }
    
    private String getFrozenFeaturedUrl(final TypedArray array) {
        String loadImage = null;
        // Only index 0 is read. An empty array gives null, which is still passed on as the
        // background URL.
        if (array.length() > 0) {
            final TypedValue value = new TypedValue();
            array.getValue(0, value);
            loadImage = this.loadImage(value);
        }
        return loadImage;
    }
    
    private String loadImage(final TypedValue typedValue) {
        String path = null;
        // Only string-typed values yield a path; any other type returns null without registering
        // anything.
        if (typedValue.type == TypedValue.TYPE_STRING) {
            // Only the file-name part of the resource string is used to build the loader path, and
            // that path is then registered against the value's resource id.
            path = this.mResourceImageLoader.getPath(new File(typedValue.string.toString()).getName());
            this.mResourceImageLoader.register(path, typedValue.resourceId);
        }
        return path;
    }
    
    private void setTitleText(final FeatureContentScene featureContentScene, final String featureContentTextLongText) {
        // Titles longer than the locale's threshold go to the long text slot, others to the short
        // slot.
        if (this.shouldSplitTitle(featureContentTextLongText)) {
            featureContentScene.setFeatureContentTextLongText(featureContentTextLongText);
        }
        else {
            featureContentScene.setFeatureContentTextShortText(featureContentTextLongText);
        }
    }
    
    private boolean shouldSplitTitle(final String title) {
        // The default locale is turned into the media-browse language header value, which is then
        // looked up in LARGER_TEXT_LOCALES.
        final String languageHeaderValue = MediaBrowseHttpUtils.getLanguageHeaderValue(Locale.getDefault());
        final boolean isLargerTextLocale = CloverleafFrozenFeaturedItemPresenter.LARGER_TEXT_LOCALES.contains(languageHeaderValue);
        final int length = title.length();
        if (!isLargerTextLocale) {
            // For example, a 20-character title is long in a listed locale (20 > 18) but short
            // elsewhere (20 <= 34). A title exactly at the threshold stays short.
            return length > 34;
        }
        return length > 18;
    }
    
    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        super.onBindViewHolder(viewHolder, item);
        final CloverleafFeaturedItemView cloverleafFeaturedItemView = (CloverleafFeaturedItemView)viewHolder.view;
        // Taken from the view's context on each bind; this must happen before getFrozenFeaturedUrl
        // reaches loadImage.
        this.mResourceImageLoader = ResourceImageLoader.getInstance(cloverleafFeaturedItemView.getContext());
        ((CloverleafFeaturedItemView)viewHolder.view).setIsFrozenMode(true);
        if (item == null) {
            this.onUnbindViewHolder(viewHolder);
        }
        else {
            final ImageRequest.OnImageLoadedListener featuredItemImageLoadedListener = this.getFeaturedItemImageLoadedListener();
            // Without a context and its resources nothing is read, so the view keeps only the base
            // binding.
            if (cloverleafFeaturedItemView.getContext() != null && cloverleafFeaturedItemView.getContext().getResources() != null) {
                final FeatureContentScene featureContentScene = ((CloverleafFeaturedItemView)viewHolder.view).getFeatureContentScene();
                if (featureContentScene != null) {
                    // Title and body come from two fixed string resources, not from the item, and
                    // are written only when the view has a scene.
                    this.setTitleText(featureContentScene, cloverleafFeaturedItemView.getContext().getResources().getString(2131820899));
                    featureContentScene.setFeatureContentTextText(cloverleafFeaturedItemView.getContext().getResources().getString(2131820898));
                }
                // A non-null item must be a FrozenFeaturedItem; its resource id names the typed
                // array that holds the image entry.
                final TypedArray frozenArray = cloverleafFeaturedItemView.getContext().getResources().obtainTypedArray(((FrozenFeaturedItem)item).getFrozenResource());
                final String frozenUrl = this.getFrozenFeaturedUrl(frozenArray);
                // The typed array is recycled once the URL has been read, so it must not be used
                // after this line.
                frozenArray.recycle();
                // Only the background is set here; this presenter sets no logo, video URL or
                // content description.
                cloverleafFeaturedItemView.setBackgroundUrl(frozenUrl, this.mLifecycleObservable, featuredItemImageLoadedListener);
            }
        }
    }
    
    static {
        LARGER_TEXT_LOCALES = new HashSet(Arrays.asList("hi-IN", "ja-JP"));
    }
}
