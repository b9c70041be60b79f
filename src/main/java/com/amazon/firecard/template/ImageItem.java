package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.Copyable;
import com.amazon.firecard.template.utils.ReportableItem;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

/**
 * Represents an item built around an image, with optional badges, progress, count text
 * and background image.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ImageItem extends Item implements Downloadable, AccessibleItem,
    ReportableItem {

    private Action playAction;
    private LabelBadge labelBadge;
    private StateBadge stateBadge;
    private boolean hasPlayBadge;
    private ActivityCountBadge activityCountBadge;
    private boolean hasHdBadge;
    private boolean hasPrimeBadge;
    private Progress progress;
    private String countText;
    private String overlayText;
    private boolean isReadyToUse;
    private boolean hasSponsoredLabel;

    private DownloadInformation downloadInformation;

    private Location largeImageLocation;
    private Location mediumImageLocation;
    private Location smallImageLocation;
    private String backgroundImagePath;
    private String fallbackBackgroundImagePath;
    private ScaleType backgroundScaleType;
    private String contentDescription;

    private AspectRatioHint aspectRatioHint;
    private boolean stretchToFit;
    private boolean isOnDeck;
    private long numberOfViews;
    private long duration;
    private MetricReportingInfo metricReportingInfo;

    /**
     * Legacy path, superseded by {@link #largeImageLocation}.
     */
    private String largeImagePath;
    /**
     * Legacy path, superseded by {@link #mediumImageLocation}.
     */
    private String mediumImagePath;
    /**
     * Legacy path, superseded by {@link #smallImageLocation}.
     */
    private String smallImagePath;

    /**
     * Used for serialization/deserialization.
     */
    protected ImageItem() {
        // Do nothing
    }

    ImageItem(BaseBuilder<? extends ImageItem, ? extends BaseBuilder> builder) {
        super(builder);

        this.playAction = builder.playAction;
        this.labelBadge = builder.labelBadge;
        this.stateBadge = builder.stateBadge;
        this.hasPlayBadge = builder.hasPlayBadge;
        this.activityCountBadge = builder.activityCountBadge;
        this.hasHdBadge = builder.hasHdBadge;
        this.hasPrimeBadge = builder.hasPrimeBadge;
        this.progress = builder.progress;
        this.countText = builder.countText;
        this.overlayText = builder.overlayText;
        this.isReadyToUse = builder.isReadyToUse;
        this.hasSponsoredLabel = builder.hasSponsoredLabel;
        this.downloadInformation = builder.downloadInformation;
        this.largeImageLocation = builder.largeImageLocation;
        this.mediumImageLocation = builder.mediumImageLocation;
        this.smallImageLocation = builder.smallImageLocation;
        this.backgroundImagePath = builder.backgroundImagePath;
        this.fallbackBackgroundImagePath = builder.fallbackBackgroundImagePath;
        this.backgroundScaleType = builder.backgroundScaleType;
        this.contentDescription = builder.contentDescription;
        this.aspectRatioHint = builder.aspectRatioHint;
        this.stretchToFit = builder.stretchToFit;
        this.isOnDeck = builder.isOnDeck;
        this.numberOfViews = builder.numberOfViews;
        this.duration = builder.duration;
        this.metricReportingInfo = builder.metricReportingInfo;
    }

    ImageItem(ImageItem item) {
        super(item);
        this.largeImageLocation = CopyUtils.copy(item.largeImageLocation);
        this.mediumImageLocation = CopyUtils.copy(item.mediumImageLocation);
        this.smallImageLocation = CopyUtils.copy(item.smallImageLocation);
        this.backgroundImagePath = item.backgroundImagePath;
        this.fallbackBackgroundImagePath = item.fallbackBackgroundImagePath;
        this.backgroundScaleType = item.backgroundScaleType;
        this.contentDescription = item.contentDescription;
        this.aspectRatioHint = item.aspectRatioHint;
        this.downloadInformation = CopyUtils.copy(item.downloadInformation);
        this.labelBadge = item.labelBadge;
        this.stateBadge = item.stateBadge;
        this.hasHdBadge = item.hasHdBadge;
        this.hasPrimeBadge = item.hasPrimeBadge;
        this.progress = CopyUtils.copy(item.progress);
        this.countText = item.countText;
        this.overlayText = item.overlayText;
        this.isReadyToUse = item.isReadyToUse;
        this.hasSponsoredLabel = item.hasSponsoredLabel;
        this.hasPlayBadge = item.hasPlayBadge;
        this.playAction = CopyUtils.copy(item.playAction);
        this.activityCountBadge = CopyUtils.copy(item.activityCountBadge);
        this.stretchToFit = item.stretchToFit;
        this.isOnDeck = item.isOnDeck;
        this.largeImagePath = item.largeImagePath;
        this.mediumImagePath = item.mediumImagePath;
        this.smallImagePath = item.smallImagePath;
        this.numberOfViews = item.numberOfViews;
        this.duration = item.duration;
        this.metricReportingInfo = CopyUtils.copy(item.metricReportingInfo);
    }

    /**
     * Specifies that this asset has been downloaded.
     */
    @Deprecated
    public static final String DOWNLOAD_STATE_DOWNLOADED = "downloaded";

    /**
     * Specifies that this asset is downloading and the download can be cancelled.
     */
    @Deprecated
    public static final String DOWNLOAD_STATE_CANCEL = "cancel";

    /**
     * Specifies that this asset is in an alert state.
     */
    @Deprecated
    public static final String DOWNLOAD_STATE_ALERT = "alert";

    /**
     * Specifies that the action for this asset is to retry.
     */
    @Deprecated
    public static final String DOWNLOAD_STATE_RETRY = "retry";

    @Override
    public ImageItem copy() {
        return new ImageItem(this);
    }

    public Item copyWithNewMetricReportingInfo(MetricReportingInfo metricReportingInfo) {
        ImageItem item = this.copy();
        item.metricReportingInfo = metricReportingInfo;
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem) || !super.equals(o)) {
            return false;
        }
        ImageItem item = (ImageItem) o;
        return !(!Objects.equals(this.largeImageLocation, item.largeImageLocation)
                || !Objects.equals(this.mediumImageLocation, item.mediumImageLocation)
                || !Objects.equals(this.smallImageLocation, item.smallImageLocation)
                || !Objects.equals(this.backgroundImagePath, item.backgroundImagePath)
                || !Objects.equals(this.fallbackBackgroundImagePath, item.fallbackBackgroundImagePath)
                || !Objects.equals(this.backgroundScaleType, item.backgroundScaleType)
                || !Objects.equals(this.contentDescription, item.contentDescription)
                || !Objects.equals(this.aspectRatioHint, item.aspectRatioHint)
                || !Objects.equals(this.downloadInformation, item.downloadInformation)
                || this.labelBadge != item.labelBadge
                || this.stateBadge != item.stateBadge
                || this.hasHdBadge != item.hasHdBadge
                || this.hasPrimeBadge != item.hasPrimeBadge
                || !Objects.equals(this.progress, item.progress)
                || !Objects.equals(this.countText, item.countText)
                || !Objects.equals(this.overlayText, item.overlayText)
                || this.isReadyToUse != item.isReadyToUse
                || this.hasSponsoredLabel != item.hasSponsoredLabel
                || this.hasPlayBadge != item.hasPlayBadge
                || !Objects.equals(this.playAction, item.playAction)
                || this.stretchToFit != item.stretchToFit
                || this.isOnDeck != item.isOnDeck
                || !Objects.equals(this.activityCountBadge, item.activityCountBadge)
                || this.numberOfViews != item.numberOfViews
                || this.duration != item.duration
                || !Objects.equals(this.largeImagePath, item.largeImagePath)
                || !Objects.equals(this.mediumImagePath, item.mediumImagePath)
                || !Objects.equals(this.smallImagePath, item.smallImagePath)
                || !Objects.equals(this.metricReportingInfo, item.metricReportingInfo));
    }

    /**
     * Gets the {@link ActivityCountBadge} of this item.
     *
     * @return The {@link ActivityCountBadge} to display or null if
     *         there is none
     */
    public ActivityCountBadge getActivityCountBadge() {
        return activityCountBadge;
    }

    /**
     * @return the {@link AspectRatioHint} of the image.
     */
    public AspectRatioHint getAspectRatioHint() {
        return aspectRatioHint;
    }

    /**
     * @return the path of the image to be used as the card's background image.
     */
    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    /**
     * @return how the background image should be scaled to fit onscreen.
     */
    public ScaleType getBackgroundScaleType() {
        return backgroundScaleType;
    }

    @Override
    public String getContentDescription() {
        return contentDescription;
    }

    /**
     * Returns progress value, or null if there is no progress.
     */
    public Integer getContentProgress() {
        return progress == null ? null : progress.getProgress();
    }

    /**
     * Returns progress max value, 100 if there is no progress.
     */
    public Integer getContentProgressMax() {
        return progress == null ? 100 : progress.getMaxProgress();
    }

    /**
     * Returns text to be displayed in place of progress bar.
     */
    public String getCountText() {
        return countText;
    }

    @Override
    public DownloadInformation getDownloadInformation() {
        return downloadInformation;
    }

    /**
     * An optional duration of the content item.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @return the fallback path of the image to be used as the card's background image.
     */
    public String getFallbackBackgroundImagePath() {
        return fallbackBackgroundImagePath;
    }

    /**
     * An optional label badge of this item.
     */
    public LabelBadge getLabelBadge() {
        return labelBadge;
    }

    /**
     * The location for image.
     */
    public Location getLargeImageLocation() {
        return largeImageLocation;
    }

    /**
     * The path for image.
     *
     * @deprecated Use {@link #getLargeImageLocation()} instead.
     */
    @Deprecated
    public String getLargeImagePath() {
        return largeImagePath;
    }

    /**
     * The location of the medium image associated with this item, if available.
     */
    public Location getMediumImageLocation() {
        return mediumImageLocation;
    }

    /**
     * @return the medium image associated with this item, if available.
     *
     * @deprecated Use {@link #getMediumImageLocation()} instead.
     */
    @Deprecated
    public String getMediumImagePath() {
        return mediumImagePath;
    }

    @Override
    public MetricReportingInfo getMetricReportingInfo() {
        return metricReportingInfo;
    }

    /**
     * An optional metric that represents the number of views the content item has.
     * Returns 0 if not set.
     */
    public long getNumberOfViews() {
        return numberOfViews;
    }

    public String getOverlayText() {
        return overlayText;
    }

    /**
     * Returns the play action.
     */
    public Action getPlayAction() {
        return playAction;
    }

    /**
     * Returns the progress.
     */
    public Progress getProgress() {
        return progress;
    }

    /**
     * The location of the small image associated with this item, if available.
     */
    public Location getSmallImageLocation() {
        return smallImageLocation;
    }

    /**
     * @return the small image associated with this item, if available.
     *
     * @deprecated Use {@link #getSmallImageLocation()} instead.
     */
    @Deprecated
    public String getSmallImagePath() {
        return smallImagePath;
    }

    /**
     * @return the state badge of this item.
     */
    public StateBadge getStateBadge() {
        return stateBadge;
    }

    /**
     * @return true if the item should show an HD badge.
     */
    public boolean hasHdBadge() {
        return hasHdBadge;
    }

    /**
     * Returns whether a play badge should be displayed on the image.
     *
     * @return {@code true} if a play badge should be displayed, and {@code false} otherwise
     */
    public boolean hasPlayBadge() {
        return hasPlayBadge;
    }

    /**
     * @return true if the item should show a Prime badge.
     */
    public boolean hasPrimeBadge() {
        return hasPrimeBadge;
    }

    /**
     * A boolean that represents if the item is a sponsored content
     * item or an ad item.
     */
    public boolean hasSponsoredLabel() {
        return hasSponsoredLabel;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(largeImageLocation);
        result = 31 * result + Objects.hashCode(mediumImageLocation);
        result = 31 * result + Objects.hashCode(smallImageLocation);
        result = 31 * result + Objects.hashCode(backgroundImagePath);
        result = 31 * result + Objects.hashCode(fallbackBackgroundImagePath);
        result = 31 * result + Objects.hashCode(backgroundScaleType);
        result = 31 * result + Objects.hashCode(contentDescription);
        result = 31 * result + Objects.hashCode(aspectRatioHint);
        result = 31 * result + Objects.hashCode(downloadInformation);
        result = 31 * result + Objects.hashCode(labelBadge);
        result = 31 * result + Objects.hashCode(stateBadge);
        result = 31 * result + Boolean.valueOf(hasHdBadge).hashCode();
        result = 31 * result + Boolean.valueOf(hasPrimeBadge).hashCode();
        result = 31 * result + Objects.hashCode(progress);
        result = 31 * result + Objects.hashCode(countText);
        result = 31 * result + Objects.hashCode(overlayText);
        result = 31 * result + Boolean.valueOf(isReadyToUse).hashCode();
        result = 31 * result + Boolean.valueOf(hasSponsoredLabel).hashCode();
        result = 31 * result + Boolean.valueOf(hasPlayBadge).hashCode();
        result = 31 * result + Objects.hashCode(playAction);
        result = 31 * result + Boolean.valueOf(stretchToFit).hashCode();
        result = 31 * result + Boolean.valueOf(isOnDeck).hashCode();
        result = 31 * result + Objects.hashCode(activityCountBadge);
        result = 31 * result + Long.valueOf(numberOfViews).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        result = 31 * result + Objects.hashCode(largeImagePath);
        result = 31 * result + Objects.hashCode(mediumImagePath);
        result = 31 * result + Objects.hashCode(smallImagePath);
        result = 31 * result + Objects.hashCode(metricReportingInfo);

        return result;
    }

    /**
     * Returns whether the item is marked as on deck.
     */
    public boolean isOnDeck() {
        return isOnDeck;
    }

    /**
     * Returns whether the item is ready to use or not.
     */
    public boolean isReadyToUse() {
        return isReadyToUse;
    }

    void setLargeImagePath(String largeImagePath) {
        this.largeImagePath = largeImagePath;
        this.largeImageLocation = null;
    }

    void setMediumImagePath(String mediumImagePath) {
        this.mediumImagePath = mediumImagePath;
        this.mediumImageLocation = null;
    }

    void setSmallImagePath(String smallImagePath) {
        this.smallImagePath = smallImagePath;
        this.smallImageLocation = null;
    }

    /**
     * Returns whether the image should be stretched to fit the card.
     */
    public boolean shouldStretchToFit() {
        return stretchToFit;
    }

    /**
     * A property to indicate how an image can be scaled to fit onscreen.
     */
    public enum ScaleType {
        SCALE_DOWN_IF_LARGE,
        CENTER_CROP_IF_LARGE
    }

    /**
     * Represents the aspect ratio of the image.
     */
    public enum AspectRatioHint {

        /**
         * Indicates that the image is square (height == width).
         */
        SQUARE,

        /**
         * Indicates that the image is wide
         * (height < width).
         */
        WIDE,

        /**
         * Indicates that the image is tall
         * (height > width).
         */
        TALL,
        ;
    }

    /**
     * Represents the different possible values for
     * {@link Builder#withLabelBadge(LabelBadge)}.
     */
    public enum LabelBadge {

        /**
         * Indicates that the content represented by this card is new.
         */
        NEW,

        /**
         * Indicates that the content represented by this card is a sample item, rather
         * than a full product.
         */
        SAMPLE,

        /**
         * Indicates that the content represented by this card has been saved.
         */
        SAVED,

        /**
         * Indicates that the content represented by this card has been read.
         */
        READ,
        ;
    }

    /**
     * Represents the different possible values for
     * {@link Builder#withStateBadge(StateBadge)}.
     */
    public enum StateBadge {

        /**
         * Indicates that the content represented by this card is audible.
         */
        AUDIBLE,

        /**
         * Indicates that the content represented by this card is readable.
         */
        READABLE,
        ;
    }

    /**
     * Base builder for item template class. The subclass should extend this class.
     *
     * @param <I> is the item type.
     * @param <B> is the builder type.
     */
    public abstract static class BaseBuilder<I extends ImageItem, B extends BaseBuilder>
            extends Item.Builder<I, B> {

        private static final int DEFAULT_PROGRESS_MAX = 100;

        private static final ScaleType DEFAULT_BG_SCALE_TYPE = ScaleType.SCALE_DOWN_IF_LARGE;

        private final Location largeImageLocation;
        private final Location mediumImageLocation;
        private final Location smallImageLocation;
        private final String contentDescription;

        private Action playAction;
        private LabelBadge labelBadge;
        private StateBadge stateBadge;
        private boolean hasPlayBadge;
        private ActivityCountBadge activityCountBadge;
        private boolean hasHdBadge;
        private boolean hasPrimeBadge;
        private Progress progress;
        private String countText;
        private String overlayText;
        private boolean isReadyToUse;
        private boolean hasSponsoredLabel;

        private DownloadInformation downloadInformation;

        private String backgroundImagePath;
        private String fallbackBackgroundImagePath;
        private ScaleType backgroundScaleType = DEFAULT_BG_SCALE_TYPE;
        private AspectRatioHint aspectRatioHint;
        private boolean stretchToFit;
        private boolean isOnDeck;
        private long numberOfViews;
        private long duration;
        private MetricReportingInfo metricReportingInfo;

        BaseBuilder(
                Location largeImageLocation,
                Location mediumImageLocation,
                Location smallImageLocation,
                String contentDescription
        ) {
            super();
            this.largeImageLocation = largeImageLocation;
            this.mediumImageLocation = mediumImageLocation;
            this.smallImageLocation = smallImageLocation;
            this.contentDescription = contentDescription;
        }

        /**
         * Clear the play badge that has been added to the {@link ImageItem}.
         *
         * <p>If the play badge is not currently present, this has no effect.
         *
         * @return builder for {@link ImageItem}.
         */
        public B clearPlayBadge() {
            hasPlayBadge = false;
            playAction = null;
            return getBuilder();
        }

        /**
         * Indicates whether the image of this item should be stretched to fit the
         * card when displayed onscreen.
         *
         * @param stretchToFit true if this image should be stretched to fit the card.
         */
        public B stretchToFit(boolean stretchToFit) {
            this.stretchToFit = stretchToFit;
            return getBuilder();
        }

        @Override
        protected void validate(I item) {
            ValidationUtils.checkNotNull(largeImageLocation, "largeImagePath");
            largeImageLocation.validate();
            ValidationUtils.checkNotEmpty(contentDescription, "contentDescription");
        }

        /**
         * Adds an {@link ActivityCountBadge} to the item.
         *
         * @param activityCountBadge {@link ActivityCountBadge} to display or null
         *                           to not display one
         *
         * @return builder for {@link ImageItem}.
         */
        public B withActivityCountBadge(ActivityCountBadge activityCountBadge) {
            this.activityCountBadge = activityCountBadge;
            return getBuilder();
        }

        /**
         * Specifies the aspect ratio of the card's image.
         *
         * @param aspectRatioHint contains information about the aspect ratio of the image.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withAspectRatioHint(AspectRatioHint aspectRatioHint) {
            this.aspectRatioHint = aspectRatioHint;
            return getBuilder();
        }

        /**
         * Adds a background image behind this card.
         *
         * @param backgroundImagePath a String representing the URI of the background image.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withBackgroundImage(String backgroundImagePath) {
            return withBackgroundImage(backgroundImagePath, null);
        }

        /**
         * Adds a background image behind this card and a fallback image.
         *
         * @param backgroundImagePath a String representing the URI of the background image.
         * @param fallbackBackgroundImagePath a String representing the URI of the fallback
         *                                    background image.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withBackgroundImage(
                String backgroundImagePath,
                String fallbackBackgroundImagePath
        ) {
            return withBackgroundImage(
                    backgroundImagePath,
                    fallbackBackgroundImagePath,
                    DEFAULT_BG_SCALE_TYPE
            );
        }

        /**
         * Adds a background image behind this card and a fallback image. Also allows scale type
         * to be set.
         *
         * @param backgroundImagePath a String representing the URI of the background image.
         * @param fallbackBackgroundImagePath a String representing the URI of the fallback
         *                                    background image.
         * @param backgroundScaleType indicates how the background image should be scaled to fit.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withBackgroundImage(
                String backgroundImagePath,
                String fallbackBackgroundImagePath,
                ScaleType backgroundScaleType
        ) {
            this.backgroundImagePath = backgroundImagePath;
            this.fallbackBackgroundImagePath = fallbackBackgroundImagePath;
            return withBackgroundScaleType(backgroundScaleType);
        }

        /**
         * Attempts to set background scale type.
         *
         * @param backgroundScaleType indicates how the background image should be scaled to fit.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withBackgroundScaleType(ScaleType backgroundScaleType) {
            // set type or use default
            this.backgroundScaleType = backgroundScaleType == null
                    ? DEFAULT_BG_SCALE_TYPE
                    : backgroundScaleType;

            return getBuilder();
        }

        /**
         * Adds a content progress for the card.
         *
         * <p>If the progress is not between zero and 100, an
         * {@link IllegalArgumentException} will be thrown.
         *
         * @param progress indicates the progress of the item, between zero and 100, inclusive.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withContentProgress(int progress) {
            this.countText = null;
            return withContentProgress(progress, DEFAULT_PROGRESS_MAX);
        }

        /**
         * Adds a content progress for the card.
         *
         * <p>If the progress is not between zero and the maxProgress, an
         * {@link IllegalArgumentException} will be thrown.
         *
         * @param contentProgress indicates the progress of the item, zero and the maxProgress, inclusive.
         * @param maxProgress indicates the max value of the progress scale. This value cannot be negative.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withContentProgress(int contentProgress, int maxProgress) {
            if (contentProgress < 0 || contentProgress > maxProgress) {
                throw new IllegalArgumentException(
                        "Progress outside range [0, " + maxProgress + "]"
                );
            }
            this.countText = null;
            this.progress = new PercentageProgress((contentProgress * DEFAULT_PROGRESS_MAX) / maxProgress);

            return getBuilder();
        }

        /**
         * Adds a content progress for the card.
         *
         * @param progress the progress
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withContentProgress(Progress progress) {
            this.countText = null;
            this.progress = progress;
            return getBuilder();
        }

        /**
         * Adds some count text to be displayed in place of the progress bar. If count text is
         * present, this overwrites {@link #withContentProgress(int) withContentProgress()}.
         *
         * @param countText indicates the input countText.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withCountText(String countText) {
            this.progress = null;
            this.countText = countText;
            return getBuilder();
        }

        /**
         * Adds a download information for the card.
         *
         * @param downloadInformation information related to the download.
         *
         * @return builder for {@link ImageItem}.
         *
         */
        public B withDownloadInformation(DownloadInformation downloadInformation) {
            this.downloadInformation = downloadInformation;
            return getBuilder();
        }

        /**
         * Adds a duration to the {@link ImageItem}.
         *
         * @param duration the duration of the content.
         *
         * @return builder for {@link ImageItem}.
         */
        public B withDuration(long duration) {
            this.duration = duration;
            return getBuilder();
        }

        /**
         * Specifies whether this item should have an HD badge.
         *
         * @param hasHdBadge specifies whether the HD badge should be shown for this item.
         *
         * @return builder for {@link ImageItem}.
         */
        public B withHdBadge(boolean hasHdBadge) {
            this.hasHdBadge = hasHdBadge;
            return getBuilder();
        }

        /**
         * Sets the text to be overlaid on the image.
         *
         * @param overlayText the text to be overlayed on the image item
         *
         * @return builder for {@link ImageItem}.
         */
        public B withOverlayText(String overlayText) {
            this.overlayText = overlayText;
            return getBuilder();
        }

        /**
         * Specifies that this item has a play badge.
         *
         * @param playAction the action to be executed if the play badge
         *                   of the item is selected.
         *
         * @return builder for {@link ImageItem}.
         */
        public B withPlayBadge(Action playAction) {
            hasPlayBadge = true;
            this.playAction = playAction;
            return getBuilder();
        }

        /**
         * Adds a label badge to the item.
         *
         * @param labelBadge the badge to be shown.
         *
         * @return builder for {@link ImageItem}.
         */
        public B withLabelBadge(LabelBadge labelBadge) {
            this.labelBadge = labelBadge;
            return getBuilder();
        }

        /**
         * Specifies whether this item should have a prime badge.
         *
         * @param hasPrimeBadge specifies whether the prime badge should be shown
         *                      for this item.
         *
         * @return builder for {@link ImageItem}.
         */
        public B withPrimeBadge(boolean hasPrimeBadge) {
            this.hasPrimeBadge = hasPrimeBadge;
            return getBuilder();
        }

        /**
         * Specifies whether the item is ready to use.
         *
         * @param isReadyToUse true if the item is ready to use
         *
         * @return builder for {@link ImageItem}.
         */
        public B withReadyToUse(boolean isReadyToUse) {
            this.isReadyToUse = isReadyToUse;
            return getBuilder();
        }

        /**
         * An optional boolean that represents if the item is a sponsored content item or an ad item.
         *
         * @param hasSponsoredLabel the boolean to show SponsoredLabel on the card
         *
         * @return builder for {@link ImageItem}.
         */
        public B withSponsoredLabel(boolean hasSponsoredLabel) {
            this.hasSponsoredLabel = hasSponsoredLabel;
            return getBuilder();
        }

        /**
         * Adds a state badge to the item.
         *
         * @param stateBadge the badge to be shown.
         *
         * @return builder for {@link ImageItem}.
         */
        public B withStateBadge(StateBadge stateBadge) {
            this.stateBadge = stateBadge;
            return getBuilder();
        }

        /**
         * This can be used to add metric reporting information.
         *
         * @param metricReportingInfo contains metric reporting information
         *
         * @return builder for {@link ImageItem}.
         */
        public B withMetricReportingInfo(MetricReportingInfo metricReportingInfo) {
            this.metricReportingInfo = metricReportingInfo;
            return getBuilder();
        }

        /**
         * An optional number that represents the number of views of the content.
         *
         * @param numberOfViews the number of views to show on the card.
         *
         * @return builder for {@link ImageItem}.
         */
        public B withNumberOfViews(long numberOfViews) {
            this.numberOfViews = numberOfViews;
            return getBuilder();
        }

        /**
         * An optional boolean that marks the item as on deck.
         *
         * @param isOnDeck the boolean to show the card with onDeck indicator
         *
         * @return builder for {@link ImageItem}.
         */
        public B withOnDeck(boolean isOnDeck) {
            this.isOnDeck = isOnDeck;
            return getBuilder();
        }
    }

    /**
     * Builder for the {@link ImageItem} class.
     */
    public static final class Builder extends BaseBuilder<ImageItem, ImageItem.Builder> {

        /**
         * Creates a ImageItem builder.
         *
         * @param largeImageLocation specifies the image location of large image.
         * @param mediumImageLocation specifies the image location of medium image (optional).
         * @param smallImageLocation specifies the image location of small image (optional).
         * @param contentDescription will be displayed for accessibility purposes.
         */
        public Builder(
                Location largeImageLocation,
                Location mediumImageLocation,
                Location smallImageLocation,
                String contentDescription
        ) {
            super(largeImageLocation, mediumImageLocation, smallImageLocation, contentDescription);
        }

        /**
         * Creates a ImageItem builder.
         *
         * @param largeImageLocation specifies the image location of large image.
         * @param smallImageLocation specifies the image location of small image (optional).
         * @param contentDescription will be displayed for accessibility purposes.
         */
        public Builder(
                Location largeImageLocation,
                Location smallImageLocation,
                String contentDescription
        ) {
            super(largeImageLocation, null, smallImageLocation, contentDescription);
        }

        /**
         * Creates a ImageItem builder.
         *
         * @param largeImageLocation specifies the image location of large image.
         * @param contentDescription will be displayed for accessibility purposes.
         */
        public Builder(Location largeImageLocation, String contentDescription) {
            super(largeImageLocation, null, null, contentDescription);
        }

        /**
         * Creates a ImageItem builder.
         *
         * @param largeImagePath specifies the image path of large image.
         * @param contentDescription will be displayed for accessibility purposes.
         */
        public Builder(String largeImagePath, String contentDescription) {
            super(Location.from(largeImagePath).build(), null, null, contentDescription);
        }

        /**
         * Creates a ImageItem builder.
         *
         * @param largeImagePath specifies the image path of the large image.
         * @param smallImagePath specifies the image path of the small image (optional).
         * @param contentDescription will be displayed for accessibility purposes.
         */
        public Builder(String largeImagePath, String smallImagePath, String contentDescription) {
            super(Location.from(largeImagePath).build(),
                    null,
                    Location.from(smallImagePath).build(),
                    contentDescription);
        }

        /**
         * Creates a ImageItem builder.
         *
         * @param largeImagePath specifies the image path of the large image.
         * @param mediumImagePath specifies the image path of the medium image (optional).
         * @param smallImagePath specifies the image path of the small image (optional).
         * @param contentDescription will be displayed for accessibility purposes.
         */
        public Builder(String largeImagePath,
                String mediumImagePath,
                String smallImagePath,
                String contentDescription) {
            super(Location.from(largeImagePath).build(),
                    Location.from(mediumImagePath).build(),
                    Location.from(smallImagePath).build(),
                    contentDescription);
        }

        @Override
        protected ImageItem create() {
            return new ImageItem(this);
        }

        @Override
        protected ImageItem.Builder getBuilder() {
            return this;
        }
    }

    /**
     * Location of an image for the {@link ImageItem} class, given as remote, local and
     * fallback paths.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
    public static final class Location implements Copyable {
        static final Pattern REMOTE_PATH_PATTERN = Pattern.compile("^(https?|ftp)://.*$");

        private String remotePath;
        private String localPath;
        private String fallbackPath;

        private Location() {
        }

        private Location(Location location) {
            this.remotePath = location.remotePath;
            this.localPath = location.localPath;
            this.fallbackPath = location.fallbackPath;
        }

        private Location(String remotePath, String localPath, String fallbackPath) {
            this.remotePath = remotePath;
            this.localPath = localPath;
            this.fallbackPath = fallbackPath;
        }

        /**
         * Returns a new builder for the given path.
         *
         * <p>The path is treated as remote if it starts with http://, https:// or ftp://,
         * and as local otherwise. Both paths can also be specified using
         * {@link #from(String, String)}.
         */
        public static Location.Builder from(String path) {
            if (path != null && REMOTE_PATH_PATTERN.matcher(path).matches()) {
                return new Location.Builder(path, null);
            } else {
                return new Location.Builder(null, path);
            }
        }

        /**
         * Returns a builder for the given remote and local paths.
         */
        public static Location.Builder from(String remotePath, String localPath) {
            return new Location.Builder(remotePath, localPath);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.length() == 0;
        }

        @Override
        public Location copy() {
            return new Location(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Location)) {
                return false;
            }
            Location other = (Location) o;
            return !(!Objects.equals(remotePath, other.remotePath)
                    || !Objects.equals(localPath, other.localPath)
                    || !Objects.equals(fallbackPath, other.fallbackPath));
        }

        /**
         * Returns the fallback path.
         */
        public String getFallbackPath() {
            return fallbackPath;
        }

        /**
         * This represents the local path.
         */
        public String getLocalPath() {
            return localPath;
        }

        /**
         * This represents the remote path.
         */
        public String getRemotePath() {
            return remotePath;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + Objects.hashCode(remotePath);
            result = 31 * result + Objects.hashCode(localPath);
            result = 31 * result + Objects.hashCode(fallbackPath);
            return result;
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();
            b.append("Location[remote=").append(Objects.toString(remotePath))
                    .append(",local=").append(Objects.toString(localPath))
                    .append(",fallback=").append(Objects.toString(fallbackPath))
                    .append(']');
            return b.toString();
        }

        @SneakyThrows
        Location validate() {
            if (isEmpty(remotePath) && isEmpty(localPath) && isEmpty(fallbackPath)) {
                throw new ValidationException("Location must have at least one of"
                        + " remote, local, or fallback path");
            }
            return this;
        }

        /**
         * Builder for {@link ImageItem.Location}.
         */
        public static final class Builder {
            private final String remotePath;
            private final String localPath;
            private String fallbackPath;

            Builder(String remotePath, String localPath) {
                this.remotePath = remotePath;
                this.localPath = localPath;
            }

            public Location build() {
                return new Location(remotePath, localPath, fallbackPath);
            }

            /**
             * Specifies the fallback path.
             */
            public Location.Builder withFallbackPath(String fallbackPath) {
                this.fallbackPath = fallbackPath;
                return this;
            }
        }
    }
}
