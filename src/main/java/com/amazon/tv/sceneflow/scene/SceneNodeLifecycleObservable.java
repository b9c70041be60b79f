/*
 * Sends activity lifecycle events to registered scene node observers and remembers the last event
 * sent. Each notify method maps to one LifecycleEvent and goes through onLifeCycleEvent. That
 * method records the event and then calls the matching callback on every observer in the inherited
 * mObservers list.
 */
package com.amazon.tv.sceneflow.scene;

import android.database.Observable;

public class SceneNodeLifecycleObservable extends Observable<ISceneNodeLifeCycleObserver>{
    /**Current Event observable object is at*/
    private LifecycleEvent mCurrentLifecycleEvent;


    private void onLifeCycleEvent(LifecycleEvent event){
        // The event is stored before dispatch, so an observer that calls getCurrentState during
        // its callback already sees the new event.
        mCurrentLifecycleEvent = event;
        synchronized(mObservers){
            // It is possible for observers to remove themselves during the loop, this approach is safe.
            for(int i = mObservers.size() - 1; i >= 0; i--){
                ISceneNodeLifeCycleObserver observer = mObservers.get(i);

                switch(event){
                case CREATE:
                    observer.onCreate();
                    break;
                case PAUSE:
                    observer.onPause();
                    break;
                case RESUME:
                    observer.onResume();
                    break;
                case DESTROY:
                    observer.onDestroy();
                    break;
                case STOP:
                    observer.onStop();
                    break;
                case START:
                    observer.onStart();
                    break;
                default:
                    // This branch is reached only if a LifecycleEvent constant is added without a
                    // matching case.
                    throw new RuntimeException("Unhandled life cycle event");
                }
            }
        }
    }

    /**
     * Returns null until the first notify call.
     */
    public LifecycleEvent getCurrentState(){
        return mCurrentLifecycleEvent;
    }

    public void notfiyOnResume(){
        onLifeCycleEvent(LifecycleEvent.RESUME);
    }

    public void notifyOnCreate(){
        onLifeCycleEvent(LifecycleEvent.CREATE);
    }

    public void notifyOnDestroy(){
        onLifeCycleEvent(LifecycleEvent.DESTROY);
    }

    public void notifyOnPause(){
        onLifeCycleEvent(LifecycleEvent.PAUSE);
    }

    public void notifyOnStart(){
        onLifeCycleEvent(LifecycleEvent.START);
    }

    public void notifyOnStop(){
        onLifeCycleEvent(LifecycleEvent.STOP);
    }

    /**
     * The possible life cycle state that a scene node can observe.
     *
     */
    public static enum LifecycleEvent{
        CREATE,
        PAUSE,
        RESUME,
        DESTROY,
        STOP,
        START
    }
}
