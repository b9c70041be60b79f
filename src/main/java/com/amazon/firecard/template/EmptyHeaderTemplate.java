package com.amazon.firecard.template;

import java.util.Collections;
import java.util.List;

/**
 * A template displaying a header that doesn't have any main content below
 *
 * @apiNote This class is not thread-safe.
 */
public class EmptyHeaderTemplate extends BaseHeaderTemplate<Item> {

    /**
     * Leaves every field at its default for frameworks that create the instance without a builder.
     */
    protected EmptyHeaderTemplate() {
        super();
    }

    EmptyHeaderTemplate(Builder builder) {
        super(builder);
    }

    public EmptyHeaderTemplate(EmptyHeaderTemplate base) {
        super(base);
    }

    @Override
    public Template copy() {
        return new EmptyHeaderTemplate(this);
    }

    /**
     * Returns null, not an empty list. Callers must null-check.
     */
    @Override
    public List<ImageItem> getImages() {
        return null;
    }

    /**
     * Base builder for a header template with no content.
     * @param <T>   the runtime type of the built template
     * @param <B>   the runtime type of this builder
     */
    public static abstract class Builder<T extends EmptyHeaderTemplate, B extends Builder>
            extends BaseHeaderTemplate.Builder<T, Item, B> {

        /**
         * Creates a builder for a new template.
         *
         * @param version       the version of the template being created
         * @param header        a header item to include in the template
         */
        public Builder(final int version,
                           TextItem header) {
            // Always passes an empty list, so built templates hold only the header.
            super(version, Collections.<Item>emptyList(), header);
        }
    }
}
