// Stand-in for the renamed reactive-streams library the ad reporters were built against (package a,
// not served under these names): a subscriber, which is also its own subscription.
package a;

import java.util.concurrent.Future;

public abstract class h implements i {
    private volatile boolean unsubscribed;
    private volatile Future<?> task;

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    public abstract void onNext(Object o);

    void setTask(Future<?> task) {
        this.task = task;
        if (unsubscribed) {
            task.cancel(false);
        }
    }

    @Override
    public void unsubscribe() {
        unsubscribed = true;
        Future<?> current = task;
        if (current != null) {
            current.cancel(false);
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }
}
