package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import lombok.SneakyThrows;

/**
 * A type of badge to display in a Card, detailing current state of the app.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class AppStateBadgeItem extends BadgeItem {

    /**
     * The current state of the app.
     */
    public enum AppState {
        UNKNOWN,
        UNAVAILABLE,
        CLOUD,
        DOWNLOADING,
        INSTALLING,
        INSTALLED
    }

    private AppState state;
    private String downloadId;

    public AppStateBadgeItem() {
    }

    public AppStateBadgeItem(final Builder builder) {
        super(builder);
        this.state = builder.state;
        this.downloadId = builder.downloadId;
    }

    /**
     * Another AppStateBadge item to copy.
     */
    public AppStateBadgeItem(final AppStateBadgeItem appStateBadgeItem) {
        super(appStateBadgeItem);
        this.state = appStateBadgeItem.state;
        this.downloadId = appStateBadgeItem.downloadId;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    /**
     * Returns the current state of the app.
     */
    public AppState getState() {
        return this.state;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppStateBadgeItem) || !super.equals(o)) {
            return false;
        }
        final AppStateBadgeItem that = (AppStateBadgeItem) o;
        return (this.state != null ? this.state.equals(that.state) : that.state == null)
                && (this.downloadId != null ?
                this.downloadId.equals(that.downloadId) : that.downloadId == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.state != null ? this.state.hashCode() : 0);
        result = 31 * result + (this.downloadId != null ? this.downloadId.hashCode() : 0);
        return result;
    }

    /**
     * Builder for a {@link AppStateBadgeItem}
     */
    public static final class Builder extends BadgeItem.Builder<AppStateBadgeItem, Builder> {
        private String downloadId;
        private AppState state;

        /**
         * Specify the current state of the app for placement of this badge
         *
         * @param state required state parameter
         * @return a Builder with the state set
         */
        public Builder withState(AppState state) {
            this.state = state;
            return getBuilder();
        }

        /**
         * Specify the download ID of the app
         *
         * @param downloadId the download ID
         * @return a Builder with the download id set
         */
        public Builder withDownloadId(String downloadId) {
            this.downloadId = downloadId;
            return getBuilder();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected AppStateBadgeItem create() {
            return new AppStateBadgeItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @SneakyThrows
        @Override
        protected void validate(AppStateBadgeItem item) {
            if (this.state == null) {
                throw new ValidationException("state is not set");
            }
        }
    }
}
