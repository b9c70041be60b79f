package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Composable base template with a header, a list of items and a footer
 *
 * @param <I> Class used by the Items
 */
public abstract class BaseHeaderFooterTemplate<I extends Item> extends BaseHeaderTemplate<I> implements FooterDisplay {
    private TextItem footer;

    /**
     * Jackson-use only.
     */
    protected BaseHeaderFooterTemplate() {
    }

    BaseHeaderFooterTemplate(final Builder builder) {
        super(builder);
        this.footer = CopyUtils.copy(builder.footer);
    }

    BaseHeaderFooterTemplate(final BaseHeaderFooterTemplate template) {
        super(template);
        this.footer = CopyUtils.copy(template.getFooter());
    }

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

        final BaseHeaderFooterTemplate<?> that = (BaseHeaderFooterTemplate<?>) o;

        return this.footer != null ? this.footer.equals(that.footer) : that.footer == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.footer != null ? this.footer.hashCode() : 0);
        return result;
    }

    /**
     * Abstract Builder for an {@link BaseHeaderFooterTemplate}
     *
     * @param <T> BaseHeaderFooterTemplate implementation
     * @param <I> Item implementation
     * @param <B> Builder for T
     */
    abstract static class Builder<T extends BaseHeaderFooterTemplate, I extends Item, B extends Builder>
            extends BaseHeaderTemplate.Builder<T, I, B> {

        final TextItem footer;

        public Builder(int type, List<I> items, TextItem header, TextItem footer) {
            super(type, items, header);
            this.footer = footer;
        }
    }

}
