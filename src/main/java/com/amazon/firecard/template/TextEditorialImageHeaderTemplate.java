/*
 * Editorial header template whose items are plain ImageItems. Its state and behaviour come from
 * BaseTextEditorialHeaderTemplate, and it adds only copying and using its items as its images.
 * Concrete builders extend the nested abstract Builder, which takes a template id, the items and a
 * header.
 */
package com.amazon.firecard.template;

import java.util.List;

public class TextEditorialImageHeaderTemplate extends
        BaseTextEditorialHeaderTemplate<ImageItem> {

    protected TextEditorialImageHeaderTemplate() {}

    TextEditorialImageHeaderTemplate(TextEditorialImageHeaderTemplate.Builder builder) {
        super(builder);
    }

    TextEditorialImageHeaderTemplate(TextEditorialImageHeaderTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new TextEditorialImageHeaderTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The item list itself serves as the image list, so Template's background lookups use the
        // first item.
        return getItems();
    }

    /**
     *  Abstract base class for {@link TextEditorialImageHeaderTemplate} builders
     */
    public abstract static class Builder<T extends TextEditorialImageHeaderTemplate, B extends Builder>
            extends BaseTextEditorialHeaderTemplate.Builder<T, ImageItem, B> {

        public Builder(int templateId, List<ImageItem> items, TextItem header) {
            super(templateId, items, header);
        }
    }
}
