// Stand-in for the renamed reactive-streams library the ad reporters were built against (package a.f,
// not served under these names): schedulers backed by an executor.
package a.f;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class a_2 {
    private static a_2 computation;

    private final ScheduledExecutorService executor;

    private a_2(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /** A scheduler that runs its work on the given executor. */
    public static a_2 a(ScheduledExecutorService executor) {
        return new a_2(executor);
    }

    /** The shared scheduler used when none is given. */
    public static synchronized a_2 computation() {
        if (computation == null) {
            computation = new a_2(Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "computation");
                thread.setDaemon(true);
                return thread;
            }));
        }
        return computation;
    }

    public ScheduledExecutorService executor() {
        return executor;
    }
}
