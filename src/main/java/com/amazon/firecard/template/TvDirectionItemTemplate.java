/*
 * Defines a TV item template with no fields of its own: it reuses TvItemTemplate's fields,
 * equality and builder setters, and only supplies its own template id, copy and concrete builder.
 * Its Builder does not override validate, so a built instance must have a non-empty displayName.
 */
package com.amazon.firecard.template;

public class TvDirectionItemTemplate extends TvItemTemplate {

    public TvDirectionItemTemplate() {
        super();
    }

    TvDirectionItemTemplate(Builder builder) {
        super(builder);
    }

    public TvDirectionItemTemplate(TvDirectionItemTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new TvDirectionItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is the constant's enum position, so reordering TemplateIds changes the value
        // returned here.
        return TemplateIds.TvDirectionItemTemplate.ordinal();
    }

    public static class Builder extends TvItemTemplate.Builder<TvDirectionItemTemplate,
            TvDirectionItemTemplate.Builder> {

        @Override
        protected TvDirectionItemTemplate.Builder getBuilder() {
            return this;
        }

        @Override
        protected TvDirectionItemTemplate create() {
            return new TvDirectionItemTemplate(this);
        }
    }
}
