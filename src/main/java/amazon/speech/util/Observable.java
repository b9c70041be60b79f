package amazon.speech.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observers live in a copy-on-write list, so each notification walks a snapshot. Observers may
 * register or deregister from inside a callback.
 */
public abstract class Observable<T> {

    public interface Observer<T> {
        void onUpdate(T subject);
    }

    private static final String TAG = DebugUtil.getTag(DebugUtil.Module.SIM, Observable.class);

    private final List<Observer<T>> mObservers;

    public Observable() {
        mObservers = new CopyOnWriteArrayList<Observer<T>>();
    }

    public void deregisterObserver(Observer<T> observer) {
        if (mObservers.remove(observer) == false) {
            android.util.Log.w(TAG, "Cannot deregister observer that is not registered.");
        }
    }

    protected void notifyObservers(T subject) {
        // An exception thrown by one observer stops delivery to the observers after it.
        for (Observer<T> observer : mObservers) {
            observer.onUpdate(subject);
        }
    }

    /**
     * Register observer to be notified of changes. Observers will be notified
     * of all events. Only one instance of a given observer can be registered to
     * an instance of this class.
     */
    public void registerObserver(Observer<T> observer) {
        if (mObservers.contains(observer)) {
            android.util.Log.w(TAG, "Cannot register same observer twice.");
        } else {
            // Inserted at the front, so the most recently registered observer is notified first.
            mObservers.add(0, observer);
        }
    }
}
