package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * This action carries a web URI to be launched.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class WebUriAction extends Action {

    private String uri;

    WebUriAction(){}

    /**
     * Creates new instance of WebUriAction
     *
     * @param builder The Builder for constructing instance
     */
    WebUriAction(final Builder builder) {
        super(builder);
        this.uri = builder.uri;

    }

    /**
     * Creates new instance of WebUriAction from source for copying
     *
     * @param source the WebUriAction object to be copied
     */
    WebUriAction(final WebUriAction source) {
        super(source);
        this.uri = source.uri;
    }

    @Override
    public WebUriAction copy() {
        return new WebUriAction(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }

        if (!(o instanceof WebUriAction && super.equals(o))) {
            return false;
        }

        WebUriAction webUriAction = (WebUriAction) o;
        return uri != null ? uri.equals(webUriAction.uri) : webUriAction.uri == null;
    }

    /**
     * Retrieves the uri for the WebUriAction
     *
     * @return the web uri to launch
     */
    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WebUriAction{" +
                "uri='" + uri + '\'' +
                '}';
    }

    /**
     * Builder class for WebUriAction
     * The actionText is used as the displayText of the action.
     */
    public static final class Builder  extends Action.Builder<WebUriAction, Builder> {

        private final String uri;

        /**
         * Constructor.
         *
         * @param uri The uri to be launched.
         * @param actionText The titular text of the action, typically to be shown in a button. Cannot be empty or null.
         */
        public Builder( final String uri, final String actionText) {
            super(actionText);
            this.uri = uri;
        }

        /**
         * Builds the current state of this builder into a WebUriAction.
         *
         * @return A web uri action from the current state of the builder.
         */
        @Override
        protected WebUriAction create() {
            return new WebUriAction(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Validates the WebUriAction parameters.
         * @param action WebUriAction instance
         */
        @Override
        protected void validate(WebUriAction action) {
            ValidationUtils.checkNotEmpty(action.uri, "uri");
        }
    }
}
