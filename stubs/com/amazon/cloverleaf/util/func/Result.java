// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.util.func.Result (outside code no
// registry serves): either an ok value or an error.
package com.amazon.cloverleaf.util.func;

public final class Result<T, E> {
    private final T mOk;
    private final E mErr;

    private Result(T ok, E err) {
        mOk = ok;
        mErr = err;
    }

    public static <T, E> Result<T, E> Ok(T value) {
        return new Result<>(value, null);
    }

    public static <T, E> Result<T, E> Err(E error) {
        return new Result<>(null, error);
    }

    public boolean isOk() {
        return mErr == null;
    }

    public T ok() {
        return mOk;
    }

    public E err() {
        return mErr;
    }
}
