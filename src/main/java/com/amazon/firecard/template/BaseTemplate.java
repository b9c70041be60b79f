/*
 * Adds an integer template id to Template. The id comes either from a builder that receives it in
 * its constructor or from another template when copying. It is folded into equality and hashing
 * after the parent's checks.
 */
package com.amazon.firecard.template;

/**
 * The base template, which adds a template id to the {@link Template}.
 */
public abstract class BaseTemplate extends Template {
    private int templateId;

    protected BaseTemplate() {
    }

    BaseTemplate(final Builder<? extends BaseTemplate, ? extends Builder> builder) {
        super(builder);

        templateId = builder.templateId;
    }

    BaseTemplate(BaseTemplate template) {
        super(template);

        templateId = template.getTemplateId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so templates of different subclasses are never equal even
        // with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BaseTemplate that = (BaseTemplate) o;

        return templateId == that.templateId;
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With a parent hash of 2 and id 5, this gives 31 * 2 + 5 = 67.
        result = 31 * result + templateId;
        return result;
    }

    abstract static class Builder
        <T extends BaseTemplate, B extends Builder>
        extends Template.Builder<T, B> {
        final int templateId;

        Builder(int templateId) {
            this.templateId = templateId;
        }
    }
}
