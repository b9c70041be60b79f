package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The TvSubNavTemplate constructs a template that displays a list of text items,
 * each corresponding to a sub navigation item.
 *
 * //  Below is an example rendering for TvSubNavTemplate.
 * //  ____________________
 * //  | -> Sub Nav Item  |
 * //  |    Sub Nav Item  |
 * //  |    Sub Nav Item  |
 * //  |    Sub Nav Item  |
 * //  |    Sub Nav Item  |
 * //  |                  |
 * //  --------------------
 *   More items below...
 */

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvSubNavTemplate extends TvNavTemplate {
    /**
     * The id for this sub nav item.
     */
    private String targetId;

    /**
     * Text to represent the sub nav itself.
     */
    private String displayName;

    /**
     * constructor used by Json deserializer.
     */
    @SuppressWarnings("unused")
    private TvSubNavTemplate() {
    }

    /**
     * constructor used by Builder.
     *
     * @param builder the builder instance.
     */
    private TvSubNavTemplate(Builder builder) {
        // validate() checks targetId and displayName on the built template, so both must be copied
        // here or validation would see null.
        super(builder);
        this.targetId = builder.targetId;
        this.displayName = builder.displayName;
    }

    /**
     * copy constructor.
     *
     * @param template the instance to be copied.
     */
    public TvSubNavTemplate(TvSubNavTemplate template) {
        // The two fields are immutable Strings, so sharing them with the source still gives an
        // independent copy.
        super(template);
        this.targetId = template.targetId;
        this.displayName = template.displayName;
    }

    /**
     * @return copy of this object.
     */
    @Override
    public Template copy() {
        return new TvSubNavTemplate(this);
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
        // Uses instanceof, so a subclass instance can compare equal; a null o fails here. The
        // base-class fields must also match.
        if (!(o instanceof TvSubNavTemplate && super.equals(o))) {
            return false;
        }

        final TvSubNavTemplate that = (TvSubNavTemplate) o;

        // Null-safe comparison: two null targetIds (or displayNames) count as equal.
        return (targetId != null ? targetId.equals(that.targetId) : that.targetId == null)
                && (displayName != null ? displayName.equals(that.displayName) : that.displayName == null);
    }

    /**
     *
     * @return The subnav item name.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @return The subnav item ID.
     */
    public String getTargetId() {
        return targetId;
    }

    /**
     *
     * @return The id of the template.
     */
    @Override
    public int getTemplateId() {
        // The id is the enum ordinal, so reordering the TemplateIds constants changes the id of
        // this template.
        return TemplateIds.TvSubNavTemplate.ordinal();
    }

    /**
     *
     * @return hash code value for this object.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes the same fields equals() compares, on top of the base hash, so equal templates
        // get equal hashes.
        result = 31 * result + (targetId != null ? targetId.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    /**
     *  Builder for TvSubNavTemplate.
     */
    public static class Builder
            extends TvNavTemplate.Builder<TvSubNavTemplate, Builder> {

        private String targetId;
        private String displayName;

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected TvSubNavTemplate create() {
            return new TvSubNavTemplate(this);
        }

        @Override
        protected void validate(TvSubNavTemplate template) {
            super.validate(template);
            // Runs after the base-class checks, so base rules fail first. Both targetId and
            // displayName are required on top of them.
            ValidationUtils.checkNotEmpty(template.targetId, "targetId");
            ValidationUtils.checkNotEmpty(template.displayName, "displayName");
        }

        /**
         *  The displayname to represents the lsitItem.
         * @param displayName display name for the list item.
         * @return the instance of builder.
         */
        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         *  The id for tracking item selection.
         * @param targetId the id corresponding to the list item for selection.
         * @return the instance of builder.
         */
        public Builder withTargetId(String targetId) {
            this.targetId = targetId;
            return this;

        }

    }
}
