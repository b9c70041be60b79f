// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.datasource.DataProviderBase (outside
// code no registry serves): the base of the data sources that fill scenes. Layers of a scene bind
// to a named field; the provider keeps those bindings and, when a field's data changes
// (notifyDataChanged), hands the new value to every receiver bound to it. What a field's value is
// comes from the subclass (getTextSpan, getView, ...); a null answer is a bind error.
package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class DataProviderBase {

    public enum BindingType {
        Value,
        Visibility
    }

    /**
     * One layer bound to one field.
     */
    static final class Binding {
        final DataReciever mReceiver;
        final String mLayer;
        final String mField;
        final int[] mIndex;
        final BindingType mType;
        final SubSceneBinding mSource;

        Binding(DataReciever receiver, String layer, String field, int[] index, BindingType type,
                SubSceneBinding source) {
            mReceiver = receiver;
            mLayer = layer;
            mField = field;
            mIndex = index;
            mType = type;
            mSource = source;
        }

        int instanceId() {
            return System.identityHashCode(this);
        }
    }

    private final List<Binding> mBindings = new ArrayList<>();

    /**
     * Binds layer of receiver to field at index, and gives it the field's current value.
     */
    public void bind(DataReciever receiver, String layer, String field, int[] index, BindingType type) {
        addBinding(new Binding(receiver, layer, field, index, type, null));
    }

    /**
     * Binds the layers of a sub scene through its scene variables.
     */
    public void bind(SubSceneBinding binding) {
        if (binding == null) {
            return;
        }
        for (SubSceneBinding.Entry entry : binding.getEntries()) {
            addBinding(new Binding(entry.mReceiver, entry.mLayer, binding.resolveField(entry.mVariable),
                    binding.getIndex(), entry.mType, binding));
        }
    }

    private void addBinding(Binding binding) {
        mBindings.add(binding);
        dispatch(binding);
    }

    public void unbind(SubSceneBinding binding) {
        if (binding == null) {
            return;
        }
        for (int i = mBindings.size() - 1; i >= 0; i--) {
            if (mBindings.get(i).mSource == binding) {
                mBindings.remove(i);
            }
        }
    }

    /**
     * Drops every binding of a receiver.
     */
    public void unbind(DataReciever receiver) {
        for (int i = mBindings.size() - 1; i >= 0; i--) {
            if (mBindings.get(i).mReceiver == receiver) {
                mBindings.remove(i);
            }
        }
    }

    /**
     * Hands the current value of field (every field when null) to the layers bound to it.
     */
    public void notifyDataChanged(String field) {
        for (Binding binding : new ArrayList<>(mBindings)) {
            if (field == null || field.equals(binding.mField)) {
                dispatch(binding);
            }
        }
    }

    /**
     * Hands every field's current value to the layers bound to it, except the fields in exclusions.
     */
    public void notifyDataChangedWithExclusions(Set<String> exclusions) {
        for (Binding binding : new ArrayList<>(mBindings)) {
            if (exclusions == null || !exclusions.contains(binding.mField)) {
                dispatch(binding);
            }
        }
    }

    private void dispatch(Binding binding) {
        if (binding.mField == null) {
            return;
        }
        binding.mReceiver.handleDataSourceValueChanged(this, binding.mField, binding.mIndex,
                binding.mLayer, binding.instanceId(), binding.mType);
    }

    public boolean isBound(String field) {
        for (Binding binding : mBindings) {
            if (binding.mField != null && binding.mField.equals(field)) {
                return true;
            }
        }
        return false;
    }

    public void onProviderBound(SceneView sceneView) {
    }

    /**
     * The scene let the provider go: its bindings are dropped.
     */
    public void onProviderUnbound(SceneView sceneView) {
        unbind(sceneView);
    }

    public CharSequence getTextSpan(String field, int[] index, Node node) {
        return null;
    }

    public CharSequence getDescription(String field, int[] index, Node node) {
        return null;
    }

    public View getView(String field, int[] index, Node node) {
        return null;
    }

    /**
     * Brings a view given out by getView up to date; the same view, or one to show instead.
     */
    public View refreshView(View view, String field, int[] index, Node node) {
        return view;
    }

    /**
     * A bound field had no value to show.
     */
    public void bindError(String field) {
        android.util.Log.w("DataProviderBase", "No data for field " + field + " in " + getClass().getSimpleName());
    }
}
