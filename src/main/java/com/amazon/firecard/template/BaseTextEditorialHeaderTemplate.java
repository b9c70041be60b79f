/*
 * Adds editorial text and a link item to the header-only template, taking them from a builder or,
 * in the copy constructor, from another template. Both are compared and hashed after the parent's
 * fields. The builder stores the two values in package-visible fields, and its setters return
 * getBuilder() cast to B, so a subclass builder's own type survives chained calls.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

public abstract class BaseTextEditorialHeaderTemplate<I extends Item> extends BaseHeaderTemplate<I>
    implements TextEditorialDisplay {

    private String editorialText;

    private TextItem link;

    protected BaseTextEditorialHeaderTemplate() {
        super();
    }

    BaseTextEditorialHeaderTemplate(
        final Builder<? extends BaseTextEditorialHeaderTemplate, I, ? extends Builder> builder) {
        super(builder);

        editorialText = builder.editorialText;

        // Only the link is passed through CopyUtils.copy; the String is assigned directly.
        link = CopyUtils.copy(builder.link);
    }

    BaseTextEditorialHeaderTemplate(final BaseTextEditorialHeaderTemplate template) {
        super(template);

        editorialText = template.getEditorialText();

        link = CopyUtils.copy(template.link);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a concrete subclass only matches the same
        // subclass.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BaseTextEditorialHeaderTemplate that = (BaseTextEditorialHeaderTemplate) o;
        return Objects.equals(link, that.link) && Objects.equals(editorialText, that.editorialText);
    }

    @Override
    public String getEditorialText() {
        return editorialText;
    }

    @Override
    public TextItem getLink() {
        return link;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(link);
        // Example: with a parent result of 1 and a null link, 31 * 1 + 0 = 31; a null editorial
        // text then adds Objects.hash(null) = 31, giving 62.
        result += Objects.hash(editorialText);
        return result;
    }

    abstract static class Builder
        <T extends BaseTextEditorialHeaderTemplate, I extends Item, B extends Builder>
        extends BaseHeaderTemplate.Builder<T, I, B> {
        String editorialText;

        TextItem link;

        public Builder(int templateId, List<I> items, TextItem header) {
            super(templateId, items, header);
        }

        /**
         * Sets the editorial text for this template.
         *
         * @param editorialText The editorial text.
         * @return The builder.
         */
        public B withEditorialText(String editorialText) {
            this.editorialText = editorialText;

            return (B) getBuilder();
        }

        /**
         * Sets the link that will be displayed with the editorial text.
         *
         * @param link The link text item.
         * @return The builder.
         */
        public B withLink(TextItem link) {
            this.link = link;

            return (B) getBuilder();
        }
    }
}
