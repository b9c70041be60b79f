package com.amazon.firecard.template.utils;

import java.util.Collection;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Class responsible for any validation of the model objects within the library.
 */
public final class ValidationUtils {
    /**
     * Prevent instantiation
     *
     * @throws AssertionError
     *         always.
     */
    private ValidationUtils() {
        throw new AssertionError("No ValidationUtils instances");
    }

    /**
     * Checks if an object is not null.
     *
     * @param object
     *         the object to be validated.
     * @param name
     *         the name of the object to be used when throwing the Validation Exception
     * @throws ValidationException
     *         if the object is null.
     */
    @SneakyThrows
    public static void checkNotNull(final Object object, final String name) {
        if (object == null) {
            throw new ValidationException(name, "must not be null");
        }
    }

    /**
     * Checks if a string is not null or empty.
     *
     * @param string
     *         the string to be verified
     * @param name
     *         the name of the string to be used when throwing the Validation Exception
     * @throws ValidationException
     *         either if the string is null or empty
     */
    @SneakyThrows
    public static void checkNotEmpty(final String string, final String name) {
        checkNotNull(string, name);
        if (string.isEmpty()) {
            throw new ValidationException(name, "must not be empty");
        }
    }

    /**
     * Checks if a collection is not null or empty.
     *
     * @param collection
     *         the collection
     * @param name
     *         the name of the collection to be used when throwing the Validation Exception
     * @throws ValidationException
     *         either if the collection is null or empty
     */
    @SneakyThrows
    public static void checkNotEmpty(final Collection<?> collection, final String name) {
        checkNotNull(collection, name);
        if (collection.isEmpty()) {
            throw new ValidationException(name, "must not be empty");
        }
    }

    /**
     * Checks if a map is not null or empty.
     *
     * @param map
     *         the map
     * @param name
     *         the name of the map to be used when throwing the Validation Exception
     * @throws ValidationException
     *         either if the map is null or empty
     */
    @SneakyThrows
    public static void checkNotEmpty(final Map<?, ?> map, final String name) {
        checkNotNull(map, name);
        if (map.isEmpty()) {
            throw new ValidationException(name, "must not be empty");
        }
    }

    /**
     * Checks if an integer is greater than zero.
     *
     * @param firstInteger
     *         the integer to be checked
     * @param firstName
     *         the name of the integer
     * @param secondName
     *         the name used in the message for the value it is compared against
     * @throws ValidationException
     *         if the firstInteger is less or equal to zero.
     */
    @SneakyThrows
    public static void checkGreaterComparedTo(final int firstInteger, final String firstName, final String secondName) {
        if (firstInteger <= 0) {
            throw new ValidationException(firstName, "must be greater than " + secondName);
        }
    }

    /**
     * Checks if an integer is greater or equal than zero.
     *
     * @param firstInteger
     *         the integer to be checked
     * @param firstName
     *         the name of the integer
     * @param secondName
     *         the name used in the message for the value it is compared against
     * @throws ValidationException
     *         if the firstInteger is less than zero.
     */
    @SneakyThrows
    public static void checkGreaterOrEqualComparedTo(final int firstInteger, final String firstName, final String secondName) {
        if (firstInteger < 0) {
            throw new ValidationException(firstName, "must be greater or equal than " + secondName);
        }
    }

    /**
     * Checks if integers are equal.
     *
     * @param firstInteger
     *         the integer to be compared
     * @param secondInteger
     *         the other integer to which comparison must be done
     * @throws ValidationException
     *         if the firstInteger and secondInteger are not equal.
     */
    public static void checkEqualTo(final int firstInteger, final int secondInteger, final String firstName, final String secondName)
            throws ValidationException {
        if (firstInteger != secondInteger) {
            throw new ValidationException(firstName, "must be equal to " + secondName);
        }
    }
}
