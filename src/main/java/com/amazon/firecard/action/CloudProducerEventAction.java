package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * This action is responsible for producing events for the given cloud producers.
 * It carries the producer ids, the content type and the content of the event.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class CloudProducerEventAction extends Action {
    // The producerIds of the event producers.
    private List<String> producerIds;
    // The content type of the event.
    private String contentType;
    // A stringifiable JSON containing the content of the event.
    private String eventContent;

    CloudProducerEventAction(){}

    /**
     * Creates new instance of CloudProducerEventAction
     *
     * @param builder The Builder for constructing instance
     */
    CloudProducerEventAction(Builder builder) {
        super(builder);
        this.producerIds = builder.producerIds;
        this.contentType = builder.contentType;
        this.eventContent = builder.eventContent;
    }

    /**
     * Creates new instance of CloudProducerEventAction from source for copying
     *
     * @param source the CloudProducerEventAction object to be copied
     */
    CloudProducerEventAction(CloudProducerEventAction source) {
        super(source);
        this.producerIds = source.producerIds;
        this.contentType = source.contentType;
        this.eventContent = source.eventContent;
    }

    @Override
    public CloudProducerEventAction copy() {
        return new CloudProducerEventAction(this);
    }

    /**
     * Compares this CloudProducerEventAction with other for equality.
     *
     * @param o comparison parameter
     * @return boolean if objects are equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CloudProducerEventAction && super.equals(o))) {
            return false;
        }

        CloudProducerEventAction cloudProducerEventAction = (CloudProducerEventAction) o;
        return Objects.equals(producerIds, cloudProducerEventAction.producerIds) &&
                Objects.equals(contentType, cloudProducerEventAction.contentType) &&
                Objects.equals(eventContent, cloudProducerEventAction.eventContent);
    }

    /**
     * Retrieves the contentType for this CloudProducerEventAction.
     *
     * @return the contentType for the event.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Retrieves the eventContent for this CloudProducerEventAction.
     *
     * @return the stringifiable JSON containing the event .
     */
    public String getEventContent() {
        return eventContent;
    }

    /**
     * Retrieves the producerIds for this CloudProducerEventAction.
     *
     * @return an unmodifiable view of the producer ids.
     */
    public List<String> getProducerIds() {
        return Collections.unmodifiableList(this.producerIds);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        hash = 31 * hash + Objects.hashCode(producerIds);
        hash = 31 * hash + Objects.hashCode(contentType);
        hash = 31 * hash + Objects.hashCode(eventContent);
        return hash;
    }

    /**
     * To String method for object
     *
     * @return the String representing this object
     */
    @Override
    public String toString() {
        return new StringBuilder("CloudProducerEventAction {")
                .append("producerIds=")
                .append(producerIds.toString())
                .append(", contentType=\"").append(contentType).append("\"")
                .append(", eventContent=\"").append(eventContent).append("\"")
                .append("}")
                .toString();
    }

    /**
     *Cloud Producer Event Action builder
     */
    public static final class Builder extends Action.Builder<CloudProducerEventAction, Builder> {
        private List<String> producerIds;
        private String contentType;
        private String eventContent;

        /**
         * Constructor
         *
         * @param producerIds list of producers of the cloud event.
         * @param contentType  content type of the cloud event.
         * @param eventContent stringified JSON of the cloud event.
         * @param displayText   The titular text of the action, typically to be shown in a button. Cannot be empty or null.
         */
        public Builder(List<String> producerIds, String contentType, String eventContent, String displayText) {
            super(displayText);
            this.producerIds = producerIds;
            this.contentType = contentType;
            this.eventContent = eventContent;
        }

        /**
         * Creates an instance of CloudProducerEventAction.
         *
         * @return A CloudProducerEventAction based on Builder parameters.
         */
        @Override
        protected CloudProducerEventAction create() {
            return new CloudProducerEventAction(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Validate the inputs are valid before setting
         *
         * @param action CloudProducerEventAction instance
         */
        @Override
        protected void validate(CloudProducerEventAction action) {
            super.validate(action);
            ValidationUtils.checkNotEmpty(action.producerIds, "producer ids");
            ValidationUtils.checkNotEmpty(action.contentType, "content type");
            ValidationUtils.checkNotEmpty(action.eventContent, "event content");
        }
    }
}
