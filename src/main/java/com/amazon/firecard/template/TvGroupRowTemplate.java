/*
 * Defines a row group template that adds a display name to TvGroupTemplate. The name goes from
 * withDisplayName into the builder field, then into the private builder constructor after
 * super(builder); copy() carries it over through the public copy constructor. equals and hashCode
 * fold the name into the inherited results, and the Builder requires the name to be non-empty.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupRowTemplate extends TvGroupTemplate {

    private String displayName;

    private TvGroupRowTemplate() {
        super();
    }

    private TvGroupRowTemplate(TvGroupRowTemplate.Builder builder) {
        super(builder);

        displayName = builder.displayName;
    }

    public TvGroupRowTemplate(TvGroupRowTemplate template) {
        super(template);

        displayName = template.displayName;
    }

    @Override
    public Template copy() {
        return new TvGroupRowTemplate(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TvGroupRowTemplate)) {
            return false;
        }
        // The inherited comparison must pass before the name is compared. A null name matches only
        // another null name.
        if (!super.equals(o)) {
            return false;
        }

        TvGroupRowTemplate template = (TvGroupRowTemplate) o;

        return displayName != null
                ? displayName.equals(template.displayName)
                : template.displayName == null;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvGroupRowTemplate.ordinal();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With a null name the result is 31 * super.hashCode(). Equal names give equal hashes,
        // which matches equals.
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    /**
     * A builder for a {@link TvGroupRowTemplate}
     */
    public static class Builder extends TvGroupTemplate.Builder<TvGroupRowTemplate,
            TvGroupRowTemplate.Builder> {

        private String displayName;

        @Override
        protected TvGroupRowTemplate.Builder getBuilder() {
            return this;
        }

        @Override
        protected TvGroupRowTemplate create() {
            return new TvGroupRowTemplate(this);
        }

        @Override
        protected void validate(TvGroupRowTemplate template) {
            // super.validate is a no-op for groups, so this name check is the only rule applied to
            // a row.
            super.validate(template);

            ValidationUtils.checkNotEmpty(template.displayName, "displayName");
        }

        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;

            return this;
        }
    }
}
