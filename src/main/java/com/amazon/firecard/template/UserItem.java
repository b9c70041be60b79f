package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

/**
 * An item holds information about a user.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class UserItem extends Item {
    /**
     * User scheme to retrieve user information.
     */
    public static final String USER_SCHEME = "user://";

    /**
     * Path to the user avatar item.
     */
    public static final String USER_AVATAR_PATH = "avatar";

    private static final ImageItem.Location AVATAR_LOCATION =
            new ImageItem.Location.Builder(USER_SCHEME + USER_AVATAR_PATH,
                    USER_SCHEME + USER_AVATAR_PATH).build();
    /**
     * Matches the literal text ${userName}; the $ and braces are escaped so they are not read as
     * regex syntax.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{userName\\}");

    private String titleFmt;
    private ImageItem avatarItem;

    UserItem() {
    }

    UserItem(final Builder builder) {
        super(builder);
        titleFmt = builder.titleFmt;
        avatarItem = builder.avatarItem;
    }

    UserItem(final UserItem userItem) {
        super(userItem);
        this.titleFmt = userItem.titleFmt;
        // titleFmt is an immutable String and can be shared; the avatar ImageItem is copied.
        avatarItem = CopyUtils.copy(userItem.avatarItem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserItem copy() {
        return new UserItem(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || UserItem.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final UserItem generic = (UserItem) o;
        return Objects.equals(titleFmt, generic.titleFmt)
                && Objects.equals(avatarItem, generic.avatarItem);
    }

    /**
     * Returns the {@link ImageItem} representing the avatar for this user.
     *
     * @return an {@link ImageItem} to display the user avatar
     */
    public ImageItem getAvatarItem() {
        return avatarItem;
    }

    /**
     * Returns the title for this user.
     * <p>
     * This is derived from userName param and the titleTemplate provided as part of the {@link
     * UserItem.Builder#withTitleFormat(String)}.
     *
     * @param userName the user firstname provided by the user
     * @return the title of the user
     */
    public String getTitle(final String userName) {
        // With no format, the title is just userName, or an empty string when userName is null.
        if (titleFmt == null || titleFmt.isEmpty()) {
            return userName == null ? "" : userName;
        }
        final Matcher matcher = PLACEHOLDER_PATTERN.matcher(titleFmt);
        if (!matcher.find()) {
            // userName is ignored when the format has no placeholder.
            return titleFmt; // no placeholder to replace
        }
        if (userName == null) {
            // Drops the placeholder but keeps the text around it, e.g. "${userName} next watch"
            // becomes " next watch", with the leading space.
            return matcher.replaceAll("");
        }
        // Replaces every occurrence, e.g. "${userName} Shopping Cart" with "Alex" gives "Alex
        // Shopping Cart".
        return matcher.replaceAll(Matcher.quoteReplacement(userName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(titleFmt);
        result = 31 * result + Objects.hashCode(avatarItem);
        return result;
    }

    /**
     * Builder to construct the {@link UserItem}.
     */
    public static final class Builder extends Item.Builder<UserItem, Builder> {
        private final String avatarContentDescription;
        private String titleFmt;
        private ImageItem avatarItem;
        private ValidationException avatarValidationException;

        /**
         * Builder constructor.
         *
         * @param avatarContentDescription the avatar image content description
         */
        public Builder(final String avatarContentDescription) {
            // The description is only used in create(), when the avatar image is built.
            this.avatarContentDescription = avatarContentDescription;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected UserItem create() {
            // The avatar is rebuilt on every create(), always at AVATAR_LOCATION. A failure is
            // stored instead of thrown so that create() still returns an item.
            try {
                avatarItem = new ImageItem.Builder(AVATAR_LOCATION, AVATAR_LOCATION, AVATAR_LOCATION,
                        avatarContentDescription).build();
            } catch (ValidationException e) {
                // Kept and rethrown from validate().
                avatarValidationException = e;
            }
            return new UserItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @SneakyThrows
        @Override
        protected void validate(final UserItem item) {
            // A null here means the avatar was built without error in the last create().
            if (avatarValidationException != null) {
                throw avatarValidationException;
            }
        }

        /**
         * Builder method to set a format for the user title mentioning {@code ${userName}}
         * which will be filled with the user firstname provided by the user.
         *
         * <br> E.g.: {@code ${userName} Shopping Cart, ${userName} next watch}
         *
         * @param titleFmt the template for the title
         * @return the class instance for which this method was called
         */
        public Builder withTitleFormat(final String titleFmt) {
            this.titleFmt = titleFmt;
            return this;
        }
    }
}
