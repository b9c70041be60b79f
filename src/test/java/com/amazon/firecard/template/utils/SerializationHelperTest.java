package com.amazon.firecard.template.utils;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Reads of values declared as Object accept only the type ids this library writes. */
public class SerializationHelperTest {

    @Test
    public void readObjectMapRejectsTypeIdOutsideTheLibrary() {
        assertThrows(ProcessingException.class,
                () -> new SerializationHelper().readObjectMap("{\"file\":[\"java.io.File\",\"notes.txt\"]}"));
    }
}
