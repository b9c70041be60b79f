/*
 * Converts Alexa UI controller models from the superbowltypes classes into the uicontrollermanager
 * API classes, and renders two of those models as hand-built JSON strings in which every entity
 * field is written as a fixed string instead of the real entity. Element conversion recurses
 * through convertToUiControllerElement, which calls the entity, type and supported-action
 * converters for each node. convertToUiControllerManagerUiElements is the entry point for a whole
 * scene. encodeOrdinal packs a grid position into one int, and the two decode methods unpack it,
 * using 1000 as the column stride. Every member is static and nothing changes after class load.
 */
package com.amazon.tv.launcher.util.csm;

import android.util.Log;

import com.amazon.alexa.uicontrollermanager.api.directive.model.ErrorType;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.Scene;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.UiElements;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.Element;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.UiSupportedAction;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity.Entity;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity.Name;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.entity.Type;
import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.EntityName;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.superbowltypes.events.localvoiceui.CurrentViewUpdatedEvent;
import com.amazon.superbowltypes.events.localvoiceui.items.SupportedOperations;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CsmUtils {

    /**
     * Log tag used by the two enum converters when a value has no mapping.
     */
    private static final String TAG = Utils.safeTag(CsmUtils.class.getSimpleName());

    /**
     * Recursively converts one element. An ElementWithChildren input produces the
     * uicontrollermanager ElementWithChildren, which keeps the nesting; any other input produces a
     * plain Element. Null input returns null, so a null child inside a list becomes a null entry
     * at the same position. A null entity or action list stays null.
     */
    private static Element convertToUiControllerElement(com.amazon.superbowltypes.directives.alexauicontroller.Element sbtypesElement) {
        if (sbtypesElement == null) {
            return null;
        }
        if (sbtypesElement instanceof ElementWithChildren) {
            ElementWithChildren sbtypesElementWithChildren = (ElementWithChildren) sbtypesElement;
            List<Element> childElements = new ArrayList<>();
            if (sbtypesElementWithChildren.getElements() != null) {
                for (com.amazon.superbowltypes.directives.alexauicontroller.Element sbtypesChildElement : sbtypesElementWithChildren.getElements()) {
                    childElements.add(convertToUiControllerElement(sbtypesChildElement));
                }
            }
            // A null source child list maps to null and an empty one maps to an empty list, so the
            // two cases stay distinct after conversion.
            return new com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.ElementWithChildren(
                    sbtypesElementWithChildren.getElementId(),
                    sbtypesElementWithChildren.getEntity() == null ? null
                            : convertToUiControllerManagerEntity(sbtypesElementWithChildren.getEntity()),
                    sbtypesElementWithChildren.getOrdinal(),
                    sbtypesElementWithChildren.getUISupportedActions() == null ? null
                            : convertToUiControllerManagerSupportedActions(sbtypesElementWithChildren.getUISupportedActions()),
                    sbtypesElementWithChildren.getElements() == null ? null : childElements);
        }
        return new Element(sbtypesElement.getElementId(),
                sbtypesElement.getEntity() == null ? null
                        : convertToUiControllerManagerEntity(sbtypesElement.getEntity()), sbtypesElement.getOrdinal(),
                sbtypesElement.getUISupportedActions() == null ? null
                        : convertToUiControllerManagerSupportedActions(sbtypesElement.getUISupportedActions()));
    }

    /**
     * The entity and its type must be non-null: the type goes through a switch, and a switch on a
     * null enum throws NullPointerException. A missing name gives a null Name. When the name is
     * present, its value and variants are carried across, and a null variants array stays null.
     */
    public static Entity convertToUiControllerManagerEntity(com.amazon.superbowltypes.directives.alexauicontroller.Entity sbtypesEntity) {
        Type type = convertToUiControllerManagerType(sbtypesEntity.getType());
        Name name = null;
        if (sbtypesEntity.getName() != null) {
            String[] variants = null;
            if (sbtypesEntity.getName().getVariants() != null) {
                variants = sbtypesEntity.getName().getVariants();
            }
            name = new Name(sbtypesEntity.getName().getValue(), variants);
        }
        return new Entity(type, name, sbtypesEntity.getExternalIds());
    }

    /**
     * Maps the four VizziniClient error kinds one to one. Any other constant is logged and returns
     * null, so callers must handle null. A null errorType throws at the switch.
     */
    public static ErrorType convertToUiControllerManagerErrorType(VizziniClient.ErrorType errorType) {
        switch (errorType) {
            case INVALID_VALUE:
                return ErrorType.INVALID_VALUE;
            case VALUE_OUT_OF_RANGE:
                return ErrorType.VALUE_OUT_OF_RANGE;
            case INVALID_DIRECTIVE:
                return ErrorType.INVALID_DIRECTIVE;
            case INTERNAL_ERROR:
                return ErrorType.INTERNAL_ERROR;
            default:
                Log.e(TAG, "invalid errorType when converting to UIControllerManager ErrorType");
                return null;
        }
    }

    /**
     * Converts the actions in input order, so the result matches the input in size and order. An
     * action that matches none of the eight cases leaves uiSupportedAction null, and that null is
     * still added. The list must be non-null; convertToUiControllerElement checks for null before
     * calling.
     */
    public static List<UiSupportedAction> convertToUiControllerManagerSupportedActions(List<UIAction> sbtypesSupportedActions) {
        List<UiSupportedAction> supportAction = new ArrayList<>();
        for (UIAction sbtypesSupportedAction : sbtypesSupportedActions) {
            UiSupportedAction uiSupportedAction = null;
            switch (sbtypesSupportedAction) {
                case SELECT:
                    uiSupportedAction = UiSupportedAction.SELECT;
                    break;
                case EXPAND:
                    uiSupportedAction = UiSupportedAction.EXPAND;
                    break;
                case SCROLL_UP:
                    uiSupportedAction = UiSupportedAction.SCROLL_UP;
                    break;
                case SCROLL_DOWN:
                    uiSupportedAction = UiSupportedAction.SCROLL_DOWN;
                    break;
                case SCROLL_LEFT:
                    uiSupportedAction = UiSupportedAction.SCROLL_LEFT;
                    break;
                case SCROLL_RIGHT:
                    uiSupportedAction = UiSupportedAction.SCROLL_RIGHT;
                    break;
                case SCROLL_FORWARD:
                    uiSupportedAction = UiSupportedAction.SCROLL_FORWARD;
                    break;
                case SCROLL_BACKWARD:
                    uiSupportedAction = UiSupportedAction.SCROLL_BACKWARD;
                    break;
            }
            supportAction.add(uiSupportedAction);
        }
        return supportAction;
    }

    /**
     * Maps four entity types one to one. Any other value is logged and gives null, which
     * convertToUiControllerManagerEntity stores as the entity's type.
     */
    public static Type convertToUiControllerManagerType(com.amazon.superbowltypes.directives.alexauicontroller.Entity.EntityType sbtypesEntityType) {
        switch (sbtypesEntityType) {
            case THING:
                return Type.THING;
            case VIDEO_OBJECT:
                return Type.VIDEO_OBJECT;
            case SOFTWARE_APPLICATION:
                return Type.SOFTWARE_APPLICATION;
            case ITEM_LIST:
                return Type.ITEM_LIST;
            default:
                Log.e(TAG, "invalid entityType when converting to UIControllerManager Type");
                return null;
        }
    }

    /**
     * Returns a one-entry list that holds a single UiElements with the scene id and the converted
     * top-level elements. The scene must be non-null because getSceneId is called without a check.
     * A null element list gives null elements and an empty list gives an empty one.
     */
    public static List<UiElements> convertToUiControllerManagerUiElements(UIElements sbtypesUIElements) {
        List<ElementWithChildren> sbtypesUiElements = sbtypesUIElements.getElements();

        List<com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.ElementWithChildren> elements = new ArrayList<>();
        List<UiElements> uiControllerManagerUIElementsList = new ArrayList<>();

        if (sbtypesUiElements != null) {
            for (ElementWithChildren eachElementWithChild : sbtypesUiElements) {
                // The cast holds because convertToUiControllerElement returns the
                // uicontrollermanager ElementWithChildren for every ElementWithChildren input, and
                // a null result casts without error.
                elements.add(
                        (com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element.ElementWithChildren)
                                convertToUiControllerElement(eachElementWithChild));
                // cast this object from element to element with child since we know there is no
                // difference here
            }
        }

        uiControllerManagerUIElementsList
                .add(new UiElements(new Scene(sbtypesUIElements.getScene().getSceneId()),
                        sbtypesUiElements == null ? null : elements));

        return uiControllerManagerUIElementsList;
    }

    /**
     * Removes the row part and divides by 1000. Example: encodeOrdinal(3, 2) is 2003, the row is
     * 2003 % 1000 = 3, and the column is (2003 - 3) / 1000 = 2.
     */
    public static int decodeColumnOrdinal(int encodedOrdinal) {
        return (encodedOrdinal - (decodeRowOrdinal(encodedOrdinal))) / 1000;
    }

    /**
     * Rows round-trip only from 0 to 999. For example, encodeOrdinal(1000, 0) reads back as row 0,
     * column 1.
     */
    public static int decodeRowOrdinal(int encodedOrdinal) {
        return encodedOrdinal % 1000;
    }

    /**
     * Writes only the element's fields, each followed by a comma, with no braces. The caller adds
     * the braces and must append another field after it or drop the last comma. Null and empty
     * action lists both write null.
     */
    private static String elementBuilderHelper(
            com.amazon.superbowltypes.directives.alexauicontroller.Element sbtypesElement) {
        StringBuilder jsonStringBuilder = new StringBuilder();
        //Write each field in the element
        jsonStringBuilder.append("\"elementId\":\""+sbtypesElement.getElementId()+"\",");
        // The element's entity is never read; this field always gets the same fixed string.
        jsonStringBuilder.append("\"entity\":\"XYZ\",");
        jsonStringBuilder.append("\"ordinal\":"+sbtypesElement.getOrdinal()+",");
        List<UIAction> uiSupportedActionList = sbtypesElement.getUISupportedActions();
        jsonStringBuilder.append("\"uiSupportedActions\":");
        // Each action is written through toString, with quote-comma-quote between entries. Two
        // actions whose toString values are A and B produce ["A","B"], where the outer quotes come
        // from the bracket appends.
        if (uiSupportedActionList != null && !uiSupportedActionList.isEmpty()) {
            jsonStringBuilder.append("[\"");
            for(int i = 0; i < uiSupportedActionList.size(); i++) {
                UIAction action = uiSupportedActionList.get(i);
                jsonStringBuilder.append(action.toString());
                if(i < uiSupportedActionList.size()-1) {
                    jsonStringBuilder.append("\",\"");
                }
            }
            jsonStringBuilder.append("\"]");
        } else {
            jsonStringBuilder.append("null");
        }
        jsonStringBuilder.append(",");
        //End of element payload fields
        return jsonStringBuilder.toString();
    }

    /**
     * Computed as row + col * 1000, so row 3, column 2 gives 2003. Rows must stay below 1000 for
     * decoding to split the value back, and very large columns overflow int.
     */
    public static int encodeOrdinal(int row, int col) {
        return row + col * 1000;
    }

    /**
     * A template type that contains the substring FIND allows 10 items per row, and any other type
     * allows 5. The match is case-sensitive, and a null templateType throws.
     */
    public static int getMaximumRowItems(String templateType) {
        return templateType.contains("FIND") ? 10 : 5;
    }

    /**
     * True for any value below 1000, which is a column-0 encoding: 3 counts as a row ordinal, but
     * 2003 does not.
     */
    public static boolean isRowOrdinal(int intOrdinal) {
        return intOrdinal < 1000;
    }

    /**
     * Writes one JSON object with timestamp, supportedOperations, scene and views, in that order.
     * Each view keeps only its type and list position, and its entity is written as a fixed
     * string. The scene, and each view's type and list position, are dereferenced without null
     * checks.
     */
    public static String obfuscateCurrentViewUpdatedEvent(CurrentViewUpdatedEvent currentViewUpdatedEvent) {
        StringBuilder jsonStringBuilder = new StringBuilder();
        //Append timestamp payload to the current record
        jsonStringBuilder.append("{\"timestamp\":"+currentViewUpdatedEvent.getTimestamp()+",");
        //Start the supported operations payload section
        jsonStringBuilder.append("\"supportedOperations\":");
        // A null array is written as null and an empty one as []. Otherwise each operation is
        // quoted, with commas only between entries.
        if (currentViewUpdatedEvent.getSupportedOperations() != null) {
            jsonStringBuilder.append("[");
            for (int i = 0; i < currentViewUpdatedEvent.getSupportedOperations().length; i++) {
                jsonStringBuilder.append("\"");
                jsonStringBuilder.append(currentViewUpdatedEvent.getSupportedOperations()[i].toString());
                jsonStringBuilder.append("\"");
                if (i < currentViewUpdatedEvent.getSupportedOperations().length - 1) {
                    jsonStringBuilder.append(",");
                }
            }
            jsonStringBuilder.append("]");
        } else {
            jsonStringBuilder.append("null");
        }
        jsonStringBuilder.append(",");
        //End of supported operations payload section
        jsonStringBuilder.append("\"scene\":\"" + currentViewUpdatedEvent.getScene().toString() + "\"" + ",");

        //Start of views payload section
        jsonStringBuilder.append("\"views\":");

        // Views follow the same pattern: null gives null, and otherwise the objects are bracketed
        // with commas only between them.
        if (currentViewUpdatedEvent.getViews() != null) {
            jsonStringBuilder.append("[");
            for (int i = 0; i < currentViewUpdatedEvent.getViews().length; i++) {
                //Start of element payload
                jsonStringBuilder.append("{\"type\":\"" + currentViewUpdatedEvent.getViews()[i].getType().toString() + "\",");
                jsonStringBuilder.append("\"listPosition\":\"" + currentViewUpdatedEvent.getViews()[i].getListPosition().toString() + "\",");
                jsonStringBuilder.append("\"entity\":\"XYZ\"}");
                //Comma separate the individual elements
                if (i < currentViewUpdatedEvent.getViews().length - 1) {
                    jsonStringBuilder.append(",");
                }
            }
            jsonStringBuilder.append("]");
        } else {
            jsonStringBuilder.append("null");
        }

        jsonStringBuilder.append("}"); //End of the current record
        return jsonStringBuilder.toString();
    }

    /**
     * Writes the scene id and a two-level element tree. Each top-level element gets the
     * elementBuilderHelper fields followed by its own elements field, and that field absorbs the
     * helper's trailing comma. Children are written from the helper fields alone.
     */
    public static String obfuscateUIElement(UIElements sbtypesUIElements) {
        StringBuilder jsonStringBuilder = new StringBuilder();
        //Begin the sceneId payload section
        jsonStringBuilder.append("{\"scene\":{\"sceneId\":\"" + sbtypesUIElements.getScene().getSceneId() + "\"},");
        //Begin the element level payload.
        jsonStringBuilder.append("\"elements\":");
        List<ElementWithChildren> sbtypesUiElements = sbtypesUIElements.getElements();
        // A null list, whether top-level or a child list, writes null, and an empty list writes
        // [].
        if (sbtypesUiElements != null) {
            jsonStringBuilder.append("[");
            //Iterate sbtypesUiElements
            for (int i = 0; i < sbtypesUiElements.size(); i++) {
                ElementWithChildren element = sbtypesUiElements.get(i);
                jsonStringBuilder.append("{");
                jsonStringBuilder.append(elementBuilderHelper(element));
                List<com.amazon.superbowltypes.directives.alexauicontroller.Element> sbtypesElementsWithChild = element.getElements();
                jsonStringBuilder.append("\"elements\":");
                //Iterate ElementWithChild
                if (sbtypesElementsWithChild != null) {
                    jsonStringBuilder.append("[");
                    for (int j = 0; j < sbtypesElementsWithChild.size(); j++) {
                        com.amazon.superbowltypes.directives.alexauicontroller.Element sbtypesElementWithChild = sbtypesElementsWithChild.get(j);
                        jsonStringBuilder.append("{");
                        String childFields = elementBuilderHelper(sbtypesElementWithChild);
                        // No field follows a child's helper output, so the trailing comma, which
                        // is the last character, is cut off before the closing brace.
                        jsonStringBuilder.append(childFields, 0, childFields.length() - 1);
                        jsonStringBuilder.append("}");
                        if(j < sbtypesElementsWithChild.size() - 1) {
                            jsonStringBuilder.append(",");
                        }
                    }
                    jsonStringBuilder.append("]");
                } else {
                    jsonStringBuilder.append("null");
                }
                jsonStringBuilder.append("}");
                if (i < sbtypesUiElements.size() - 1) {
                    jsonStringBuilder.append(",");
                }
            }
            jsonStringBuilder.append("]");
        } else {
            jsonStringBuilder.append("null");
        }
        jsonStringBuilder.append("}");
        return jsonStringBuilder.toString();
    }
}
