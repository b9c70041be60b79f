/*
 * An image item that also carries a list of branding tags from the Branding enum. The builder's
 * constructors map one to three locations, given as Location objects or strings, onto the parent's
 * primary, secondary and tertiary slots. create() hands the builder to a private constructor that
 * wraps the branding list as unmodifiable. copy() reuses the same list, and equality and hashing
 * add the list to the parent's checks.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.List;

/**
 * The branded image item.
 *
 * <p>
 * The branded image item holds the branding information for the image in addition to the other information held by the
 * {@link ImageItem}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class BrandedImageItem extends ImageItem {
    private List<Branding> branding;

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    protected BrandedImageItem() {
    }

    private BrandedImageItem(final Builder builder) {
        super(builder);

        // A null list from withBranding becomes an empty list, so items made through the builder
        // never hold null branding. Otherwise the builder's list is wrapped in an unmodifiable
        // view, which still reflects later changes made to that list.
        branding = builder.branding == null ? Collections.emptyList() : Collections.unmodifiableList(builder.branding);
    }

    private BrandedImageItem(final BrandedImageItem item) {
        super(item);

        // The list reference is shared with the source item rather than copied.
        branding = item.branding;
    }


    @Override
    public BrandedImageItem copy() {
        return new BrandedImageItem(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof BrandedImageItem) || !super.equals(o)) {
            return false;
        }

        final BrandedImageItem that = (BrandedImageItem) o;
        // The null branch covers instances made by the no-argument constructor, which leaves the
        // list unset.
        return branding == null ? that.branding == null : branding.equals(that.branding);
    }

    public List<Branding> getBranding() {
        return branding;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (branding == null ? 0 : branding.hashCode());
        return result;
    }

    public enum Branding {
        KINDLE_UNLIMITED,
        PRIME_READING,
    }

    public static final class Builder extends BaseBuilder<BrandedImageItem, Builder> {
        /**
         * Defaults to empty, so building without withBranding gives an empty list.
         */
        private List<Branding> branding = Collections.emptyList();

        public Builder(final Location primaryLocation, final Location secondaryLocation,
            final Location tertiaryLocation, final String contentDescription) {
            super(primaryLocation, secondaryLocation, tertiaryLocation, contentDescription);
        }

        public Builder(final Location primaryLocation, final Location secondaryLocation,
            final String contentDescription) {
            // The second Location fills the tertiary slot, leaving the secondary slot null.
            super(primaryLocation, null, secondaryLocation, contentDescription);
        }

        public Builder(final Location primaryLocation, final String contentDescription) {
            super(primaryLocation, null, null, contentDescription);
        }

        public Builder(final String primaryLocation, final String contentDescription) {
            super(Location.from(primaryLocation).build(), null, null, contentDescription);
        }

        public Builder(final String primaryLocation, final String secondaryLocation,
            final String contentDescription) {
            // Same slot order for strings: the second string becomes the tertiary location and the
            // secondary stays null.
            super(Location.from(primaryLocation).build(), null,
                Location.from(secondaryLocation).build(), contentDescription);
        }

        public Builder(final String primaryLocation,
            final String secondaryLocation,
            final String tertiaryLocation,
            final String contentDescription) {
            super(Location.from(primaryLocation).build(),
                Location.from(secondaryLocation).build(),
                Location.from(tertiaryLocation).build(),
                contentDescription);
        }

        @Override
        protected BrandedImageItem create() {
            return new BrandedImageItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Sets branding for the image.
         *
         * @param branding The branding for the image.
         * @return The builder.
         */
        public Builder withBranding(List<Branding> branding) {
            this.branding = branding;

            return getBuilder();
        }
    }
}
