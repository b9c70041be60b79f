package com.amazon.firecard.template;

import java.util.Collections;
import java.util.List;

/**
 * A template displaying a header and a footer, that doesn't have any main content in the middle
 *
 * @apiNote This class is not thread-safe.
 */
public class EmptyHeaderFooterTemplate extends BaseHeaderFooterTemplate<Item> {

    /**
     * Leaves every field at its default for frameworks that create the instance without a builder.
     */
    protected EmptyHeaderFooterTemplate() {
        super();
    }

    EmptyHeaderFooterTemplate(Builder builder) {
        super(builder);
    }

    public EmptyHeaderFooterTemplate(EmptyHeaderFooterTemplate base) {
        super(base);
    }

    @Override
    public Template copy() {
        return new EmptyHeaderFooterTemplate(this);
    }

    /**
     * Returns null rather than an empty list, because this template has no content. Callers of
     * getImages must handle null.
     */
    @Override
    public List<ImageItem> getImages() {
        return null;
    }

    /**
     * Base builder for a header & footer template with no contents.
     * @param <T>   the runtime type of the built template
     * @param <B>   the runtime type of this builder
     */
    public static abstract class Builder<T extends EmptyHeaderFooterTemplate, B extends Builder>
            extends BaseHeaderFooterTemplate.Builder<T, Item, B> {

        /**
         * Creates a builder for a new template.
         * @param version       the version of the template being created
         * @param header        a header item to include in the template
         * @param footer        a footer item to include in the template
         */
        public Builder(final int version,
                           TextItem header,
                           TextItem footer) {
            // Always passes an empty list, so templates built this way carry a header and footer
            // but never any items.
            super(version, Collections.<Item>emptyList(), header, footer);
        }
    }
}
