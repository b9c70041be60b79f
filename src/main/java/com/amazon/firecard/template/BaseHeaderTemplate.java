package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Composable base template used by all subclasses of {@link HeaderDisplay}.
 *
 * @param <I> Class used by the Items
 */
public abstract class BaseHeaderTemplate<I extends Item> extends BaseItemTemplate<I> implements HeaderDisplay {
    private TextItem header;

    /**
     * Jackson use only
     */
    protected BaseHeaderTemplate() {
    }

    /**
     * Builder constructor
     */
    BaseHeaderTemplate(final Builder builder) {
        super(builder);
        this.header = CopyUtils.copy(builder.header);
    }

    /**
     * Copy constructor
     *
     * @param template memory model to copy
     */
    BaseHeaderTemplate(final BaseHeaderTemplate template) {
        super(template);
        this.header = CopyUtils.copy(template.getHeaderLines());
    }

    @Override
    public TextItem getHeaderLines() {
        return this.header;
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

        final BaseHeaderTemplate<?> that = (BaseHeaderTemplate<?>) o;

        return this.header != null ? this.header.equals(that.header) : that.header == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.header != null ? this.header.hashCode() : 0);
        return result;
    }

    /**
     * Abstract Builder for a {@link BaseHeaderTemplate}
     *
     * @param <T> BaseHeaderTemplate implementation
     * @param <I> Item implementation
     * @param <B> Builder for T
     */
    abstract static class Builder<T extends BaseHeaderTemplate, I extends Item, B extends Builder>
            extends BaseItemTemplate.Builder<T, I, B> {
        final TextItem header;

        public Builder(int type, List<I> items, TextItem header) {
            super(type, items);
            this.header = header;
        }
    }
}
