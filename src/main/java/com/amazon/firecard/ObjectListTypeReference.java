/*
 * Jackson type token describing ArrayList<Object>, also holding the SerializationHelper passed to
 * its constructor.
 */
package com.amazon.firecard;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

class ObjectListTypeReference extends TypeReference<ArrayList<Object>> {

    final SerializationHelper helper;

    ObjectListTypeReference(SerializationHelper helper) {
        this.helper = helper;
    }

}
