/*
 * Wraps a CMS item shown as a stack in a carousel, and treats photo items differently from all
 * other types. The constructor fixes a display mode from the item's type and CMS key. A click
 * either opens the photo album screen through an intent or asks the CMS action service to run the
 * "open" verb. For photo items, the mini details show remove, slideshow and screensaver buttons,
 * and pressing them removes the item from both the carousel and the CMS producer or starts an
 * activity. Each intent carries an album id taken from the CMS key.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.cms.CmsActionService;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.ui.carousel.adapter.CmsMltCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.RecentItemCarouselAdapter;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.view.DynamicMiniDetailsView;

/**
 * CmsItem wrapper for Stack objects.
 */
public class CmsStackWrapper extends StackItemWrapper {
    private static final String TAG = CmsStackWrapper.class.getSimpleName();

    private static final String INTENT_START_SLIDESHOW = "com.amazon.bueller.photos.START_SLIDESHOW";
    private static final String INTENT_START_VIDEO_SLIDESHOW = "com.amazon.bueller.photos.VIDEO_SLIDESHOW";
    private static final String INTENT_PHOTOS_GOTO_ALBUM = "com.amazon.bueller.photos.cms.ALBUM_CONTENT";
    private static final String INTENT_SET_AS_SCREENSAVER = "com.amazon.device.settings.action.SET_AS_SCREENSAVER";
    private static final String ALBUM_EXTRA = "ALBUM_ID";

    /**
     * A photo item whose CMS key equals this exact string is shown as a video album. Its album id,
     * as returned by getPhotoAlbumId, is the text before the '@'.
     */
    private static final String CAROUSEL_CMS_KEY_VIDEO_SLIDESHOW = "-9223372036854775804@-9223372036854775804";

    private final CmsItem mItem;
    private final CmsActionService mCmsActionService;
    private final RecentItemCarouselAdapter mCarousel;
    /**
     * Fixed at construction. It picks which slideshow intent is sent and whether the screensaver
     * button is made visible.
     */
    private final DisplayMode mDisplayMode;

    /**
     * Photo carousel display modes.
     *
     */
    private enum DisplayMode {
        PHOTO_ALBUM,
        VIDEO_ALBUM,
        OTHER
    }

    /**
     * Builds its own action service and a more-like-this adapter for the item (false, 3). The
     * package-private constructor below accepts both from the caller instead.
     */
    public CmsStackWrapper(CmsItem item, RecentItemCarouselAdapter carousel, Context context) {
        this(item, carousel, context, new CmsActionService(context), new CmsMltCarouselAdapter(item, false,
                3, context));
    }

    CmsStackWrapper(CmsItem item, RecentItemCarouselAdapter carousel, Context context,
                    CmsActionService cmsActionService, CmsMltCarouselAdapter mltCarousel) {
        // The superclass gets no third argument. mAdapter is not declared here, so it comes from a
        // superclass, and this constructor points it at the more-like-this adapter.
        super(item, context, null);
        mItem = item;
        mAdapter = mltCarousel;
        mCarousel = carousel;
        mCmsActionService = cmsActionService;
        // For example, a photo item with the special key becomes VIDEO_ALBUM, a photo item with
        // any other key becomes PHOTO_ALBUM, and a non-photo item becomes OTHER.
        if (CMSContentProvider.PHOTO_ITEM_TYPE.equals(mItem.getType())) {
            if (CAROUSEL_CMS_KEY_VIDEO_SLIDESHOW.equals(mItem.getCmsKey())) {
                mDisplayMode = DisplayMode.VIDEO_ALBUM;
            } else {
                mDisplayMode = DisplayMode.PHOTO_ALBUM;
            }
        } else {
            mDisplayMode = DisplayMode.OTHER;
        }
    }

    @Override
    public boolean onItemClick(CarouselView<?> carouselView) {
        // The check is on the item type, not the display mode, so video albums also go to the
        // album screen here.
        if (CMSContentProvider.PHOTO_ITEM_TYPE.equals(mItem.getType())) {
            Intent intent = new Intent(INTENT_PHOTOS_GOTO_ALBUM);
            intent.putExtra(ALBUM_EXTRA, getPhotoAlbumId());
            mContext.startActivity(intent);
        } else {
            // A failed "open" is only logged. The method still returns true.
            boolean success = mCmsActionService.execVerb("open", mItem.getCmsId());
            if (!success) {
                Log.e(TAG, "CMS could not open stack");
            }
        }

        // Unlike the base ItemWrapper, which returns false to let default behavior run, this
        // always reports the click as handled.
        return true;
    }

    @Override
    protected String getSubtitle(Context context) {
        // A positive size fills the count string with that size. Zero or a negative size falls
        // back to the generic subtitle.
        if (mItem.getSize() > 0) {
            return context.getResources().getString(R.string.recent_photos_itemCnt, mItem.getSize());
        } else {
            return context.getResources().getString(R.string.recent_photos_subtitle);
        }
    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView miniDetails) {
        if (CMSContentProvider.PHOTO_ITEM_TYPE.equals(mItem.getType())) {
            return LauncherMiniDetailsLayoutSpecs.getPhotoLayoutSpec();
        } else {
            // Non-photo items get no layout spec from this class.
            return null;
        }
    }

    @Override
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(DynamicMiniDetailsView miniDetails,
            boolean itemTagsMatch) {
        if (CMSContentProvider.PHOTO_ITEM_TYPE.equals(mItem.getType())) {
            setPhotoAlbumItemViews(miniDetails, mContext);

            SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
            // These run after setPhotoAlbumItemViews, so the config manager has the last word on
            // these two buttons.
            config.updateButtonForConfig(miniDetails, R.id.set_as_screen_saver_button);
            config.updateButtonForConfig(miniDetails, R.id.remove_from_list_button);

            return IMiniDetailsProvider.ConfigureResult.SUCCESS;
        } else {
            // Non-photo items are configured by the superclass.
            return super.configureMiniDetailsImpl(miniDetails, itemTagsMatch);
        }
    }

    @Override
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView miniDetails, int button, View buttonView) {
        switch (button) {
            case R.id.remove_from_list_button: {
                // The item is dropped from the visible carousel first and then from the CMS
                // producer, so both lists lose it.
                mCarousel.removeItemById(mItem.getId());
                CmsProducer.getInstance(mContext).removeCmsItem(mItem);
                break;
            }
            case R.id.start_slideshow_button: {
                Intent intent;
                // Only VIDEO_ALBUM uses the video slideshow action. PHOTO_ALBUM and OTHER both
                // fall to the default.
                switch (mDisplayMode) {
                    case VIDEO_ALBUM : {
                        intent = new Intent(INTENT_START_VIDEO_SLIDESHOW);
                        break;
                    }
                    default : {
                        intent = new Intent(INTENT_START_SLIDESHOW);
                        break;
                    }
                }
                intent.putExtra(ALBUM_EXTRA, getPhotoAlbumId());
                mContext.startActivity(intent);
                break;
            }
            case R.id.set_as_screen_saver_button: {
                Intent intent = new Intent(INTENT_SET_AS_SCREENSAVER);
                intent.putExtra(ALBUM_EXTRA, getPhotoAlbumId());
                mContext.startActivity(intent);
                break;
            }
        }
    }

    private String getPhotoAlbumId() {
        final String cmsKey = mItem.getCmsKey();
        final int atIdx = cmsKey.indexOf('@');
        if (atIdx < 0) {
            return cmsKey;
        }
        return cmsKey.substring(0, atIdx);
    }

    /**
     * Set up photo album mini details.
     *
     * @param miniDetails
     * @param context
     */
    public void setPhotoAlbumItemViews(DynamicMiniDetailsView miniDetails, Context context) {
        // The remove button is relabelled for the recent list each time it is shown.
        miniDetails.setViewVisibility(miniDetails.getView(R.id.remove_from_list_button), true);
        miniDetails.setText((TextView) miniDetails.getView(R.id.remove_from_list_button),
                context.getString(R.string.remove_from_recent));

        miniDetails.setViewVisibility(miniDetails.getView(R.id.start_slideshow_button), true);

        // Only plain photo albums show the screensaver button. Video albums get only remove and
        // slideshow.
        if (mDisplayMode == DisplayMode.PHOTO_ALBUM) {
            miniDetails.setViewVisibility(miniDetails.getView(R.id.set_as_screen_saver_button), true);
        }
    }

}
