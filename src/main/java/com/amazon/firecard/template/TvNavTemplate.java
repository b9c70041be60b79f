/*
 * Abstract base for navigation-style templates, carrying a list of sub-navigation templates and a
 * screen fragment class name on top of the shared Template fields. Subclass builders collect both
 * values through the chainable setters, and the protected builder constructor copies them into the
 * template. Both fields are optional, since validation here accepts any values, including null.
 * The copy constructor assigns the same list reference, so a copy and its source share one sub-nav
 * list. Item-related overrides report no images and no items, and equality and hashing cover both
 * fields.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * Base template for navigation style templates.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvNavTemplate extends Template {
    public static abstract class Builder<T extends TvNavTemplate, B extends Builder> extends Template.Builder<T, B> {

        private List<TvSubNavTemplate> subNavTemplates;
        private String screenFragmentClassName;

        /**
         * Accepts any template, so null sub-navs or a null fragment class name still build.
         */
        @Override
        protected void validate(T template) {}

        public B withSubnavs(List<TvSubNavTemplate> subNavTemplates) {
            this.subNavTemplates = subNavTemplates;
            // Returns the concrete builder type B so that calls can keep chaining on subclass
            // builders.
            return getBuilder();
        }

        public B withScreenFragmentClassName(String screenFragmentClassName) {
            this.screenFragmentClassName = screenFragmentClassName;
            return getBuilder();
        }

    }

    private List<TvSubNavTemplate> subNavTemplates;
    private String screenFragmentClassName;

    protected TvNavTemplate() {
    }

    protected TvNavTemplate(Builder<? extends TvNavTemplate, ? extends Builder> builder) {
        super(builder);
        this.subNavTemplates = builder.subNavTemplates;
        this.screenFragmentClassName = builder.screenFragmentClassName;
    }

    /**
     * Shares the sub-nav list reference rather than copying its elements.
     */
    protected TvNavTemplate(TvNavTemplate template){
        super(template);
        this.subNavTemplates = template.subNavTemplates;
        this.screenFragmentClassName = template.screenFragmentClassName;
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // Navigation templates carry no images, so callers must expect null rather than an empty
        // list.
        return null;
    }

    @Override
    public boolean removeItem(Item item) {
        // Always reports that nothing was removed, because this template holds no items.
        return false;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public List<TvSubNavTemplate> getSubNavTemplates() {
        return subNavTemplates;
    }

    public String getScreenFragmentClassName() {
        return screenFragmentClassName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TvNavTemplate) || !super.equals(o)) {
            return false;
        }

        TvNavTemplate that = (TvNavTemplate) o;

        // Null-safe comparison: two null fields are equal, and a null field never equals a
        // non-null one.
        return (subNavTemplates != null ? subNavTemplates.equals(that.subNavTemplates) : that.subNavTemplates == null)
                && (screenFragmentClassName !=null ? screenFragmentClassName.equals(that.screenFragmentClassName) :
                that.screenFragmentClassName == null);
    }

    @Override
    public int hashCode() {
        // Folds in the parent hash first, then each field, with 0 for null, matching the fields
        // that equals compares.
        int result = super.hashCode();
        result = 31 * result + (subNavTemplates != null ? subNavTemplates.hashCode() : 0);
        result = 31 * result + (screenFragmentClassName != null ? screenFragmentClassName.hashCode() : 0);
        return result;
    }
}
