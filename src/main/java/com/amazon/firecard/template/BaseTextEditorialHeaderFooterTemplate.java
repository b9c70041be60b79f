/*
 * Extends the header-and-footer template with editorial text and a link item, taken either from a
 * builder or, in the copy constructor, from an existing template. Both are compared and hashed
 * after the parent's fields. The builder keeps the two values in package-visible fields so
 * subclass builders can set them directly. Each setter returns getBuilder() cast to B, so chained
 * calls keep the concrete builder type.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

public abstract class BaseTextEditorialHeaderFooterTemplate<I extends Item> extends BaseHeaderFooterTemplate<I>
    implements TextEditorialDisplay {

    private String editorialText;

    private TextItem link;

    protected BaseTextEditorialHeaderFooterTemplate() {
        super();
    }

    BaseTextEditorialHeaderFooterTemplate(
        final Builder<? extends BaseTextEditorialHeaderFooterTemplate, I, ? extends Builder> builder) {
        super(builder);

        editorialText = builder.editorialText;

        // Only the link is passed through CopyUtils.copy; the editorial text, a String, is
        // assigned as is.
        link = CopyUtils.copy(builder.link);
    }

    BaseTextEditorialHeaderFooterTemplate(BaseTextEditorialHeaderFooterTemplate template) {
        super(template);

        editorialText = template.getEditorialText();

        // Reads the other template's private link field directly, which Java allows within the
        // same class.
        link = CopyUtils.copy(template.link);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BaseTextEditorialHeaderFooterTemplate that = (BaseTextEditorialHeaderFooterTemplate) o;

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
        // Objects.hash of a single value adds 31 plus that value's hash, so a null editorial text
        // still adds 31 rather than 0.
        result += Objects.hash(editorialText);
        return result;
    }

    abstract static class Builder
        <T extends BaseTextEditorialHeaderFooterTemplate, I extends Item, B extends Builder>
        extends BaseHeaderFooterTemplate.Builder<T, I, B> {
        String editorialText;

        TextItem link;

        public Builder(int templateId, List<I> items, TextItem header, TextItem footer) {
            super(templateId, items, header, footer);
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
