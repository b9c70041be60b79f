package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The UserInfoTemplate constructs a template that displays information about a given user.
 * <p>
 * The user's avatar, name and optional information provided through {@code primaryInfoItem}/
 * {@code secondaryInfoItem} are rendered.
 * <p>
 * Below is an example rendering for UserInfoTemplate.
 * <pre>
 * __________________________________________________
 * |          | [User Avatar] Title           _________
 * |          |               Primary Info   |         |
 * |          |               Secondary Info | [Button]|
 * |          |                              |_________|
 * |          |                              _________
 * |          | [Button] ...                 |         |
 * |          |                              | [Button]|
 * |          |                              |_________|
 * |__________|_________________________________________
 * </pre>
 */
public final class UserInfoTemplate extends BaseTemplate {
    private TextItem primaryInfoItem;
    private TextItem secondaryInfoItem;
    private UserItem userItem;

    UserInfoTemplate() {
    }

    private UserInfoTemplate(final Builder builder) {
        super(builder);
        userItem = builder.userItem;
        primaryInfoItem = builder.primaryInfoItem;
        secondaryInfoItem = builder.secondaryInfoItem;
    }

    private UserInfoTemplate(final UserInfoTemplate template) {
        super(template);
        // Items are copied through CopyUtils rather than shared, so later changes to a copy's
        // items do not touch the source.
        userItem = CopyUtils.copy(template.userItem);
        primaryInfoItem = CopyUtils.copy(template.primaryInfoItem);
        secondaryInfoItem = CopyUtils.copy(template.secondaryInfoItem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserInfoTemplate copy() {
        return new UserInfoTemplate(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Needs an exact class match, not instanceof; the class is final, so no subclass can
        // appear.
        if (o == null || UserInfoTemplate.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final UserInfoTemplate generic = (UserInfoTemplate) o;
        return Objects.equals(userItem, generic.userItem)
                && Objects.equals(primaryInfoItem, generic.primaryInfoItem)
                && Objects.equals(secondaryInfoItem, generic.secondaryInfoItem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<? extends ImageItem> getImages() {
        // Throws NullPointerException if userItem is null. validate() rejects a null userItem on
        // built templates. The returned list holds exactly one element and is immutable.
        return Collections.singletonList(userItem.getAvatarItem());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        // The user item always counts as one. Each info item that is set adds one, e.g. only
        // primary set gives 2, both set give 3.
        return (primaryInfoItem != null ? 1 : 0) + 1 + (secondaryInfoItem != null ? 1 : 0);
    }

    /**
     * Returns the primary info item for the given user.
     *
     * @return the primary info item for this information template
     */
    public TextItem getPrimaryInfo() {
        return primaryInfoItem;
    }

    /**
     * Returns the secondary info item for the given user.
     *
     * @return the secondary info item for this information template
     */
    public TextItem getSecondaryInfo() {
        return secondaryInfoItem;
    }

    /**
     * Returns the user item.
     *
     * @return the user item for this information template
     */
    public UserItem getUserItem() {
        return userItem;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(userItem);
        result = 31 * result + Objects.hashCode(primaryInfoItem);
        result = 31 * result + Objects.hashCode(secondaryInfoItem);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeItem(final Item item) {
        // Nothing can be removed from this template; it always returns false and leaves every
        // field as it is.
        return false;
    }

    /**
     * Builder to construct the {@link UserInfoTemplate}.
     */
    @SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
    public abstract static class Builder extends BaseTemplate.Builder<UserInfoTemplate, Builder> {
        private final UserItem userItem;
        private TextItem primaryInfoItem;
        private TextItem secondaryInfoItem;

        /**
         * Builder constructor.
         *
         * @param templateId the template ID being built
         * @param userItem   the {@link UserItem} for the user being displayed
         */
        Builder(final int templateId, final UserItem userItem) {
            // userItem is final and fixed at construction; only the two info items can be set
            // later.
            super(templateId);
            this.userItem = userItem;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final UserInfoTemplate create() {
            return new UserInfoTemplate(this);
        }

        @Override
        protected final Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(final UserInfoTemplate item) {
            // Only userItem is required; both info items may stay null. The base-class validate()
            // is not invoked here.
            ValidationUtils.checkNotNull(item.userItem, "userItem");
        }

        /**
         * Builder method to set an {@link TextItem} for the primary information.
         *
         * @param primaryInfoItem the item to be used as primary user information
         * @return the class instance for which this method was called
         */
        public final Builder withPrimaryInfo(final TextItem primaryInfoItem) {
            this.primaryInfoItem = primaryInfoItem;
            // getBuilder() returns this builder, so calls can be chained.
            return getBuilder();
        }

        /**
         * Builder method to set an {@link TextItem} for the secondary information.
         *
         * @param secondaryInfoItem the item to be used as secondary user information
         * @return the class instance for which this method was called
         */
        public final Builder withSecondaryInfo(final TextItem secondaryInfoItem) {
            this.secondaryInfoItem = secondaryInfoItem;
            return getBuilder();
        }
    }
}
