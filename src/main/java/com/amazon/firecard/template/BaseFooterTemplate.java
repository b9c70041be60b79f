package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Template used to display a list of items and a single footer.
 * This class can be extended by subclasses.
 *
 * @param <I> Class used by the Items
 */
public abstract class BaseFooterTemplate<I extends Item> extends BaseItemTemplate<I> implements FooterDisplay {
    private TextItem footer;

    /**
     * Jackson-use only.
     */
    protected BaseFooterTemplate() {
    }

    /**
     * Builder constructor
     */
    BaseFooterTemplate(final Builder builder) {
        super(builder);
        this.footer = CopyUtils.copy(builder.footer);
    }

    /**
     * Template to copy
     */
    BaseFooterTemplate(final BaseFooterTemplate template) {
        super(template);
        this.footer = CopyUtils.copy(template.getFooter());
    }

    /**
     * @return The {@link TextItem} to display in the footer of this Card.
     */
    @Override
    public TextItem getFooter() {
        return this.footer;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final BaseFooterTemplate<?> that = (BaseFooterTemplate<?>) o;

        return this.footer != null ? this.footer.equals(that.footer) : that.footer == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.footer != null ? this.footer.hashCode() : 0);
        return result;
    }

    /**
     * Abstract Builder for an {@link BaseFooterTemplate}
     *
     * @param <T> BaseFooterTemplate implementation
     * @param <I> Item implementation
     * @param <B> Builder for T
     */
    abstract static class Builder<T extends BaseFooterTemplate, I extends Item, B extends Builder>
            extends BaseItemTemplate.Builder<T, I, B> {
        final TextItem footer;

        /**
         * @param footer text item to be displayed
         */
        public Builder(int type, List<I> items, TextItem footer) {
            super(type, items);
            this.footer = footer;
        }
    }
}
