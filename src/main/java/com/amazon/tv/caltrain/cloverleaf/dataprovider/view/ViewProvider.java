/*
 * Base for objects that hand Cloverleaf scenes their views. A subclass creates one controller per
 * requested view. The base stores that controller keyed by its view, runs a first update, and
 * later routes updates and unbinding to the matching controller.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.database.Observable;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public abstract class ViewProvider {
    /**
     * Keyed by view identity, since View does not override equals; entries are never removed, so
     * controllers stay reachable as long as this provider is.
     */
    private final Map<View, ViewController> mControllers = new HashMap<>();
    protected final Observable mLifecycleObservable;

    public interface IViewDataProvider {

    }

    public ViewProvider(Observable lifecycleObservable) {
        mLifecycleObservable = lifecycleObservable;
    }

    protected abstract ViewController createViewController(String dataName, int[] indices, Node node);

    public View getView(String dataName, int[] indices) {
        return getView(dataName, indices, null);
    }

    public View getView(String dataName, int[] indices, Node node) {
        ViewController viewController = createViewController(dataName, indices, node);
        // A subclass may return null, in which case nothing is recorded and null is returned.
        if(viewController != null) {
            mControllers.put(viewController.getView(), viewController);
            // The first update runs before the view is returned, so it arrives already filled.
            viewController.updateView(dataName, indices, node);
            return viewController.getView();
        }
        return null;
    }

    public void onProviderUnbound() {
        for (ViewController controller : mControllers.values()) {
            controller.onUnbindFromScene();
        }
    }

    public void updateView(View view, String dataName, int[] indices) {
        updateView(view, dataName, indices, null);
    }

    public void updateView(View view, String dataName, int[] indices, Node node) {
        // Views not created by this provider are ignored.
        ViewController controller = mControllers.get(view);
        if(controller != null) {
            controller.updateView(dataName, indices, node);
        }
    }

    public static abstract class ViewController {
        private final Object mDataSource;
        private final View mView;

        public ViewController(View view, Object dataSource) {
            Validate.notNull(view, "Cannot construct a view controller for a null view");
            mView = view;
            mDataSource = dataSource;
        }

        public Object getDataSource() {
            return mDataSource;
        }

        public View getView() {
            return mView;
        }

        /**
         * Does nothing by default; ViewProvider.onProviderUnbound calls it for each stored
         * controller.
         */
        public void onUnbindFromScene() { }

        public void updateView(String dataName, int[] indices) {
            updateView(dataName, indices, null);
        }
        public abstract void updateView(String dataName, int[] indices, Node node);
    }

    /**
     * Wraps a view that never changes, such as the blank view used when a provider lacks the
     * needed interface; updates are ignored.
     */
    public static class StaticViewController extends ViewController {
        public StaticViewController(View view) {
            super(view, new Object());
        }

        @Override
        public void updateView(String dataName, int[] indices, Node node) { }
    }
}
