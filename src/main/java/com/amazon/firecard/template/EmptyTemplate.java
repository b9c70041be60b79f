package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.List;

/**
 * A template containing of no items, dead simple
 *
 * @apiNote This class is not thread-safe.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class EmptyTemplate extends BaseItemTemplate<Template> {

    /**
     * The class writes its fully qualified name into JSON as the type id, so moving or renaming it
     * breaks reading JSON written earlier.
     */
    protected EmptyTemplate() {
        super();
    }

    EmptyTemplate(Builder builder) {
        super(builder);
    }

    public EmptyTemplate(EmptyTemplate base) {
        super(base);
    }

    @Override
    public Template copy() {
        return new EmptyTemplate(this);
    }

    /**
     * Returns null, not an empty list. Callers must null-check.
     */
    @Override
    public List<ImageItem> getImages() {
        return null;
    }

    /**
     * Base builder for an item template with no content.
     * @param <T>   the runtime type of the built template
     * @param <B>   the runtime type of this builder
     */
    public static abstract class Builder<T extends EmptyTemplate, B extends Builder>
            extends BaseItemTemplate.Builder<T, Item, B> {

        /**
         * Creates a builder for a new template.
         *
         * @param version       the version of the template being created
         */
        public Builder(final int version) {
            // Always passes an empty list, so a built template never has items.
            super(version, Collections.<Item>emptyList());
        }
    }
}
