/*
 * Template made of a list of text items and no images. The builder gathers non-null text items,
 * and the template passes them through CopyUtils.copyList both when it is built and when it is
 * copied. The item count is the size of that list.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiTextTemplate extends BaseTemplate {

    private List<TextItem> textItems;

    private MultiTextTemplate() {
    }

    MultiTextTemplate(Builder builder) {
        super(builder);
        textItems = CopyUtils.copyList(builder.textItems);
    }

    private MultiTextTemplate(MultiTextTemplate t) {
        super(t);
        textItems = CopyUtils.copyList(t.textItems);
    }

    @Override
    public Template copy() {
        return new MultiTextTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        return null;
    }

    @Override
    public int getItemCount() {
        return textItems.size();
    }

    public List<TextItem> getTextItems() {
        return textItems;
    }

    @Override
    public boolean removeItem(Item item) {
        return false;
    }

    public abstract static class Builder<T extends MultiTextTemplate, B extends Builder>
            extends BaseTemplate.Builder<T, B> {

        private final List<TextItem> textItems = new ArrayList<>();

        /**
         * Routes the initial items through withTextItems, so nulls in the array, or a null array,
         * are skipped.
         */
        public Builder(int layoutResId, TextItem... items) {
            super(layoutResId);
            withTextItems(items);
        }

        public Builder withTextItems(TextItem... items) {
            if (items != null) {
                for (TextItem textItem : items) {
                    if (textItem != null) {
                        textItems.add(textItem);
                    }
                }
            }
            return this;
        }
    }
}
