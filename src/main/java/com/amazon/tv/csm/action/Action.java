/*
 * Holds an action's type string, read from and written to JSON under the "type" key, and maps that
 * string to an ActionType constant through a lookup table built once from every enum constant.
 */
package com.amazon.tv.csm.action;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class Action {

    private static final String PROP_TYPE = "type";
    private final String mType;

    public Action(@JsonProperty(PROP_TYPE) String type) {
        mType = type;
    }

    public ActionType getActionType() {
        return ActionType.fromId(getType());
    }

    @JsonProperty(PROP_TYPE)
    public String getType() {
        return mType;
    }

    public enum ActionType {
        SELECT("SELECT");

        private static final Map<String, ActionType> ACTION_TYPE_ID_TO_ACTION_TYPE;

        static {
            // The table is filled after all constants exist, and ImmutableMap.Builder.build()
            // throws if two constants share an id.
            ImmutableMap.Builder<String, ActionType> mapBuilder = ImmutableMap.builder();
            for (ActionType actionType : ActionType.values()) {
                mapBuilder.put(actionType.getId(), actionType);
            }

            ACTION_TYPE_ID_TO_ACTION_TYPE = mapBuilder.build();
        }

        final String mId;

        ActionType(String id) {
            mId = id;
        }

        /**
         * Returns null both for a null id and for any id with no exact match, so "select" in lower
         * case gives null while "SELECT" gives SELECT.
         */
        public static ActionType fromId(String id) {
            if (id == null) {
                return null;
            }
            return ACTION_TYPE_ID_TO_ACTION_TYPE.get(id);
        }

        public String getId() {
            return mId;
        }
    }
}
