package com.amazon.tv.devicecontrol.util;

import com.amazon.tv.devicecontrol.util.function.Consumer;
import com.amazon.tv.devicecontrol.util.function.Function;
import com.amazon.tv.devicecontrol.util.function.FunctionWithException;
import com.amazon.tv.devicecontrol.util.function.Predicate;
import com.amazon.tv.devicecontrol.util.function.Supplier;

import java.util.NoSuchElementException;

/**
 * This class is a simple implementation of the {@link java.util.Optional} class from Java 8.
 * It is only a fraction of the original class, and only simple operations are supported.
 *
 * @param <T> The class of the value behind the container
 */
public final class Optional<T> {
    /**
     * Holds no value, so one shared instance serves every type parameter and empty() can cast it
     * without risk.
     */
    private static final Optional<?> EMPTY = new Optional<>();
    private final T value;

    private Optional() {
        this.value = null;
    }

    private Optional(T value) {
        this.value = value;
    }

    /**
     * Creates an empty optional object.
     *
     * @param <T> The class of the optional object.
     * @return An empty Optional object.
     */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /**
     * Creates an Optional object from a value.
     *
     * @param value The value to put into the Optional object
     * @param <T>   The type of the object
     * @return The Optional object with the specified value inside
     */
    public static <T> Optional<T> of(T value) {
        // No null check here: of(null) gives an instance that every method treats as empty, and
        // equals matches it with empty() because only the values are compared.
        return new Optional<>(value);
    }

    /**
     * Creates an Optional object from a value. If the value is null, then an empty Optional object
     * is crated.
     *
     * @param value The value to create optional object from
     * @param <T>   The type of the optional object
     * @return An Optional object with the value inside, or an empty one if the value is null
     * @see Optional#empty()
     */
    public static <T> Optional<T> ofNullable(T value) {
        // Null always maps to the shared EMPTY instance rather than a new object.
        return value == null ? empty() : of(value);
    }

    /**
     * Return true if the passed object is the same as this one. This means if the reference is
     * the same, or the two objects contain an object equal to each other.
     *
     * @param o The object to check against.
     * @return True if the passed object is equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Optional)) {
            return false;
        } else {
            Optional<?> other = (Optional<?>) o;
            Object value = this.value;
            Object otherValue = other.value;
            // Two instances are equal when both hold null or their values are equal by equals,
            // which keeps this consistent with hashCode below.
            if (value == null ? otherValue != null : !value.equals(otherValue)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Filters the result according to the given predicate. If the object is empty, then the
     * empty object is returned, if the value is present and the predicate returns true, then
     * then the Optional object holds a reference to this instance is return, otherwise an empty
     * object is returned.
     *
     * @param predicate The function in which the value is tested. This gets the stored value as
     *                  parameter.
     * @return An empty object, if this object is empty, or the predicate returns false,
     * otherwise this instance is returned.
     */
    public Optional<T> filter(Predicate<T> predicate) {
        // The predicate runs only when a value is present; a match returns this same instance, not
        // a new one.
        return this.value != null && predicate.test(this.value) ? this : empty();
    }

    /**
     * Returns the result of the function if the Optional object is not empty. If the object is
     * empty, then the {@link #empty()} is returned.
     *
     * @param function The method what should be applied on the object
     * @param <U>      The type of the result object
     * @return An optional of the value or result of the function if is not empty, otherwise an
     * empty Optional object.
     */
    public <U> Optional<U> flatMap(Function<? super T, Optional<U>> function) {
        // The function's Optional is returned as is; on empty the function is never called.
        return this.value != null ? function.apply(this.value) : empty();
    }

    /**
     * Gets the value of the Optional object.
     *
     * @return The reference to the value
     * @throws NoSuchElementException is thrown if the object is empty
     */
    public T get() {
        if (this.value == null) {
            // Check isPresent() or use orElse first when emptiness is possible.
            throw new NoSuchElementException("Cannot get the value of an empty optional");
        } else {
            return this.value;
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public int hashCode() {
        Object value = this.value;
        // Empty hashes to 59 + 43 = 102; a present value hashes to 59 plus its own hash code, so
        // equal values give equal hashes.
        return 59 + (value == null ? 43 : value.hashCode());
    }

    /**
     * If the value is present, applies the function on it. Nothing happens if the value is null.
     * <p>
     * The value can not be transformed or changed by doing this.
     *
     * @param consumer The method what should be applied on the value
     */
    public void ifPresent(Consumer<T> consumer) {
        if (this.value != null) {
            consumer.accept(this.value);
        }
    }

    /**
     * If the value is present, then applies the consumer function on it. Otherwise, the orElse
     * runnable runs.
     * <p>
     * The value can not be transformed or changed by doing this.
     *
     * @param consumer The method what should be applied on the value. This has a side effect.
     * @param orElse   The method what should be executed if the Optional is empty. This has a
     *                 side effect.
     */
    public void ifPresentOrElse(Consumer<T> consumer, Runnable orElse) {
        if (this.value != null) {
            consumer.accept(this.value);
        } else {
            // Exactly one of the two callbacks runs.
            orElse.run();
        }

    }

    /**
     * @return True if the value is present inside of this instance, false otherwise
     */
    public boolean isPresent() {
        return this.value != null;
    }

    /**
     * Transforms the value of the optional object into a new value by using the transformer
     * function.
     *
     * @param transformer The method what should be applied on the object
     * @param <U>         The type of the result object
     * @return An optional of the value or result of the function if is not empty, otherwise an
     * empty Optional object.
     */
    public <U> Optional<U> map(Function<T, U> transformer) {
        // A null result from the transformer becomes empty rather than an Optional holding null.
        return this.value != null ? ofNullable(transformer.apply(this.value)) : empty();
    }

    /**
     * Transforms the value of the optional object into a new value by using the transformer
     * function.
     *
     * @param transformer The method what should be applied on the object
     * @param <U>         The type of the result object
     * @param <E>         The type of the exception declared by the transformer
     * @return An optional of the value or result of the function if is not empty, otherwise an
     * empty Optional object.
     */
    public <U, E extends Exception> Optional<U> mapWithException(FunctionWithException<T, U, E> transformer) throws E {
        // Same rules as map: the transformer runs only when a value is present, and a null result
        // becomes empty.
        return this.value != null ? ofNullable(transformer.apply(this.value)) : empty();
    }

    /**
     * If this Optional object is not empty, then this instance is return, otherwise the response
     * of the supplier is returned.
     *
     * @param supplier The supplier function to execute if Optional is empty
     * @return Returns Optional result depending on the state of the object
     */
    public Optional<T> or(Supplier<Optional<T>> supplier) {
        // The supplier runs only when empty, and its result is returned unchanged.
        return this.value != null ? this : supplier.get();
    }

    /**
     * @param supplier The method to be used to generate the value
     * @return The stored value or the value provided by the supplier function
     */
    public T orElse(Supplier<T> supplier) {
        // The supplier is called only when empty, so a costly default is built only then.
        return this.value == null ? supplier.get() : this.value;
    }

    /**
     * @param other The other value to return if the object is empty
     * @return The stored value or the {@code other} parameter if the object is empty
     */
    public T orElse(T other) {
        // The argument is evaluated by the caller even when a value is present; use the supplier
        // overload for costly defaults.
        return (this.value != null) ? this.value : other;
    }

    /**
     * If this instance is not empty, then the given {@code consumer} is invoked. Useful for
     * logging the object.
     *
     * @param consumer the consumer method to apply
     * @return this object instance
     */
    public Optional<T> peek(Consumer<T> consumer) {
        if (this.value != null) {
            consumer.accept(this.value);
        }

        // Returns this instance whether or not the consumer ran, so calls can be chained.
        return this;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String toString() {
        return "Optional(value=" + this.value + ")";
    }
}
