/*
 * Models a list item that pairs an image with up to three lines of text, built only through its
 * builders and deep-copyable through copy(). A builder gathers either loose texts or a
 * Description, and the private builder constructor snapshots them, copying the Description via
 * CopyUtils. Once a Description is set, the builder derives all three texts from it and ignores
 * later text setters. equals and hashCode extend the superclass checks with the three texts only.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A descriptive image item encompasses the following elements:
 * <ul>
 *     <li>An image</li>
 *     <li>Primary text</li>
 *     <li>Optional secondary text</li>
 *     <li>Optional tertiary text</li>
 * </ul>
 * The texts can also be taken from a {@link Description}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class DescriptiveImageItem extends ImageItem implements DescriptiveItem {

    /**
     * Kept only for getDescription; equals and hashCode ignore it, so items with equal texts but
     * different descriptions compare equal.
     */
    private Description description;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;

    // Private default constructor for serialization
    private DescriptiveImageItem() {}

    /**
     * The Description is copied, while the text strings are shared as-is.
     */
    private DescriptiveImageItem(BaseBuilder<? extends DescriptiveImageItem, ? extends BaseBuilder> builder) {
        super(builder);
        this.description = CopyUtils.copy(builder.description);
        this.primaryText = builder.primaryText;
        this.secondaryText = builder.secondaryText;
        this.tertiaryText = builder.tertiaryText;
    }

    /**
     * Backs copy(): superclass state comes from ImageItem's copy constructor, and the Description
     * is copied again so the two items share no Description object.
     */
    private DescriptiveImageItem(DescriptiveImageItem item) {
        super(item);
        this.description = CopyUtils.copy(item.description);
        this.primaryText = item.primaryText;
        this.secondaryText = item.secondaryText;
        this.tertiaryText = item.tertiaryText;
    }

    @Override
    public DescriptiveImageItem copy() {
        return new DescriptiveImageItem(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DescriptiveImageItem)) return false;
        // Superclass equality runs before the text comparisons, so ImageItem fields mismatching
        // ends the check early.
        if (!super.equals(o)) return false;

        DescriptiveImageItem that = (DescriptiveImageItem) o;

        if (primaryText == null ? that.primaryText != null : !primaryText.equals(that.primaryText)) return false;
        if (secondaryText == null ? that.secondaryText != null : !secondaryText.equals(that.secondaryText)) return false;
        return tertiaryText == null ? that.tertiaryText == null : tertiaryText.equals(that.tertiaryText);
    }

    public Description getDescription() {
        return description;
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
        // Uses the same three texts as equals, with null adding 0 at its step, so equal items hash
        // equally.
        int result = super.hashCode();
        result = 31 * result + (primaryText == null ? 0 : primaryText.hashCode());
        result = 31 * result + (secondaryText == null ? 0 : secondaryText.hashCode());
        result = 31 * result + (tertiaryText == null ? 0 : tertiaryText.hashCode());
        return result;
    }

    /**
     * Base builder class
     * @param <I> The associated DescriptiveImageItem class
     * @param <B> The builder class, to normalize the return type of the with* methods for better composability
     */
    public static abstract class BaseBuilder<I extends DescriptiveImageItem, B extends BaseBuilder> extends ImageItem.BaseBuilder<I, B> {

        private Description description;
        private String primaryText;
        private String secondaryText;
        private String tertiaryText;

        /**
         * description must be non-null because it is dereferenced directly. Each text takes
         * element 0 of its lines(), so only the first entry becomes the item's text, and a missing
         * text stays null.
         */
        BaseBuilder(Location backgroundImage, Location backgroundImageOverlay, Location image, Description description, String actionHandlerKey) {
            super(backgroundImage, backgroundImageOverlay, image, actionHandlerKey);
            this.description = description;
            this.primaryText = description.getPrimaryText() != null ? description.getPrimaryText().lines().get(0) : null;
            this.secondaryText = description.getSecondaryText() != null ? description.getSecondaryText().lines().get(0) : null;
            this.tertiaryText = description.getTertiaryText() != null ? description.getTertiaryText().lines().get(0) : null;
        }

        /**
         * Leaves description null, which keeps withDescription, withSecondaryText and
         * withTertiaryText effective.
         */
        @Deprecated
        BaseBuilder(Location backgroundImage, Location backgroundImageOverlay, Location image, String primaryText, String actionHandlerKey) {
            super(backgroundImage, backgroundImageOverlay, image, actionHandlerKey);
            this.primaryText = primaryText;
        }

        @Override
        protected void validate(I i) {
            super.validate(i);
            // On the Description path, primaryText is null when the Description has no primary
            // text, so this check sees an empty value.
            ValidationUtils.checkNotEmpty(i.getPrimaryText(), "primary text");
        }

        /**
         * Only the first non-null Description takes effect; null arguments and later calls are
         * no-ops. It overwrites all three texts, including a primary text passed to the
         * constructor. For example, new Builder("img", "Title", key).withDescription(d) ends with
         * d's first primary line and with d's secondary and tertiary entries, or null.
         */
        public B withDescription(Description description) {
            if (this.description == null) {
                if (description != null) {
                    this.description = description;
                    this.primaryText = description.getPrimaryText() != null ? description.getPrimaryText().lines().get(0) : null;
                    this.secondaryText = description.getSecondaryText() != null ? description.getSecondaryText().lines().get(0) : null;
                    this.tertiaryText = description.getTertiaryText() != null ? description.getTertiaryText().lines().get(0) : null;
                }
            }
            return getBuilder();
        }

        @Deprecated
        public B withSecondaryText(String secondaryText) {
            // Once a Description is set, this setter and withTertiaryText are ignored whatever the
            // call order, so Description texts always win.
            if (this.description == null) {
                this.secondaryText = secondaryText;
            }
            return getBuilder();
        }

        @Deprecated
        public B withTertiaryText(String tertiaryText) {
            if (this.description == null) {
                this.tertiaryText = tertiaryText;
            }
            return getBuilder();
        }
    }

    /**
     * Concrete instantiation of the builder class
     */
    public static final class Builder extends BaseBuilder<DescriptiveImageItem, Builder> {

        /**
         * The three Location-based constructors pass their arguments straight through, with null
         * standing in for an omitted overlay or background.
         */
        public Builder(Location backgroundImage, Location backgroundImageOverlay, Location image, String primaryText, String actionHandlerKey) {
            super(backgroundImage, backgroundImageOverlay, image, primaryText, actionHandlerKey);
        }

        public Builder(Location backgroundImage, Location image, String primaryText, String actionHandlerKey) {
            super(backgroundImage, null, image, primaryText, actionHandlerKey);
        }

        public Builder(Location image, String primaryText, String actionHandlerKey) {
            super(image, null, null, primaryText, actionHandlerKey);
        }

        /**
         * The only public entry to the Description path; the string is turned into a Location with
         * Location.from(...).build().
         */
        public Builder(String image, Description description, String actionHandlerKey) {
            super(Location.from(image).build(), null, null, description, actionHandlerKey);
        }

        public Builder(String image, String primaryText, String actionHandlerKey) {
            super(Location.from(image).build(), null, null, primaryText, actionHandlerKey);
        }

        public Builder(String image, String backgroundImage, String primaryText, String actionHandlerKey) {
            super(Location.from(image).build(), null, Location.from(backgroundImage).build(), primaryText, actionHandlerKey);
        }

        public Builder(String image, String backgroundImage, String backgroundImageOverlay, String primaryText, String actionHandlerKey) {
            super(Location.from(image).build(), Location.from(backgroundImage).build(), Location.from(backgroundImageOverlay).build(), primaryText, actionHandlerKey);
        }

        @Override
        protected DescriptiveImageItem create() {
            return new DescriptiveImageItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }

}
