/*
 * Wrapper in which a null value means empty; every transforming method checks for null first and
 * returns empty without calling the supplied function. map rewraps the function's result with
 * ofNullable, while flatMap returns the function's Optional as is. foldl and foldr use Function2
 * to bind the held value as one argument of a two-argument function. The value field is final, so
 * an instance never changes after construction.
 */
package amazon.speech.util;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A container object which may or may not contain a non-null value. If a value
 * is present, isPresent() will return true and get() will return the value.
 * 
 * Provide additional methods that depend on the presence or absence of a
 * contained value, such as orElse() (return a default value if value not
 * present) and flatMap() (if value not present, don't apply provided mapping
 * function)
 * 
 */
public final class Optional<T> {

    public static Optional<String> appendString(Optional<String> option,
            final String s) {
        // An empty option skips the function and stays empty; a value "ab" with s "c" gives "abc".
        return option.map(new Function<String, String>() {
            @Override
            public String call(String string) {
                return string + s;
            }
        });
    }

    public static <T> Optional<T> empty() {
        // Each call builds a new instance, so empties must be compared with equals, not ==.
        return new Optional<T>(null);
    }

    public static <T> Optional<T> of(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return new Optional<T>(object);
    }

    public static <T> Optional<T> ofNullable(T object) {
        if (object == null) {
            return empty();
        } else {
            return of(object);
        }
    }

    private final T mValue;

    private Optional(T value) {
        mValue = value;
    }

    /**
     * The consumer runs only when a value is present, and the result is empty in both cases.
     */
    public final Optional<Void> call(Consumer<T> consumer) {
        if (mValue != null) {
            consumer.call(mValue);
        }
        return empty();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (o instanceof Optional) {
            Optional<?> other = (Optional<?>) o;
            if (o.getClass().isAssignableFrom(Optional.class)) {
                // Two empties compare equal because Objects.equals(null, null) is true.
                return Objects.equals(mValue, other.mValue);
            }
        }
        return false;
    }

    public final <V> Optional<V> flatMap(Function<T, Optional<V>> mapping) {
        if (mValue == null) {
            return empty();
        } else {
            return mapping.call(mValue);
        }
    }

    public final <P, R> Optional<Function<P, R>> foldl(
            Function2<P, T, R> function) {
        if (mValue == null) {
            return empty();
        } else {
            // The held value becomes the second argument: with value 3, the returned r gives
            // r.call(p) == function.call(p, 3).
            return of(function.foldl(mValue));
        }
    }

    public final <P, R> Optional<Function<P, R>> foldr(
            Function2<T, P, R> function) {
        if (mValue == null) {
            return empty();
        } else {
            // The held value becomes the first argument here: r.call(p) == function.call(3, p).
            return of(function.foldr(mValue));
        }
    }

    public final T get() {
        if (mValue == null) {
            throw new NoSuchElementException();
        } else {
            return mValue;
        }
    }

    @Override
    public int hashCode() {
        // Empty hashes to 0, consistent with two empties being equal.
        return mValue == null ? 0 : mValue.hashCode();
    }

    public final boolean isPresent() {
        return mValue != null;
    }

    public final <V> Optional<V> map(Function<T, V> mapping) {
        if (mValue == null) {
            return empty();
        } else {
            // ofNullable turns a null result into empty instead of throwing as of would.
            return ofNullable(mapping.call(mValue));
        }
    }

    public final Optional<T> orElse(Optional<T> other) {
        if (mValue == null) {
            return other;
        } else {
            return this;
        }
    }

    public final Optional<T> orElse(T other) {
        if (mValue == null) {
            // Uses the constructor directly, so a null other yields an empty Optional rather than
            // a NullPointerException.
            return new Optional<T>(other);
        } else {
            return this;
        }
    }
}
