package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Base Template used for all Item based models
 *
 * @param <I> Item type
 */
public abstract class BaseItemTemplate<I extends Item> extends BaseTemplate implements ItemDisplay<I> {
    private List<I> items;

    /**
     * Jackson-use only.
     */
    protected BaseItemTemplate() {
    }

    /**
     * Builder constructor
     */
    BaseItemTemplate(Builder builder) {
        super(builder);
        this.items = CopyUtils.copyList(builder.items);
    }

    /**
     * Copy constructor
     *
     * @param template template to copy
     */
    @SuppressWarnings({"RedundantCast", "unchecked"})
    BaseItemTemplate(BaseItemTemplate template) {
        super(template);
        this.items = CopyUtils.copyList((List<I>) template.getItems());
    }

    /**
     * Copies this template and replaces the items of the copy with the given list.
     */
    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public Template copyWithNewItems(final List<I> items) {
        BaseItemTemplate<I> template = (BaseItemTemplate<I>) this.copy();
        template.items = items;
        return template;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<I> getItems() {
        return this.items;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final BaseItemTemplate<?> that = (BaseItemTemplate<?>) o;

        return this.items != null ? this.items.equals(that.items) : that.items == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.items != null ? this.items.hashCode() : 0);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeItem(Item item) {
        return this.getItems() != null && this.getItems().remove(item);
    }

    /**
     * Abstract Builder for a {@link BaseItemTemplate}
     *
     * @param <T> BaseItemTemplate implementation
     * @param <I> Item implementation
     * @param <B> Builder for T
     */
    abstract static class Builder<T extends BaseItemTemplate, I extends Item, B extends Builder> extends BaseTemplate.Builder<T, B> {
        final List<I> items;

        Builder(int type, List<I> items) {
            super(type);
            this.items = items;
        }
    }
}
