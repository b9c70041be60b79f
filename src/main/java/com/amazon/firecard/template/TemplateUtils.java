package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.List;

final class TemplateUtils {

    private TemplateUtils() {}

    /**
     * Checks if the AspectRatioHint is not null
     *
     * @param items ImageItems to validate
     */
    public static void checkAspectRatioHints(List<? extends ImageItem> items) {
        for (ImageItem item : items) {
            ValidationUtils.checkNotNull(item.getAspectRatioHint(), "aspectRatioHint");
        }
    }

    /**
     * Checks if number of brands don't exceed maxBrands
     *
     * @param items The list of ImageItems containing the brand metadata
     * @param maxBrands The maximum number of brands allowed
     */
    public static void checkBrandingSize(List<? extends BrandedImageItem> items, int maxBrands) {
        for (BrandedImageItem item : items) {
            ValidationUtils.checkGreaterOrEqualComparedTo(maxBrands - item.getBranding().size(),
                    "Max allowed brands", "Actual brands provided");
        }
    }

    /**
     * Checks if Images have valid ImageLocation for Large and Small images
     *
     * @param items TaggedItems to validate
     */
    public static void checkLargeAndSmallImagePathForTaggedItems(List<? extends TaggedItem> items) {
        for (TaggedItem item : items) {
            ValidationUtils.checkNotNull(item.getMainItem().getLargeImageLocation(), "largeImageLocation");
            item.getMainItem().getLargeImageLocation().validate();
            ValidationUtils.checkNotNull(item.getMainItem().getSmallImageLocation(), "smallImageLocation");
            item.getMainItem().getSmallImageLocation().validate();
        }
    }

    /**
     * Checks if Images have valid ImageLocation for Large and Small images
     *
     * @param items ImageItems to validate
     */
    public static void checkLargeAndSmallImagePaths(List<? extends ImageItem> items) {
        for (ImageItem item : items) {
            ValidationUtils.checkNotNull(item.getLargeImageLocation(), "largeImageLocation");
            item.getLargeImageLocation().validate();
            ValidationUtils.checkNotNull(item.getSmallImageLocation(), "smallImageLocation");
            item.getSmallImageLocation().validate();
        }
    }

    /**
     * Checks if Images have valid ImageLocation for Large images
     *
     * @param items ImageItems to validate
     */
    public static void checkLargeImagePath(List<? extends ImageItem> items) {
        for (ImageItem item : items) {
            ValidationUtils.checkNotNull(item.getLargeImageLocation(), "largeImageLocation");
            item.getLargeImageLocation().validate();
        }
    }

    /**
     * Checks if Images have valid ImageLocation for Large, Medium and Small images
     *
     * @param items ImageItems to validate
     */
    public static void checkLargeMediumAndSmallImagePaths(List<? extends ImageItem> items) {
        for (ImageItem item : items) {
            ValidationUtils.checkNotNull(item.getLargeImageLocation(), "largeImageLocation");
            item.getLargeImageLocation().validate();
            ValidationUtils.checkNotNull(item.getMediumImageLocation(), "mediumImageLocation");
            item.getMediumImageLocation().validate();
            ValidationUtils.checkNotNull(item.getSmallImageLocation(), "smallImageLocation");
            item.getSmallImageLocation().validate();
        }
    }
}
