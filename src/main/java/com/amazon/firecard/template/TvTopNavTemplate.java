package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The TvTopNavTemplate constructs a navigation panel, traditionally rendered
 * at the top of the screen.
 *
 * //  Below is an example rendering for TvTopNavTemplate.
 * //   ___________        ____________
 * //  | _________ |      |            |
 * //  || ------- ||      |            |
 * //  || |     | ||      |            |
 * //  || |     | ||      | Top Nav    |
 * //  || |     | ||      |            |
 * //  || |     | ||      | Top Nav    |
 * //  || |     | ||      |            |
 * //  || ------- ||      | Top Nav    |
 * //  |__________||      |      ...   |
 * //  | Top Nav  ||      ______________
 * //  |__________||
 */

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvTopNavTemplate extends TvNavTemplate  {
    /**
     * Text to represent the top nav itself.
     */
    private String displayName;

    /**
     * constructor used by Json deserializer.
     */
    @SuppressWarnings("unused")
    private TvTopNavTemplate() {
    }

    /**
     * constructor used by Builder.
     *
     * @param builder the builder instance.
     */
    private TvTopNavTemplate(Builder builder) {
        // validate() reads displayName from the built template, so it must be copied here.
        super(builder);
        this.displayName = builder.displayName;
    }

    /**
     * copy constructor.
     *
     * @param template the instance to be copied.
     */
    public TvTopNavTemplate(TvTopNavTemplate template) {
        // displayName is an immutable String, so sharing it keeps the copy independent.
        super(template);
        this.displayName = template.displayName;
    }

    /**
     * @return copy of this object.
     */
    @Override
    public Template copy() {
        return new TvTopNavTemplate(this);
    }

    /**
     *
     * @param o object to compare
     * @return true if both this and o represent the same value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so subclasses may compare equal; null fails here. The base fields must
        // also match.
        if (!(o instanceof TvTopNavTemplate && super.equals(o))) {
            return false;
        }

        final TvTopNavTemplate that = (TvTopNavTemplate) o;

        // Null-safe: two null displayNames count as equal.
        return (displayName != null ? displayName.equals(that.displayName) : that.displayName == null);
    }

    /**
     *
     * @return The top nav display name.
     */
    public String getDisplayName() {
        return displayName;
    }


    /**
     *
     * @return The id of the template.
     */
    @Override
    public int getTemplateId() {
        // The id is the enum ordinal, so reordering TemplateIds changes this value.
        return TemplateIds.TvTopNavTemplate.ordinal();
    }

    /**
     *
     * @return hash code value for this object.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Must hash the same field equals() compares, after the base hash.
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    /**
     *  Builder for TvTopNavTemplate.
     */
    public static class Builder
            extends TvNavTemplate.Builder<TvTopNavTemplate, Builder> {

        private String displayName;

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected TvTopNavTemplate create() {
            return new TvTopNavTemplate(this);
        }

        @Override
        protected void validate(TvTopNavTemplate template) {
            super.validate(template);
            // Base rules are checked first; displayName is required in addition.
            ValidationUtils.checkNotEmpty(template.displayName, "displayName");
        }

        /**
         * The displayname to represents the lsitItem.
         *
         * @param displayName display name for the list item.
         * @return the instance of builder.
         */
        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }
    }
}
