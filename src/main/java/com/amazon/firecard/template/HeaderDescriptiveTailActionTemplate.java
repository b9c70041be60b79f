package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

/**
 * A header template that includes a list of descriptive images and a tail action.
 * For information on template parameters see {@link BaseHeaderTemplate}.
 *
 * @apiNote This class is not thread-safe.
 * @see    BaseHeaderTemplate
 */
public class HeaderDescriptiveTailActionTemplate extends BaseHeaderTemplate<DescriptiveImageItem> implements TailActionDisplay {

    private Action tailAction;

    /**
     * Empty default constructor for frameworks
     */
    protected HeaderDescriptiveTailActionTemplate() {
        // no-op
    }

    /**
     * The tail action goes through CopyUtils.copy on both construction paths.
     */
    HeaderDescriptiveTailActionTemplate(Builder builder) {
        super(builder);
        this.tailAction = CopyUtils.copy(builder.tailAction);
    }

    /**
     * Used by copy(). The action is read through the getter, so a subclass override decides what
     * gets copied.
     */
    HeaderDescriptiveTailActionTemplate(HeaderDescriptiveTailActionTemplate base) {
        super(base);
        this.tailAction = CopyUtils.copy(base.getTailAction());
    }

    @Override
    public Template copy() {
        return new HeaderDescriptiveTailActionTemplate(this);
    }

    /**
     * The items are DescriptiveImageItems, so they are returned directly as the images, typed with
     * a wildcard.
     */
    @Override
    public List<? extends DescriptiveImageItem> getImages() {
        return getItems();
    }

    @Override
    public Action getTailAction() {
        return tailAction;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals checks the class, so the cast is safe.
        return super.equals(o) && Objects.equals(tailAction, ((HeaderDescriptiveTailActionTemplate) o).tailAction);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(tailAction);
    }

    /**
     * Base builder for the HeaderDescriptiveTailActionTemplate.
     */
    public static abstract class Builder<T extends BaseHeaderTemplate, B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T,DescriptiveImageItem, B> {
        /**
         * Optional. It stays null unless withTailAction is called, and the builder does not check
         * it.
         */
        private Action tailAction;

        /**
         * Creates a builder for a new template.
         * @param version       the version of the template being created
         * @param items         a list of DescriptiveImageItem to include in the template
         * @param header        a header item to include in the template
         */
        public Builder(final int version, List<DescriptiveImageItem> items, TextItem header) {
            super(version, items, header);
        }

        /**
         * Add a tail action to the template by providing an tailAction object.
         *
         * @param tailAction    an action object to include as a tailAction in the template
         * @return              the builder
         */
        public Builder<T, B> withTailAction(Action tailAction) {
            // A later call replaces an earlier one. The method returns Builder<T, B> rather than
            // B, so later chained calls see only this class's methods.
            this.tailAction = tailAction;
            return this;
        }
    }
}
