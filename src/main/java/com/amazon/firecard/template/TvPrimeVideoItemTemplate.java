/*
 * An item template that adds a single id to the TvItemTemplate fields. Its Builder stores the id
 * and creates the template, and validate uses ValidationUtils.checkNotEmpty to check that the
 * built template has a non-empty id. The public constructors set the id directly and skip that
 * check. Equality and hashing include the id along with the parent's fields.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.Objects;

public class TvPrimeVideoItemTemplate extends TvItemTemplate {

    private String id;

    public TvPrimeVideoItemTemplate() {
    }

    /**
     * Sets the id without validation, so a null or empty id is accepted here.
     */
    public TvPrimeVideoItemTemplate(String id) {
        this.id = id;
    }

    TvPrimeVideoItemTemplate(TvPrimeVideoItemTemplate.Builder builder) {
        super(builder);
        this.id = builder.id;
    }

    public TvPrimeVideoItemTemplate(TvPrimeVideoItemTemplate o) {
        super(o);
        this.id = o.id;
    }

    @Override
    public Template copy() {
        return new TvPrimeVideoItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is the enum position, so reordering TemplateIds changes the value returned here.
        return TemplateIds.TvPrimeVideoItemTemplate.ordinal();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof TvPrimeVideoItemTemplate) || !super.equals(o))
            return false;

        TvPrimeVideoItemTemplate template = (TvPrimeVideoItemTemplate) o;
        // Objects.equals treats two null ids as equal.
        return Objects.equals(id, template.getId());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Null ids contribute 0, so they hash the same way that equals treats them.
        result = 31 * result + (id !=null ? id.hashCode() : 0);
        return result;
    }

    /**
     * A builder of TvPrimeVideoItemTemplate.
     */
    public static class Builder
        extends TvItemTemplate.Builder<TvPrimeVideoItemTemplate, TvPrimeVideoItemTemplate.Builder>{
        private String id;

        /**
         * Associates an id with the TvPrimeVideoItemTemplate
         * @param id An id to be used with the TvPrimeVideoItemTemplate
         * @return A builder
         */
        @Override
        public TvPrimeVideoItemTemplate.Builder withId(String id) {
            // Kept in this builder's own field, which the builder constructor of the template
            // reads.
            this.id = id;
            return getBuilder();
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(TvPrimeVideoItemTemplate template) {
            // Checks the id of the created template rather than the builder field, so the id must
            // have reached the template through the constructor.
            ValidationUtils.checkNotEmpty(template.getId(), "id");
        }

        @Override
        protected TvPrimeVideoItemTemplate create() {
            return new TvPrimeVideoItemTemplate(this);
        }

    }


}
