/*
 * Builds a section template that carries a header, a footer and an optional secondary footer but
 * no content items, because both builder constructors hand the parent builder an empty item list.
 * Building and copying each pass the secondary footer through CopyUtils.copy, so the template's
 * own field never takes the builder's or the source template's reference directly.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.Collections;
import java.util.List;

public class KindleSectionTemplate extends BaseHeaderFooterTemplate<Item> {

    private TextItem secondaryFooter;

    protected KindleSectionTemplate() {
    }

    KindleSectionTemplate(Builder builder) {
        super(builder);
        secondaryFooter = CopyUtils.copy(builder.secondaryFooter);
    }


    public KindleSectionTemplate(KindleSectionTemplate template) {
        super(template);
        secondaryFooter = CopyUtils.copy(template.secondaryFooter);
    }

    @Override
    public Template copy() {
        return new KindleSectionTemplate(this);
    }

    @Override
    public List<ImageItem> getImages() {
        // Reports no image list at all, returning null rather than an empty list, so callers must
        // check for null before iterating.
        return null;
    }

    public TextItem getSecondaryFooter() {
        return secondaryFooter;
    }

    public abstract static class Builder<T extends KindleSectionTemplate, B extends Builder>
            extends BaseHeaderFooterTemplate.Builder<T, Item, B> {

        private TextItem secondaryFooter;

        /**
         * Leaves the secondary footer null; it can still be set afterwards through
         * withSecondaryFooter.
         */
        public Builder(int type, TextItem header, TextItem footer) {
            super(type, Collections.<Item>emptyList(), header, footer);
        }

        public Builder(int type, TextItem header, TextItem footer, TextItem secondaryFooter) {
            super(type, Collections.<Item>emptyList(), header, footer);
            this.secondaryFooter = secondaryFooter;
        }

        @SuppressWarnings("unchecked")
        public Builder<T, B> withSecondaryFooter(TextItem secondaryFooter) {
            this.secondaryFooter = secondaryFooter;
            return this;
        }
    }
}
