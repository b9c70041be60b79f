/*
 * Base extractor for MediaBrowse items, extended by the live airing and live station extractors.
 * Image selection prefers the widescreen image when it is 16:9 or its size is unknown, then falls
 * back to the qualified image, then to the plain image URL. The chosen URL is reported to the
 * visibility orchestrator. Each Object overload casts to Item and forwards to a typed overload
 * that subclasses override. Here those overloads return null badges, no download id, no progress
 * and undefined entitlement, while title and content description both come from the item text.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.util.ObjectCallback;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Extracts and formats view-data from the given MediaBrowse {@link Item}
 */
public class MbItemViewDataExtractor implements
        IImageInfoViewDataExtractor,
        ITitleViewDataExtractor,
        IContentDescriptionViewDataExtractor,
        IEntitlementViewDataExtractor,
        IBadgeViewDataExtractor {

    @Inject
    public MbItemViewDataExtractor() {
        // no-op
    }

    /**
     * Zero or negative dimensions count as unknown, and a null image counts as having none.
     */
    private boolean hasDimensionsAvailable(QualifiedImage image) {
        return image != null && image.getHeight() > 0 && image.getWidth() > 0;
    }

    /**
     * Compares within a tolerance because floating-point ratios rarely match exactly. For example,
     * 1366x768 gives 1.77865, off from 16/9 by about 0.00087, so it does not count as widescreen.
     */
    private boolean isImageRatio(double targetRatio, QualifiedImage image) {
        if (image == null) {
            return false;
        }
        // compare within a small tolerance
        return Math.abs(((double) image.getWidth() / (double) image.getHeight()) -
                targetRatio) < 0.0001;
    }

    /**
     * Dimensions are checked first, so a zero-height image is treated as unsized and never reaches
     * the ratio division.
     */
    private boolean isValidWideScreenImage(QualifiedImage image) {
        return hasDimensionsAvailable(image) && isImageRatio((16.0d / 9.0d), image);
    }

    /**
     * Typed badge hook that subclasses override. Null here means no bottom-left badge text for a
     * plain item.
     */
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Item
            data) {
        return null;
    }

    @Override
    public BadgeTextConfig getBottomLeftBadgeTextConfig(Context context, Object data) {
        return getBottomLeftBadgeTextConfig(context, (Item) data);
    }

    public String getBottomLeftBadgeUri(Context context, Item data) {
        return null;
    }

    @Override
    public String getBottomLeftBadgeUri(Context context, Object data) {
        return getBottomLeftBadgeUri(context, (Item) data);
    }

    public String getBottomLeftSecondBadgeUri(Context context, Item data) {
        return null;
    }

    @Override
    public String getBottomLeftSecondBadgeUri(Context context, Object data) {
        return getBottomLeftSecondBadgeUri(context, (Item) data);
    }

    public String getBottomRightBadgeUri(Context context, Item data) {
        return null;
    }

    @Override
    public String getBottomRightBadgeUri(Context context, Object data) {
        return getBottomRightBadgeUri(context, (Item) data);
    }

    @Override
    public String getContentDescription(Object data, Resources resources) {
        return getTitle(data, resources);
    }

    public String getDownloadId(Item data) {
        return null;
    }

    @Override
    public String getDownloadId(Object data) {
        return getDownloadId((Item) data);
    }

    @Override
    public void getEntitlementBadgeText(Context context, Object data,
                                        ObjectCallback callback) {
        // By default, entitlement is undefined
        callback.onCallback(EntitlementResponse.UNDEFINED);
    }

    /**
     * Posts a resolved visibility event for the chosen URL on every call, even when that URL is
     * null. Subclasses that call super.getImageInfo trigger this event too.
     */
    public ImageInfo getImageInfo(Item data) {
        Boolean isWideScreen;
        String imageUrl;

        // The widescreen image is used when present and either unsized or 16:9. For example,
        // 1920x1080 uses it, and 0x0 uses it because its size is unknown. A 1000x1000 image falls
        // through to the qualified image, or to getImage() when there is none, and both fallbacks
        // are flagged not widescreen.
        boolean hasWideImage = data.hasWidescreenImage();
        QualifiedImage wideImage = data.getWidescreenImage();
        boolean hasDimensionsAvailable = hasDimensionsAvailable(wideImage);
        boolean isValidWideScreenImageRatio = isValidWideScreenImage(wideImage);

        // Conditions by which we should use the wide image
        if (hasWideImage && (!hasDimensionsAvailable || (hasDimensionsAvailable &&
                isValidWideScreenImageRatio))) {
            imageUrl = data.getWidescreenImage().getQualifiedImageUrl();
            isWideScreen = true;
        } else if (data.hasQualifiedImage()) {
            imageUrl = data.getQualifiedImage().getQualifiedImageUrl();
            isWideScreen = false;
        } else {
            imageUrl = data.getImage();
            isWideScreen = false;
        }
        // Always dispatch a resolved event for the chosen image
        VisibilityOrchestrator.INSTANCE.postEvent(
                VisibilityOrchestrationEventFactory.resolved(
                        data.getRef(), Collections.singletonList(imageUrl)));
        return new ImageInfo(imageUrl, isWideScreen);
    }

    @Override
    public ImageInfo getImageInfo(Object data) {
        return getImageInfo((Item) data);
    }

    public void getStaticProgress(Item data, ObjectCallback
            callback) {
        // by default, no progress
        callback.onCallback(null);
    }

    @Override
    public void getStaticProgress(Object data, ObjectCallback callback) {
        getStaticProgress((Item) data, callback);
    }

    @Override
    public String getTitle(Object data, Resources resources) {
        // The item text is the title, and through getContentDescription it is the accessibility
        // description too.
        Item item = (Item) data;
        return item.getText();
    }

    public String getTopLeftBadgeUri(Context context, Item data) {
        return null;
    }

    @Override
    public String getTopLeftBadgeUri(Context context, Object data) {
        return getTopLeftBadgeUri(context, (Item) data);
    }

    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context,
                                                            Item data) {
        return null;
    }

    @Override
    public BadgeTextConfig getTopLeftOrRightBadgeTextConfig(Context context, Object data) {
        return getTopLeftOrRightBadgeTextConfig(context, (Item) data);
    }

    public String getTopRightBadgeUri(Context context, Item data) {
        return null;
    }

    @Override
    public String getTopRightBadgeUri(Context context, Object data) {
        return getTopRightBadgeUri(context, (Item) data);
    }

    /**
     * Plain items never report indeterminate progress.
     */
    public boolean isProgressIndeterminate(Item data) {
        return false;
    }

    @Override
    public boolean isProgressIndeterminate(Object data) {
        return isProgressIndeterminate((Item) data);
    }
}
