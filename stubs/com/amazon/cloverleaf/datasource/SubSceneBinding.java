// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.datasource.SubSceneBinding (outside
// code no registry serves): the scene variables of a sub scene. The instancing node maps each
// variable to a field of the outer data source (property "subscene_var.<variable>" = field) and
// may scope them to an array field ("datasource", "datasource_index"); layers inside the sub scene
// bind to the variables, and the outer provider fills them through the mapped fields.
package com.amazon.cloverleaf.datasource;

import Cloverleaf.Data.Property;
import Cloverleaf.Data.SceneNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubSceneBinding {

    private static final String VARIABLE_PREFIX = "subscene_var.";

    /**
     * The variables already bound by enclosing sub scenes, which inner scenes must not rebind.
     */
    public static class Context {
        private final Set<String> mVariables = new HashSet<>();

        public boolean hasBinding(String variable) {
            return mVariables.contains(variable);
        }

        public Context extend(SubSceneBinding binding) {
            Context context = new Context();
            context.mVariables.addAll(mVariables);
            context.mVariables.addAll(binding.mVariables.keySet());
            return context;
        }
    }

    static final class Entry {
        final String mVariable;
        final DataReciever mReceiver;
        final String mLayer;
        final DataProviderBase.BindingType mType;

        Entry(String variable, DataReciever receiver, String layer, DataProviderBase.BindingType type) {
            mVariable = variable;
            mReceiver = receiver;
            mLayer = layer;
            mType = type;
        }
    }

    private final Map<String, String> mVariables = new HashMap<>();
    private final List<Entry> mEntries = new ArrayList<>();
    private String mScopeField;
    private int mScopeIndex = -1;

    /**
     * Reads the variable mapping and scope of an instancing (or list) node.
     */
    public static void PopulateSubSceneBindings(SubSceneBinding binding, SceneNode node) {
        Property property = new Property();
        for (int i = 0; i < node.propertiesLength(); i++) {
            node.properties(property, i);
            String key = property.key();
            if (key == null) {
                continue;
            }
            if (key.startsWith(VARIABLE_PREFIX)) {
                binding.mVariables.put(key.substring(VARIABLE_PREFIX.length()), property.strValue());
            } else if (key.equalsIgnoreCase("datasource")) {
                binding.mScopeField = property.strValue();
            } else if (key.equalsIgnoreCase("datasource_index")) {
                binding.mScopeIndex = property.intValue();
            }
        }
    }

    /**
     * A layer of the sub scene, bound to variable.
     */
    public void bind(String variable, DataReciever receiver, String layer, DataProviderBase.BindingType type) {
        mEntries.add(new Entry(variable, receiver, layer, type));
    }

    public void clearBindings() {
        mEntries.clear();
        mVariables.clear();
        mScopeField = null;
        mScopeIndex = -1;
    }

    /**
     * Takes the variable mapping and scope of source (a list's), keeping this scene's layers.
     */
    public void reassign(SubSceneBinding source) {
        if (source == null || source == this) {
            return;
        }
        mVariables.clear();
        mVariables.putAll(source.mVariables);
        mScopeField = source.mScopeField;
        mScopeIndex = source.mScopeIndex;
    }

    /**
     * How many items the scope's array field holds.
     */
    public int getArrayItemCount(DataProviderV2 provider) {
        if (provider == null || mScopeField == null) {
            return 0;
        }
        return provider.getItemCount(mScopeField, new int[]{mScopeIndex});
    }

    List<Entry> getEntries() {
        return mEntries;
    }

    /**
     * The field a variable stands for; an unmapped variable is the field of that name.
     */
    String resolveField(String variable) {
        String field = mVariables.get(variable);
        return field != null ? field : variable;
    }

    int[] getIndex() {
        return new int[]{mScopeIndex};
    }
}
