package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * This action is responsible for capturing the user feedback data for a
 * "Remove From Home" operation.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class NotInterestedAction extends Action {

    private String userFeedback;
    private String contentId;
    private IdType idType;

    NotInterestedAction(){}

    /**
     * Creates new instance of NotInterestedAction
     *
     * @param builder The Builder for constructing instance
     */
    NotInterestedAction(final Builder builder) {
        super(builder);
        this.userFeedback = builder.userFeedback;
        this.contentId = builder.contentId;
        this.idType = builder.idType;
    }

    /**
     * Creates new instance of NotInterestedAction from source for copying
     *
     * @param source the NotInterestedAction object to be copied
     */
    NotInterestedAction(final NotInterestedAction source) {
        super(source);
        this.userFeedback = source.userFeedback;
        this.contentId = source.contentId;
        this.idType = source.idType;
    }

    @Override
    public NotInterestedAction copy() {
        return new NotInterestedAction(this);
    }

    /**
     * Compares this object with other for equality.
     *
     * @param o comparison parameter
     * @return boolean if objects are equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof NotInterestedAction && super.equals(o))) {
            return false;
        }
        NotInterestedAction notInterestedAction = (NotInterestedAction) o;
        return Objects.equals(userFeedback, notInterestedAction.userFeedback) &&
                Objects.equals(contentId, notInterestedAction.contentId) &&
                Objects.equals(idType, notInterestedAction.idType);
    }

    /**
     * Gets the content id
     *
     * @return the content id
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * Gets the idType.
     *
     * @return the idType
     */
    public IdType getIdType() {
        return idType;
    }

    /**
     * Gets additional information about the reason for hiding this item
     *
     * @return information about the reason for hiding this item
     */
    public String getUserFeedback() {
        return userFeedback;
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        hash = 31 * hash + Objects.hashCode(userFeedback);
        hash = 31 * hash + Objects.hashCode(contentId);
        hash = 31 * hash + Objects.hashCode(idType);
        return hash;
    }

    @Override
    public String toString() {
        return new StringBuilder("NotInterestedAction {")
                .append("userFeedback=").append(userFeedback).append(", ")
                .append("contentId=").append(contentId).append(", ")
                .append("idType=").append(idType).append(", ")
                .append("}")
                .toString();
    }

    /**
     * NotInterestedAction builder
     */
    public static final class Builder extends Action.Builder<NotInterestedAction, Builder> {

        private static final String ACTION_REMOVE_FROM_HOME = "REMOVE_FROM_HOME";

        private final String userFeedback;
        private final String contentId;
        private final IdType idType;

        /**
         * Create an action based on user feedback, content id and display text.
         *
         * @param displayText The titular text of the action, typically to be shown in a button. Cannot be empty or null.
         * @param userFeedback Additional information about the reason for hiding this item.
         * @param contentId The id of this item.
         * @param idType {@link IdType}
         */
        public Builder(final String displayText,
                       final String userFeedback,
                       final String contentId,
                       final IdType idType)
        {
            super(displayText);
            this.userFeedback = userFeedback;
            this.contentId = contentId;
            this.idType = idType;
            withActionType(ACTION_REMOVE_FROM_HOME);
        }

        /**
         * Creates an instance of NotInterestedAction.
         *
         * @return A NotInterestedAction based on Builder parameters.
         */
        @Override
        protected NotInterestedAction create() {
            return new NotInterestedAction(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Validates the NotInterestedAction parameters.
         *
         * @param action NotInterestedAction instance
         */
        @Override
        protected void validate(final NotInterestedAction action) {
            ValidationUtils.checkNotEmpty(userFeedback, "userFeedback");
            ValidationUtils.checkNotEmpty(contentId, "contentId");
            ValidationUtils.checkNotNull(idType, "idType");
        }
    }

    public enum IdType {
        ASIN,
        GTI,
        THIRD_PARTY
    }
}
