/*
 * Serves as the base for TV group templates. It adds no state and answers every item query as
 * empty: null images, zero items, and removeItem returning false. Its Builder's validate accepts
 * anything, leaving checks to subclasses.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvGroupTemplate extends Template {

    protected TvGroupTemplate() {
        super();
    }

    protected TvGroupTemplate(Builder<? extends TvGroupTemplate,
            ? extends Builder> builder) {
        super(builder);
    }

    protected TvGroupTemplate(TvGroupTemplate template) {
        super(template);
    }


    @Override
    public List<? extends ImageItem> getImages() {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean removeItem(Item item) {
        return false;
    }

    public abstract static class Builder<T extends TvGroupTemplate, B extends Builder> extends Template
            .Builder<T, B> {

        @Override
        protected void validate(T template) {
            // do nothing
        }
    }
}
