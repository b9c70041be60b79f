/*
 * Builds Android Intents from card intent actions. fromAction copies the action, package, flags,
 * optional component, categories, data and type onto a new Intent. It then hands the action's
 * extras map to applyExtras, which stores each value through the Intent overload chosen by the
 * value's runtime type. The class holds only static methods and cannot be instantiated.
 */
package com.amazon.tv.cardflow.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.tv.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Utilities for dealing with {@link android.content.Intent}s.
 */
public final class Intents {

    private static final String TAG = "Intents";

    private Intents() {}

    /**
     * Adds each entry of the map to the Intent as an extra, using the overload matching the
     * value's type. Values of unsupported types are logged and skipped.
     * @param intent The Intent to attach data to
     * @param extras Map of data to attach to the intent, keyed by extra name.
     */
    private static void applyExtras(Intent intent, Map<String, Object> extras) {
        // A null map adds no extras and leaves the Intent as fromAction built it.
        if (extras == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            // A null value still records the key, stored as a null Serializable extra.
            if (val == null) {
                intent.putExtra(key, (Serializable)null);
            } else if (val instanceof Boolean){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof boolean[]){
                intent.putExtra(key, (boolean[])val);
            } else if (val instanceof Bundle){
                intent.putExtra(key, (Bundle)val);
            } else if (val instanceof Byte){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof byte[]){
                intent.putExtra(key, (byte[])val);
            } else if (val instanceof Character){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof char[]){
                intent.putExtra(key, (char[])val);
            } else if (val instanceof CharSequence){
                intent.putExtra(key, (CharSequence)val);
            } else if (val instanceof CharSequence[]){
                intent.putExtra(key, (CharSequence[])val);
            } else if (val instanceof Double){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof double[]){
                intent.putExtra(key, (double[])val);
            } else if (val instanceof Float){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof float[]){
                intent.putExtra(key, (float[])val);
            } else if (val instanceof Integer){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof int[]){
                intent.putExtra(key, (int[])val);
            } else if (val instanceof Long){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof long[]){
                intent.putExtra(key, (long[])val);
            } else if (val instanceof Short){
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof short[]){
                intent.putExtra(key, (short[])val);
            } else if (val instanceof String){
                intent.putExtra(key, (String)val);
            } else if (val instanceof String[]) {
                intent.putExtra(key, (String[]) val);
            } else if (val instanceof ArrayList) {
                try {
                    intent.putIntegerArrayListExtra(key, (ArrayList)val);
                } catch (ClassCastException missingEx) {
                    try {
                        intent.putStringArrayListExtra(key, (ArrayList)val);
                    } catch (ClassCastException ex) {
                        try {
                            intent.putCharSequenceArrayListExtra(key, (ArrayList)val);
                        } catch (ClassCastException e) {
                            try {
                                intent.putParcelableArrayListExtra(key, (ArrayList)val);
                            } catch (ClassCastException exc) {
                                if (Utils.isSafeLoggable(TAG, Log.ERROR)) {
                                    Log.e(TAG, "Unable to determine ArrayList extra type", exc);
                                }
                            }
                        }
                    }
                }
            } else if (val instanceof Serializable) {
                intent.putExtra(key, (Serializable)val);
            } else if (val instanceof Parcelable) {
                intent.putExtra(key, (Parcelable)val);
            } else if (val instanceof Parcelable[]) {
                intent.putExtra(key, (Parcelable[])val);
            } else {
                if (Utils.isSafeLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "Cannot add extra " + key + " with value " + val + " of class " + val.getClass());
                }
            }
        }
    }

    public static Intent fromAction(AndroidIntentAction action) {
        // The action, package and flags are copied as given; the remaining fields are set only
        // when present.
        Intent intent = new Intent(action.getIntentAction())
                .setPackage(action.getPackage())
                .setFlags(action.getFlags());

        // An explicit component is set only when both the package and the class name are given;
        // with just one of them, the Intent keeps only the package set above.
        if (action.getComponentPackage() != null && action.getComponentClass() != null) {
            intent.setClassName(action.getComponentPackage(), action.getComponentClass());
        }
        if (action.getCategories() != null) {
            for (String category : action.getCategories()) {
                intent.addCategory(category);
            }
        }

        String uriStr = action.getUri();
        String type = action.getType();
        // setData clears any type and setType clears any data, so when both exist they must be set
        // together through setDataAndType.
        if (uriStr != null && type != null) {
            intent.setDataAndType(Uri.parse(uriStr), type);
        } else if (uriStr != null) {
            intent.setData(Uri.parse(uriStr));
        } else if (type != null) {
            intent.setType(type);
        }

        // Extras are taken from the action's map as they are; applyExtras decides how each value
        // type is stored.
        applyExtras(intent, action.getExtras());
        return intent;
    }
}
