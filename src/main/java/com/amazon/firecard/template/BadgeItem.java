package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Defines an Item that has an image to display in a specific part of a Card. Use this item in Card
 * templates. This is different than an ImageItem because it only needs a Uri and does not need text
 * or content.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class BadgeItem {

    /**
     * Image Uri for the image of this Item. This should be a full Uri identified by a scheme.
     */
    private String uri;

    /**
     * Item constructor used by Jackson to deserialize an Item into different types.
     */
    public BadgeItem() {
    }

    public BadgeItem(final Builder builder) {
        this.uri = builder.uri;
    }

    /**
     * Another Item to copy.
     */
    @SuppressWarnings("WeakerAccess")
    public BadgeItem(final BadgeItem badgeItem) {
        this.uri = badgeItem.uri;
    }

    /**
     * Returns the image Uri for this badge item. This should be a full Uri identified by a scheme.
     */
    public String getUri() {
        return this.uri;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BadgeItem)) {
            return false;
        }

        final BadgeItem badgeItem = (BadgeItem) o;

        return this.uri != null ? this.uri.equals(badgeItem.uri) : badgeItem.uri == null;
    }

    @Override
    public int hashCode() {
        return this.uri != null ? this.uri.hashCode() : 0;
    }

    /**
     * Abstract Builder for an {@link BadgeItem}
     *
     * @param <I> BadgeItem implementation
     * @param <B> Builder for I
     */
    public static abstract class Builder<I extends BadgeItem, B extends Builder> extends BaseBuilder<I, B> {
        private String uri;

        /**
         * Specify the image for the badge
         *
         * @param uri required scheme for the image, ie android.resource://package/resource
         * @return a Builder with uri set
         */
        public B withUri(String uri) {
            this.uri = uri;
            return getBuilder();
        }
    }
}
