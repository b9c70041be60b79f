package com.amazon.tv.cardflow;

import com.amazon.firecard.template.utils.ProcessingException;

/**
 * Callers depend on this interface rather than SerializationHelper; parse failures surface as
 * ProcessingException.
 */
public interface ICdaSerializationHelper {
    /**
     * Uses the deserializer classes to parse a string into a template object
     * @param serializedCardString String to be converted into a template
     * @param objectType  The class of the template to be generated
     * @return The templating object for the entity
     * @throws ProcessingException
     */
    Object readObject(String serializedCardString, Class objectType) throws ProcessingException;
}
