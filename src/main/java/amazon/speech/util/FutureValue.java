/*
 * One-shot result holder: get blocks on a count-one latch until set stores a value and opens it,
 * after which every get returns at once. Cancellation is unsupported.
 */
package amazon.speech.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FutureValue<V> implements Future<V> {
    private final CountDownLatch mLatch;
    private volatile V mValue;

    public FutureValue() {
        mLatch = new CountDownLatch(1);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public V get() throws InterruptedException {
        mLatch.await();
        return mValue;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        if (!mLatch.await(timeout, unit)) {
            // The timed wait reports expiry through a false return, turned into TimeoutException
            // here.
            throw new TimeoutException();
        }
        return mValue;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return mLatch.getCount() == 0;
    }

    public void set(V value) {
        mValue = value;
        // The value is written before countDown, so any thread released by the latch sees it; a
        // later set overwrites the value, but the latch stays open.
        mLatch.countDown();
    }
}
