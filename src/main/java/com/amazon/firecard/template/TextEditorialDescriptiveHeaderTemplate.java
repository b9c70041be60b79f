/*
 * Editorial header template whose items are DescriptiveImageItems. It takes its state and
 * behaviour from BaseTextEditorialHeaderTemplate and adds only copying and reporting its item list
 * as its images. Builders for concrete variants extend the nested abstract Builder, which takes a
 * template id, the items and a header.
 */
package com.amazon.firecard.template;

import java.util.List;

public class TextEditorialDescriptiveHeaderTemplate extends
        BaseTextEditorialHeaderTemplate<DescriptiveImageItem> {

    protected TextEditorialDescriptiveHeaderTemplate() {}

    TextEditorialDescriptiveHeaderTemplate(TextEditorialDescriptiveHeaderTemplate.Builder builder) {
        super(builder);
    }

    TextEditorialDescriptiveHeaderTemplate(TextEditorialDescriptiveHeaderTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new TextEditorialDescriptiveHeaderTemplate(this);
    }

    @Override
    public List<? extends DescriptiveImageItem> getImages() {
        // Returns getItems() as is, so the background lookups in Template read the first item.
        return getItems();
    }

    /**
     *  Abstract base class for {@link TextEditorialDescriptiveHeaderTemplate} builders
     */
    public abstract static class Builder<T extends TextEditorialDescriptiveHeaderTemplate, B extends Builder>
            extends BaseTextEditorialHeaderTemplate.Builder<T, DescriptiveImageItem, B> {

        public Builder(int templateId, List<DescriptiveImageItem> items, TextItem header) {
            super(templateId, items, header);
        }
    }
}
