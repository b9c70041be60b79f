package com.amazon.firecard.template.utils;

/**
 * The class follows the builder pattern. A builder class must extend this class.
 *
 * @param <T>
 *         the type of the object returned by the {@code build} method.
 * @param <B>
 *         the type of the builder
 */
public abstract class BaseBuilder<T, B extends BaseBuilder> {

    /**
     * Builds the object
     *
     * @return the {@code T} object instance.
     */
    public final T build() {
        final T entity = create();
        validate(entity);

        return entity;
    }

    /**
     * Creates an instance of {@code T}
     *
     * @return the {@code T} object instance.
     */
    protected abstract T create();

    /**
     * @return The builder instance associated with the {@code T} type
     */
    protected abstract B getBuilder();

    /**
     * Validates {@code T}.
     *
     * @param object
     *         the entity to be validated
     */
    protected abstract void validate(T object);
}
