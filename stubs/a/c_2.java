// Stand-in for the renamed reactive-streams library the ad reporters were built against (package a,
// not served under these names): a source of Long ticks, emitted once after a delay or repeatedly at
// a fixed period, on the scheduler it is given.
package a;

import a.f.a_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class c_2 {
    private final long initialDelay;
    private final long period;
    private final TimeUnit unit;
    private final a_2 scheduler;

    private c_2(long initialDelay, long period, TimeUnit unit, a_2 scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    /** One tick (0) after the delay, then completion. */
    public static c_2 a(long delay, TimeUnit unit) {
        return new c_2(delay, -1, unit, null);
    }

    /** Ticks 0, 1, 2 … after the initial delay, one each period. */
    public static c_2 a(long initialDelay, long period, TimeUnit unit) {
        return new c_2(initialDelay, period, unit, null);
    }

    /** Back-pressure handling: ticks are never queued here, so the source stays as it is. */
    public c_2 a() {
        return this;
    }

    /** Back-pressure handling: ticks are never queued here, so the source stays as it is. */
    public c_2 b() {
        return this;
    }

    /** The same source, emitting on the given scheduler. */
    public c_2 a(a_2 scheduler) {
        return new c_2(initialDelay, period, unit, scheduler);
    }

    public i a(final h subscriber) {
        a_2 on = scheduler != null ? scheduler : a_2.computation();
        if (period < 0) {
            subscriber.setTask(on.executor().schedule(() -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(0L);
                    subscriber.onCompleted();
                }
            }, initialDelay, unit));
        } else {
            final AtomicLong count = new AtomicLong();
            subscriber.setTask(on.executor().scheduleAtFixedRate(() -> {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        subscriber.onNext(count.getAndIncrement());
                    } catch (RuntimeException e) {
                        subscriber.onError(e);
                    }
                }
            }, initialDelay, period, unit));
        }
        return subscriber;
    }
}
