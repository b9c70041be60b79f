package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.view.DynamicMiniDetailsView;

import java.util.EnumMap;
import java.util.Map;

/**
 * A base wrapper implementation to place an Item object in a Carousel along side stacks and cms
 * items.
 */
public class ItemWrapper implements CoverItemProvider<String>, IMiniDetailsProvider<DynamicMiniDetailsView> {
    private final String mTitle;
    private final String mType;
    private String mImageUrl;

    private ScreenType mScreenType = ScreenType.UNKNOWN;

    // File identifiers for the get image from SICS using ImageManager.
    private final Map<ImageManager.UrlParams, IFileIdentifier> mFileIdentifiers =
            new EnumMap<ImageManager.UrlParams, IFileIdentifier>(ImageManager.UrlParams.class);

    private CmsItem mCmsItem;

    private Item mItem;

    protected DynamicMiniDetailsView mMiniDetails;

    /**
     * For CMS and channel wrappers mItem stays null, so getId() is null, equalsId() is always
     * false and putIdInBundle() stores null.
     */
    public ItemWrapper(CmsItem cmsItem) {
        mCmsItem = cmsItem;
        mImageUrl = mCmsItem.getImageUrl();
        mTitle = mCmsItem.getTitle();
        mType = mCmsItem.getType();
    }

    protected ItemWrapper(CachedChannel channel) {
        mTitle = channel.getTitle();
        mType = null;
        mImageUrl = null;
    }

    public ItemWrapper(Item item) {
        mItem = item;

        // The image URL is kept only when ItemImageUtil allows downloading it for this item;
        // otherwise the wrapper has no image URL.
        mImageUrl = ItemImageUtil.shouldDownloadImageForItem(mItem) ? mItem.getImageUrl() : null;
        mTitle = mItem.getText();
        mType = mItem.getType();
    }

    public Item getItem() {
        return mItem;
    }

    public CmsItem getCmsItem() {
        return mCmsItem;
    }

    public void setCmsItem(CmsItem cmsItem) {
        mCmsItem = cmsItem;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public final String getTitle() {
        return mTitle;
    }

    @Override
    public String getId() {
        return (mItem != null) ? mItem.getRef() : null;
    }

    @Override
    public IFileIdentifier getCachedFileId(ImageManager.UrlParams p) {
        return mFileIdentifiers.get(p);
    }

    @Override
    public void setCachedFileId(ImageManager.UrlParams p, IFileIdentifier fileId) {
        mFileIdentifiers.put(p, fileId);
    }

    @Override
    public final String getType() {
        return mType;
    }

    /**
     * Override to remove view decorations.
     *
     * @param view CoverView
     */
    public void removeViewDecorations(DecoratedCoverView view) {

    }

    /**
     * Override to set view decorations.
     *
     * @param view CoverView
     * @param forceDisplay
     */
    public void updateViewDecorations(DecoratedCoverView view, boolean forceDisplay) {

    }


    public void putIdInBundle(Bundle bundle, String key) {
        bundle.putString(key, getId());
    }

    public boolean equalsId(Bundle bundle, String key) {
        return getId() != null && getId().equals(bundle.getString(key));
    }

    public boolean isStack() {
        return false;
    }

    public boolean scaleSemiTransparentImageDown() {
        return false;
    }

    public boolean showMissingImage() {
        return false;
    }

    public void onItemClick(View v) {
        if (mCmsItem != null) {
            mCmsItem.onItemClick(v.getContext());
        }
    }

    /**
     * Runs the CMS click first, then returns false so the default carousel behavior still runs.
     */
    public boolean onItemClick(CarouselView<?> carouselView) {
        onItemClick((View) carouselView);
        // Let default behavior kick in
        return false;
    }

    public boolean onItemLongClick(CarouselView<?> carouselView) {
        // Let default behavior kick in.
        return false;
    }

    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView miniDetails) {
        return null;
    }

    /**
     * Returns if data has already been setup for this wrapper, in which case
     * subclasses may not want to re-setup the view.
     */
    protected Object getMiniDetailsItemTag() {
        return null;
    }

    /**
     * Returns the {@link ConfigureResult} for the mini details view. Can safely
     * assume the mini details layout has already been configured, and the correct
     * buttons are showing for the layout.
     *
     * @param miniDetails     the mini details view to manipulate
     * @param itemTagMatched  true if the return value of #getMiniDetailsItemTag()
     *                        matches what has already been configured in the miniDetails
     * @return                success when fully configured, or #NOT_READY if the view should
     *                        be retried on the next draw call.
     */
    protected IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(DynamicMiniDetailsView miniDetails,
            boolean itemTagMatched) {
        return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
    }

    /**
     * Final so the tag and layout handling below always runs; subclasses customize through
     * getMiniDetailsLayoutSpec and configureMiniDetailsImpl.
     */
    @Override
    public final IMiniDetailsProvider.ConfigureResult configureMiniDetails(DynamicMiniDetailsView miniDetails) {
        // A view now owned by another provider is left untouched.
        if (miniDetails.getMiniDetailsProvider() != this) {
            return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
        }

        mMiniDetails = miniDetails;

        // The match must be computed before the tag is cleared below; clearing first would make it
        // always false. A null tag never matches, so the full layout is set up every time.
        final Object itemTag = getMiniDetailsItemTag();
        final boolean itemTagsMatch = itemTag != null && itemTag.equals(
                miniDetails.getTag(R.id.mini_details_item_tag));

        // Clear tag until we're done configuring.
        miniDetails.setTag(R.id.mini_details_item_tag, null);

        final Context context = miniDetails.getContext();
        if (context == null) {
            return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
        }

        // When the tag matches, the active layout is kept and only configureMiniDetailsImpl runs.
        if (!itemTagsMatch) {
            DynamicMiniDetailsView.LayoutSpec spec = getMiniDetailsLayoutSpec(miniDetails);
            if (spec == null) {
                return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
            }

            final DynamicMiniDetailsView.Layout layout = miniDetails.setActiveLayout(spec, true);
            if (!layout.isAttached()) {
                return IMiniDetailsProvider.ConfigureResult.NOT_READY;
            }
        }

        final IMiniDetailsProvider.ConfigureResult result = configureMiniDetailsImpl(miniDetails, itemTagsMatch);
        // The tag is restored only on SUCCESS, marking this item's data as fully applied to the
        // view.
        if (result == IMiniDetailsProvider.ConfigureResult.SUCCESS) {
            miniDetails.setTag(R.id.mini_details_item_tag, itemTag);
        }

        return result;
    }

    @Override
    public void onMiniDetailsShown(DynamicMiniDetailsView view) {
        // Subclasses may override to do any extra work to configure buttons etc
    }

    @Override
    public void onMiniDetailsHidden() {
        mMiniDetails = null;
    }

    @Override
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView miniDetails, int buttonId, View buttonView) {
        // Subclasses may override
    }

    @Override
    public void onMiniDetailsFocusChange(DynamicMiniDetailsView miniDetails,
                                         int buttonId, View buttonView, CarouselView<?> carouselView) {
        // Subclasses may override
    }

    public boolean handleKeyDown(Context context, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * @return display screen type
     */
    @Deprecated
    public ScreenType getScreenType() {
        return mScreenType;
    }

    @Deprecated
    public void setScreenType(ScreenType screenType) {
        mScreenType = screenType;
    }

    public void setImageUrl(String imageUrl) {
        // Only the FOR_CAROUSEL cached id is dropped, and only when a non-null URL actually
        // changes; setting the same URL keeps the cache.
        if (mImageUrl != null && !mImageUrl.equals(imageUrl)) {
            setCachedFileId(ImageManager.UrlParams.FOR_CAROUSEL, null);
        }
        mImageUrl = imageUrl;
    }

    protected boolean isCmsItem() {
        return mCmsItem != null;
    }
}
