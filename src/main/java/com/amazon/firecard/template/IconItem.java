/*
 * Describes an icon tile as a fallback character on a background color, with primary, secondary
 * and tertiary text, an accessibility description, an optional image location and metric reporting
 * data. Instances come from Builder: its constructor takes the four required values, the
 * with-methods set the optional ones, create() hands the builder to the private constructor, and
 * validate() checks the resulting item. copy() goes through a second private constructor that
 * shares the strings and boxed values and runs the image location and metric info through
 * CopyUtils.copy. equals and hashCode cover the same eight fields on top of the Item state.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ReportableItem;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * An icon item with a single letter in it followed by a primary, secondary, and tertiary Text
 * @see DescriptiveItem
 * @apiNote This class is not thread-safe.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class IconItem extends Item implements AccessibleItem, DescriptiveItem, ReportableItem {

    /**
     * Boxed so that an instance made by the empty framework constructor can hold null here; the
     * primitive getters unbox it.
     */
    private  Integer backgroundColor;
    private  Character fallbackChar;
    private  String primaryText;
    private  String secondaryText;
    private  String tertiaryText;
    private  String contentDescription;
    private  ImageItem.Location imageLocation;
    private MetricReportingInfo metricReportingInfo;

    /**
     * Empty default constructor for frameworks
     */
    protected IconItem() {
        // no op
    }

    private IconItem(Builder builder) {
        super(builder);
        this.backgroundColor = builder.backgroundColor;
        this.fallbackChar = builder.fallbackChar;
        this.primaryText = builder.primaryText;
        this.secondaryText = builder.secondaryText;
        this.tertiaryText = builder.tertiaryText;
        this.contentDescription = builder.contentDescription;
        this.imageLocation = builder.imageLocation;
        this.metricReportingInfo = builder.metricReportingInfo;
    }

    /**
     * String, Integer and Character are immutable, so the copy can share them with the base; the
     * other two fields are passed through CopyUtils.copy, as the other copy constructors in this
     * package do.
     */
    private IconItem(IconItem base) {
        super(base);
        this.backgroundColor = base.backgroundColor;
        this.fallbackChar = base.fallbackChar;
        this.primaryText = base.primaryText;
        this.secondaryText = base.secondaryText;
        this.tertiaryText = base.tertiaryText;
        this.contentDescription = base.contentDescription;
        this.imageLocation = CopyUtils.copy(base.imageLocation);
        this.metricReportingInfo = CopyUtils.copy(base.metricReportingInfo);
    }

    @Override
    public IconItem copy() {
        return new IconItem(this);
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // IconItem, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        IconItem iconItem = (IconItem) o;
        return    Objects.equals(backgroundColor, iconItem.backgroundColor) &&
                 Objects.equals(fallbackChar, iconItem.fallbackChar) &&
                 Objects.equals(primaryText, iconItem.primaryText) &&
                 Objects.equals(secondaryText, iconItem.secondaryText) &&
                 Objects.equals(tertiaryText, iconItem.tertiaryText) &&
                 Objects.equals(contentDescription, iconItem.contentDescription) &&
                 Objects.equals(imageLocation, iconItem.imageLocation) &&
                 Objects.equals(metricReportingInfo, iconItem.metricReportingInfo);
    }

    /**
     * Unboxes the stored Integer, so it throws NullPointerException when the field is null, as on
     * an instance made by the empty constructor and never filled.
     */
    public int getBackgroundColor() { return this.backgroundColor; }
    @Override
    public String getContentDescription() {
        return contentDescription;
    }

    /**
     * Unboxes the stored Character, so the same NullPointerException applies when the field was
     * never set.
     */
    public char getFallbackChar() { return this.fallbackChar; }

    public ImageItem.Location getImageLocation() {
        return imageLocation;
    }
    @Override
    public MetricReportingInfo getMetricReportingInfo() {
        return metricReportingInfo;
    }

    @Override
    public String getPrimaryText() {
        return primaryText;
    }

    @Override
    public String getSecondaryText() {
        return secondaryText;
    }

    @Override
    public String getTertiaryText() {
        return tertiaryText;
    }



    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, with super.hashCode() as the first
        // element, so two items that are equal here also hash alike.
        return Objects.hash(super.hashCode(), backgroundColor, fallbackChar, primaryText, secondaryText, tertiaryText, contentDescription, imageLocation, metricReportingInfo);
    }

    /**
     * Builder to create a new IconItem object.
     */
    public static final class Builder extends Item.Builder<IconItem, Builder> {
        private  Integer backgroundColor;
        private  Character fallbackChar;
        private  String primaryText;
        private  String secondaryText = null;
        private  String tertiaryText = null;
        private  String contentDescription;
        private  ImageItem.Location imageLocation = null;
        private MetricReportingInfo metricReportingInfo;


        /** Creates a builder with required fields
         * @param primaryText - String  the primaryText displayed
         * @param backgroundColor - int the background color of the icon
         * @param fallbackChar - char the character displayed inside the item
         * @param contentDescription - a description for accessibility purposes
         */
        public Builder(final String primaryText, int backgroundColor, char fallbackChar, String contentDescription) {
            // The int and char arguments are autoboxed on assignment, so an item made through this
            // builder always has a non-null background color and fallback character.
            this.primaryText = primaryText;
            this.backgroundColor = backgroundColor;
            this.fallbackChar = fallbackChar;
            this.contentDescription = contentDescription;
        }


        @Override
        protected IconItem create() {
            return new IconItem(this);
        }


        @Override
        protected Builder getBuilder() {
            return this;
        }


        @Override
        protected void validate(IconItem item) {
            // The two strings must be non-empty and the boxed values non-null; secondary and
            // tertiary text, image location and metric info may stay null and pass validation.
            ValidationUtils.checkNotEmpty(item.primaryText, "primaryText");
            ValidationUtils.checkNotNull(item.fallbackChar, "fallbackChar");
            ValidationUtils.checkNotNull(item.backgroundColor, "backgroundColor");
            ValidationUtils.checkNotEmpty(item.contentDescription, "contentDescription");
        }

        /**
         * Optional and null unless called. Like the other with-methods it returns this so calls
         * can chain, and a later call replaces an earlier value.
         */
        public Builder withImageLocation(final ImageItem.Location imageLocation) {
            this.imageLocation = imageLocation;
            return this;
        }

        public Builder withMetricReportingInfo(MetricReportingInfo metricReportingInfo) {
            this.metricReportingInfo = metricReportingInfo;
            return this;
        }

        public Builder withSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }


        public Builder withTertiaryText(String tertiaryText) {
            this.tertiaryText = tertiaryText;
            return this;
        }

    }

}
