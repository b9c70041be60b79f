/*
 * Builds on the text editorial header-footer template by adding an editorial image and an optional
 * background colour, exposed through EditorialDisplay. Values come from a builder whose
 * constructor already takes the editorial text and link, or from another template when copying.
 * Both new fields join equals and hashCode after the inherited ones.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

public abstract class BaseTextualImageEditorialHeaderFooterTemplate<I extends Item>
    extends BaseTextEditorialHeaderFooterTemplate<I>
    implements EditorialDisplay {

    private ImageItem editorialImage;

    /**
     * Boxed Integer, so an unset colour stays null instead of defaulting to 0; equals and hashCode
     * both accept the null.
     */
    private Integer editorialBackgroundColor;

    protected BaseTextualImageEditorialHeaderFooterTemplate() {
        super();
    }

    BaseTextualImageEditorialHeaderFooterTemplate(
        final Builder<? extends BaseTextualImageEditorialHeaderFooterTemplate, I, ? extends Builder> builder) {
        super(builder);

        // The image goes through CopyUtils.copy, while the colour, an Integer, is assigned as is.
        editorialImage = CopyUtils.copy(builder.editorialImage);

        editorialBackgroundColor = builder.editorialBackgroundColor;
    }

    BaseTextualImageEditorialHeaderFooterTemplate(BaseTextualImageEditorialHeaderFooterTemplate template) {
        super(template);

        editorialImage = CopyUtils.copy(template.getEditorialItem());

        editorialBackgroundColor = template.getBackgroundColor();

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BaseTextualImageEditorialHeaderFooterTemplate that = (BaseTextualImageEditorialHeaderFooterTemplate) o;

        return Objects.equals(editorialImage, that.editorialImage)
            && Objects.equals(editorialBackgroundColor, that.editorialBackgroundColor);
    }

    @Override
    public Integer getBackgroundColor() {
        return editorialBackgroundColor;
    }

    @Override
    public ImageItem getEditorialItem() {
        return editorialImage;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(editorialImage);
        // A null colour contributes 31 through Objects.hash, so templates without a colour still
        // hash alike when the other fields match.
        result += Objects.hash(editorialBackgroundColor);
        return result;
    }

    abstract static class Builder
        <T extends BaseTextualImageEditorialHeaderFooterTemplate, I extends Item, B extends Builder>
        extends BaseTextEditorialHeaderFooterTemplate.Builder<T, I, B> {
        Integer editorialBackgroundColor;

        ImageItem editorialImage;

        public Builder(
            int templateId, List<I> items,
            TextItem header, TextItem footer,
            String editorialText, TextItem link) {
            super(templateId, items, header, footer);

            // The parent builder's editorialText and link fields are package-visible, so this
            // constructor sets them directly rather than through the chained setters.
            this.editorialText = editorialText;
            this.link = link;
        }

        /**
         * Sets the editorial background color.
         *
         * @param editorialBackgroundColor The background color.
         * @return The builder.
         */
        public B withBackgroundColor(Integer editorialBackgroundColor) {
            // Passing null clears a colour set earlier on the same builder.
            this.editorialBackgroundColor = editorialBackgroundColor;

            return (B) getBuilder();
        }

        /**
         * Sets the editorial image for this template.
         *
         * @param editorialImage The image item with the editorial image.
         * @return The builder.
         */
        public B withEditorialImage(ImageItem editorialImage) {
            this.editorialImage = editorialImage;

            return (B) getBuilder();
        }
    }
}
