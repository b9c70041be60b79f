/*
 * A final header template whose items are branded images, which getImages returns again, plus one
 * tail action. The action comes from the builder or, in the copy constructor that copy() calls,
 * from the source template, each time through CopyUtils.copy. It joins the inherited state in
 * equals and hashCode.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

/**
 * The branded header tail action template.
 *
 * <p>
 * This template contains branded images, a header and an action in its tail.
 */
public final class BrandedHeaderTailActionTemplate extends BaseHeaderTemplate<BrandedImageItem>
    implements TailActionDisplay {
    private Action tailAction;

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    protected BrandedHeaderTailActionTemplate() {
        super();
    }

    BrandedHeaderTailActionTemplate(
        final Builder<? extends BrandedHeaderTailActionTemplate, ? extends Builder> builder) {
        super(builder);

        tailAction = CopyUtils.copy(builder.tailAction);
    }

    BrandedHeaderTailActionTemplate(BrandedHeaderTailActionTemplate template) {
        super(template);

        tailAction = CopyUtils.copy(template.getTailAction());
    }

    @Override
    public Template copy() {
        return new BrandedHeaderTailActionTemplate(this);
    }

    @Override
    public List<BrandedImageItem> getImages() {
        return getItems();
    }

    @Override
    public Action getTailAction() {
        return tailAction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test guards the cast below, and super.equals then compares the inherited
        // state.
        if (!(o instanceof BrandedHeaderTailActionTemplate) || !super.equals(o)) {
            return false;
        }
        return Objects.equals(tailAction, ((BrandedHeaderTailActionTemplate) o).tailAction);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the parent hash and the action, so a null action is allowed and
        // contributes 0 inside the array.
        return Objects.hash(super.hashCode(), tailAction);
    }

    /**
     * Abstract, so it is only usable through a concrete subclass.
     */
    public abstract static class Builder
        <T extends BrandedHeaderTailActionTemplate, B extends Builder>
        extends BaseHeaderTemplate.Builder<T, BrandedImageItem, B> {
        private Action tailAction;

        public Builder(
            int templateId,
            List<BrandedImageItem> images,
            TextItem header) {
            super(templateId, images, header);
        }

        /**
         * Sets the tail action for this template.
         *
         * @param tailAction The tail action.
         * @return The builder.
         */
        public Builder<T, B> withTailAction(Action tailAction) {
            // Returns this typed as Builder<T, B> rather than B, unlike the setters of the other
            // builders here.
            this.tailAction = tailAction;

            return this;
        }
    }
}
