/*
 * Converts single values and collections between Java objects and two wire forms: Jackson
 * streaming JSON and Android Parcels. Most JSON readers map a JSON null to a null result and
 * report other unexpected tokens through the DeserializationContext. Most readers call nextToken
 * themselves, but readObject and readEnum start from the current token and only step past a field
 * name. Each parcel writer has a reader that must be called at the same point with the same type,
 * since a parcel holds no field names. Enum conversions share two concurrent caches, one keyed by
 * toString text and one by ordinal, filled per enum class on first use.
 */
package com.amazon.tv.mediabrowse.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SerializationUtils {
    public static String TAG = "SerializationUtils";

    /**
     * Int written to a parcel for a null Boolean; readBooleanFromParcel turns it back into null,
     * while 0 and 1 carry false and true.
     */
    private static final int UNKNOWN_VALUE = -1;

    /**
     * Per enum class, its constants keyed by toString() text, the same text writeEnum emits.
     * Filled without locking: two threads may build a table for the same class at once, but both
     * build equal tables, so whichever put lands last gives the same lookups.
     */
    private static final Map<Class, Map<String, Enum>> sEnumValueMap = new ConcurrentHashMap<>();
    /**
     * Per enum class, its constants keyed by ordinal, used when reading enums back from parcels.
     */
    private static final Map<Class, SparseArray<Enum>> sEnumOrdinalMap = new ConcurrentHashMap<>();

    /**
     * Called with the parser before the value, normally on its field name. nextTextValue yields
     * each string and returns null at the first non-string token, so the loop stops there and
     * anything but END_ARRAY throws. Example: ["a","b"] gives [a, b], ["a",1] fails on 1, and JSON
     * null gives a null list.
     */
    public static List<String> readStringArray(JsonParser jp, DeserializationContext dc) throws IOException {
        List<String> list = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_ARRAY) {
            list = new ArrayList<>();
            String value;
            while ((value = jp.nextTextValue()) != null) {
                list.add(value);
            }
            if (jp.getCurrentToken() != JsonToken.END_ARRAY) {
                throw dc.wrongTokenException(jp, JsonToken.END_ARRAY, null);
            }
        } else if (token != JsonToken.VALUE_NULL) {
            throw dc.wrongTokenException(jp, JsonToken.START_ARRAY, null);
        }
        return list;
    }

    /**
     * Accepts only true, false or null; any other token, including the strings "true" and "false",
     * throws with VALUE_TRUE named as expected.
     */
    public static Boolean readBoolean(JsonParser jp, DeserializationContext dc) throws IOException {
        Boolean result = null;
        JsonToken token = jp.nextToken();
        if (token != JsonToken.VALUE_NULL) {
            if (token == JsonToken.VALUE_FALSE) {
                result = Boolean.FALSE;
            } else if (token == JsonToken.VALUE_TRUE) {
                result = Boolean.TRUE;
            } else {
                throw dc.wrongTokenException(jp, JsonToken.VALUE_TRUE, null);
            }
        }
        return result;
    }

    /**
     * Decodes writeBooleanToParcel's form: -1 is null, 0 is false, and every other int counts as
     * true.
     */
    public static Boolean readBooleanFromParcel(Parcel pc) {
        int value = pc.readInt();
        switch (value) {
            case UNKNOWN_VALUE: return null;
            default: return (value != 0);
        }
    }

    /**
     * If the parser is on a field name or an array opening it first steps to the value. It then
     * steps past START_OBJECT, so the deserializer starts on the first field name, or on
     * END_OBJECT for {}. A JSON null gives null; any other non-object token throws.
     */
    public static <B> B readObject(JsonParser jp, DeserializationContext dc, JsonDeserializer<B> deserializer) throws IOException {
        B result = null;
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.FIELD_NAME || token == JsonToken.START_ARRAY) {
            token = jp.nextToken();
        }
        if (token != JsonToken.VALUE_NULL) {
            if (token != JsonToken.START_OBJECT) {
                throw dc.wrongTokenException(jp, JsonToken.START_OBJECT, null);
            }
            jp.nextToken();
            result = deserializer.deserialize(jp, dc);
        }
        return result;
    }

    /**
     * Same positioning as the deserializer overload, but the value is read by
     * JsonContext.getJsonContext().readValue for the given class, with the parser already past the
     * object's opening brace.
     */
    public static <B> B readObject(JsonParser jp, DeserializationContext dc, Class<B> type) throws IOException {
        B result = null;
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.FIELD_NAME || token == JsonToken.START_ARRAY) {
            token = jp.nextToken();
        }
        if (token != JsonToken.VALUE_NULL) {
            if (token != JsonToken.START_OBJECT) {
                throw dc.wrongTokenException(jp, JsonToken.START_OBJECT, null);
            }
            jp.nextToken();
            result = JsonContext.getJsonContext().readValue(jp, type);
        }
        return result;
    }

    /**
     * Each nextToken moves to the next element's first token and readObject reads from there, so
     * the element reader must leave the parser on that element's last token. Null elements are
     * kept, so [{...}, null] gives a two-item list whose second item is null.
     */
    public static <B> List<B> readArray(JsonParser jp, DeserializationContext dc, JsonDeserializer<B> deserializer) throws IOException {
        List<B> list = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_ARRAY) {
            list = new ArrayList<>();
            while ((token = jp.nextToken()) != JsonToken.END_ARRAY) {
                B value = readObject(jp, dc, deserializer);
                list.add(value);
            }
            if (token != JsonToken.END_ARRAY) {
                throw dc.wrongTokenException(jp, JsonToken.END_ARRAY, null);
            }
        } else if (token != JsonToken.VALUE_NULL) {
            throw dc.wrongTokenException(jp, JsonToken.START_ARRAY, null);
        }
        return list;
    }

    /**
     * Same contract as the deserializer overload, but driven by the current token: after each
     * element the parser is advanced once, landing on the next element or on END_ARRAY.
     */
    public static <B> List<B> readArray(JsonParser jp, DeserializationContext dc, Class<B> type) throws IOException {
        List<B> list = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_ARRAY) {
            list = new ArrayList<>();
            // Step past START_ARRAY to the first element, or to END_ARRAY for an empty array.
            jp.nextToken();
            while (jp.getCurrentToken() != JsonToken.END_ARRAY) {
                B value = readObject(jp, dc, type);
                list.add(value);
                jp.nextToken();
            }
            if (jp.getCurrentToken() != JsonToken.END_ARRAY) {
                throw dc.wrongTokenException(jp, JsonToken.END_ARRAY, null);
            }
        } else if (token != JsonToken.VALUE_NULL) {
            throw dc.wrongTokenException(jp, JsonToken.START_ARRAY, null);
        }
        return list;
    }

    /**
     * Reads from the current token, stepping once only if it is a field name, so it serves both a
     * named field and an array element. The string is matched against the constants' toString()
     * text; a string with no match returns null instead of throwing.
     */
    public static <E extends Enum> E readEnum(JsonParser jp, DeserializationContext dc, Class<E> type) throws IOException {
        E enumValue = null;
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.FIELD_NAME) {
            token = jp.nextToken();
        }
        if (token == JsonToken.VALUE_NULL) {
            enumValue = null;
        } else {
            if (token != JsonToken.VALUE_STRING) {
                throw dc.wrongTokenException(jp, JsonToken.VALUE_STRING, null);
            }
            enumValue = convertStringToEnumValue(type, jp.getValueAsString());
        }
        return enumValue;
    }

    /**
     * Reads an ordinal written by writeEnumToParcel; -1, or an ordinal the enum does not have,
     * yields null.
     */
    public static <E extends Enum> E readEnumFromParcel(Parcel pc, Class<E> type) {
        return convertOrdinalToEnumValue(type, pc.readInt());
    }

    /**
     * Constants are added in declaration order, so if two share a toString text the later one owns
     * that table entry.
     */
    private static <E extends Enum> E convertStringToEnumValue(Class<E> type, String value) {
        E result = null;
        Map<String, Enum> values = sEnumValueMap.get(type);
        if (values == null) {
            values = new HashMap<>();
            for (Object constant : type.getEnumConstants()) {
                Enum e = (Enum) constant;
                values.put(e.toString(), e);
            }
            sEnumValueMap.put(type, values);
        }
        result = (E)values.get(value);
        return result;
    }

    private static <E extends Enum> E convertOrdinalToEnumValue(Class<E> type, int value) {
        E result = null;
        // -1 is the null marker writeEnumToParcel writes.
        if (value == -1) {
            result = null;
        } else {
            SparseArray<Enum> values = sEnumOrdinalMap.get(type);
            if (values == null) {
                values = new SparseArray<>();
                for (Object constant : type.getEnumConstants()) {
                    Enum e = (Enum)constant;
                    values.put(e.ordinal(), e);
                }
                sEnumOrdinalMap.put(type, values);
            }
            // Ordinals follow declaration order, so writer and reader must share the same enum
            // definition; reordering constants changes what an already written parcel decodes to.
            result = (E)values.get(value);
        }
        return result;
    }




    /**
     * Unlike the other array readers, a JSON null here throws instead of returning null. Each
     * element goes through readEnum on the token just reached, so null entries and unmatched
     * strings both become null items.
     */
    public static <E extends Enum> List<E> readEnumArray(JsonParser jp, DeserializationContext dc, Class<E> type) throws IOException {
        List<E> list = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_ARRAY) {
            list = new ArrayList<>();
        } else {
            throw dc.wrongTokenException(jp, JsonToken.START_ARRAY, null);
        }
        while ((token = jp.nextToken()) != JsonToken.END_ARRAY) {
            E value = readEnum(jp, dc, type);
            list.add(value);
        }
        if (token != JsonToken.END_ARRAY) {
            throw dc.wrongTokenException(jp, JsonToken.END_ARRAY, null);
        }
        return list;
    }

    /**
     * Mirror of writeEnumLisToParcel: a size, -1 for a null list, then one ordinal per item.
     * Example: [A, null] is read back from 2, A's ordinal, -1.
     */
    public static <E extends Enum> List<E> createEnumListFromParcel(Parcel pc, Class<E> type) {
        int size = pc.readInt();
        List<E> list = null;
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int i=0; i<size; i++) {
                list.add(readEnumFromParcel(pc, type));
            }
        }
        return list;
    }

    /**
     * Mirror of writeStringMapToParcel: a size, -1 for a null map, then key and value strings in
     * turn. A repeated key keeps its last value.
     */
    public static Map<String, String> readStringMapFromParcel(Parcel parcel) {
        Map<String, String> data = null;
        int size = parcel.readInt();
        if (size < 0) {
            data = null;
        } else {
            data = new HashMap<>(size);
            for (int i=0; i<size; i++) {
                String key = parcel.readString();
                String value = parcel.readString();
                data.put(key, value);
            }
        }
        return data;
    }

    /**
     * Scalar values keep their JSON text, so {"n":1,"b":true} gives n="1" and b="true". A JSON
     * null in place of the object gives a null map.
     */
    public static Map<String, String> readStringMap(JsonParser jp, DeserializationContext dc) throws IOException {
        Map<String, String> data = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_OBJECT) {
            data = new HashMap<>();
            // nextValue steps over each field name, so getCurrentName is the key and getText is
            // the value as text. A JSON null value is kept as null.
            while (jp.nextValue() != JsonToken.END_OBJECT) {
                data.put(jp.getCurrentName(),
                        jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : jp.getText());
            }
        } else if (token != JsonToken.VALUE_NULL) {
            throw dc.wrongTokenException(jp, JsonToken.START_OBJECT, null);
        }
        return data;
    }

    /**
     * With both counts at zero, one token is consumed plus, if it opens an object or array,
     * everything up to its match. Called on a field name, this skips that field's whole value.
     */
    public static void skipNext(JsonParser jp, DeserializationContext dc) throws IOException {
        skipInternal(jp, 0, 0);
    }

    /**
     * Starts with one open object, so it reads up to the END_OBJECT that closes the object the
     * parser is already inside.
     */
    public static void skipCurrentObject(JsonParser jp, DeserializationContext dc) throws IOException {
        skipInternal(jp, 1, 0);
    }

    /**
     * Tracks open objects and arrays separately and stops when both are zero or input ends.
     * Example from skipCurrentObject with "a":[1,{}]} ahead: the field name keeps 1,0; [ makes
     * 1,1; { makes 2,1; } returns to 1,1; ] to 1,0; } to 0,0 and stops.
     */
    private static void skipInternal(JsonParser jp, int objectCnt, int arrayCnt) throws IOException {
        JsonToken token = null;
        do {
            token = jp.nextToken();
            if (token == JsonToken.START_OBJECT) {
                objectCnt++;
            }
            if (token == JsonToken.START_ARRAY) {
                arrayCnt++;
            }
            if (token == JsonToken.END_OBJECT) {
                objectCnt--;
            }
            if (token == JsonToken.END_ARRAY) {
                arrayCnt--;
            }
        } while (token != null && (objectCnt > 0 || arrayCnt > 0));
    }

    public static void writeBoolean(Boolean value, JsonGenerator jGen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeBoolean(value);
        }
    }

    /**
     * Uses the -1/0/1 form readBooleanFromParcel expects.
     */
    public static void writeBooleanToParcel(Parcel pc, Boolean value) {
        if (value == null) {
            pc.writeInt(UNKNOWN_VALUE);
        } else {
            pc.writeInt((value) ? 1 : 0);
        }
    }

    public static void writeStringArray(List<String> value, JsonGenerator jGen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeStartArray();
            for (String v: value) {
                jGen.writeString(v);
            }
            jGen.writeEndArray();
        }
    }

    /**
     * Every element, null included, is handed to the serializer as it is, so the serializer
     * decides how a null item is written.
     */
    public static <B> void writeArray(List<B> value, JsonGenerator jGen, SerializerProvider provider, JsonSerializer<B> serializer) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeStartArray();
            for (B v: value) {
                serializer.serialize(v, jGen, provider);
            }
            jGen.writeEndArray();
        }
    }

    /**
     * Writes toString() rather than name(), which is the text readEnum matches.
     */
    public static void writeEnum(Enum value, JsonGenerator jGen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeString(value.toString());
        }
    }

    /**
     * -1 marks null, matching convertOrdinalToEnumValue.
     */
    public static void writeEnumToParcel(Parcel pc, Enum value) {
        pc.writeInt((value == null) ? -1 : value.ordinal());
    }





    public static void writeEnumArray(List<? extends Enum> value, JsonGenerator jGen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeStartArray();
            int size = value.size();
            for (int i=0; i<size; i++) {
                writeEnum(value.get(i), jGen, provider);
            }
            jGen.writeEndArray();
        }
    }

    // note: can we use ordinal for enum?
    public static void writeEnumLisToParcel(Parcel pc, List<? extends Enum> value) {
        // size stays -1 for a null list, so the loop below writes nothing after the marker.
        int size = -1;
        if (value != null) {
            size = value.size();
            pc.writeInt(size);
        } else {
            pc.writeInt(-1);
        }
        for (int i=0; i<size; i++) {
            writeEnumToParcel(pc, value.get(i));
        }
    }

    /**
     * Entries go in the map's iteration order; the reader rebuilds a HashMap, so that order is not
     * kept.
     */
    public static void writeStringMapToParcel(Parcel parcel, Map<String, String> data) {
        if (data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(data.size());
            for (Map.Entry<String, String> entry: data.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
    }

    public static void writeStringMap(Map<String, String> data, JsonGenerator jGen) throws IOException {
        if (data == null) {
            jGen.writeNull();
        } else {
            jGen.writeStartObject();
            for (Map.Entry<String, String> entry: data.entrySet()) {
                jGen.writeFieldName(entry.getKey());
                jGen.writeString(entry.getValue());
            }
            jGen.writeEndObject();
        }
    }

    /**
     * Accepts integer as well as decimal tokens, so 3 reads as 3.0f; getFloatValue narrows the
     * number to float.
     */
    public static Float readFloat(JsonParser jp, DeserializationContext dc) throws IOException {
        Float result = null;
        JsonToken token = jp.nextToken();
        if (token != JsonToken.VALUE_NULL) {
            if (token == JsonToken.VALUE_NUMBER_FLOAT || token == JsonToken.VALUE_NUMBER_INT) {
                result = jp.getFloatValue();
            } else {
                throw dc.wrongTokenException(jp, JsonToken.VALUE_NUMBER_FLOAT, null);
            }
        }
        return result;}

    /**
     * Same size-then-items layout as writeEnumLisToParcel, with each Integer written as a plain
     * int.
     */
    public static void writeIntegerListToParcel(Parcel pc, List<Integer> value) {
        int size = -1;
        if (value != null) {
            size = value.size();
            pc.writeInt(size);
        } else {
            pc.writeInt(-1);
        }
        for (int i=0; i<size; i++) {
            pc.writeInt(value.get(i));
        }
    }

    /**
     * A negative size, as written for a null list, yields null.
     */
    public static List<Integer> readIntegerListFromParcel(Parcel pc) {
        int size = pc.readInt();
        List<Integer> list = null;
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int i=0; i<size; i++) {
                list.add(pc.readInt());
            }
        }
        return list;
    }

    /**
     * The loop starts on START_ARRAY and keeps only integer tokens; any other element such as 2.5,
     * "x" or null is passed over without error. Example: [1, 2.5, "x", 3] gives [1, 3].
     */
    public static List<Integer> readIntegerArray(JsonParser jp, DeserializationContext dc) throws IOException {
        List<Integer> list = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_ARRAY) {
            list = new ArrayList<>();
            while (jp.getCurrentToken() != JsonToken.END_ARRAY) {
                token = jp.nextToken();
                if (token == JsonToken.VALUE_NUMBER_INT) {
                    list.add(jp.getIntValue());
                }
            }
            if (jp.getCurrentToken() != JsonToken.END_ARRAY) {
                throw dc.wrongTokenException(jp, JsonToken.END_ARRAY, null);
            }
        } else if (token != JsonToken.VALUE_NULL) {
            throw dc.wrongTokenException(jp, JsonToken.START_ARRAY, null);
        }
        return list;
    }

    public static void writeIntegerArray(List<Integer> value, JsonGenerator jGen) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeStartArray();
            int size = value.size();
            for (int i=0; i<size; i++) {
                jGen.writeNumber(value.get(i));
            }
            jGen.writeEndArray();
        }
    }

    /**
     * Only integer tokens pass, so 1.5 throws. getIntValue reports a number outside int range as
     * an error, so readLong is the reader for larger values.
     */
    public static Integer readInteger(JsonParser jp, DeserializationContext dc) throws IOException {
        JsonToken token = jp.nextToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.VALUE_NUMBER_INT) {
            throw dc.wrongTokenException(jp, JsonToken.VALUE_NUMBER_INT, null);
        }
        return jp.getIntValue();
    }

    public static Long readLong(JsonParser jp, DeserializationContext dc) throws IOException {
        JsonToken token = jp.nextToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.VALUE_NUMBER_INT) {
            throw dc.wrongTokenException(jp, JsonToken.VALUE_NUMBER_INT, null);
        }
        return jp.getLongValue();
    }

    /**
     * Reads a date as Jackson writes it by default, epoch milliseconds, or as a date string.
     */
    public static Date readDate(JsonParser jp, DeserializationContext dc) throws IOException {
        JsonToken token = jp.nextToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token == JsonToken.VALUE_NUMBER_INT) {
            return new Date(jp.getLongValue());
        } else if (token == JsonToken.VALUE_STRING) {
            // Text goes through the context's date parsing; writeDate itself only produces the
            // numeric form.
            return dc.parseDate(jp.getText());
        }
        throw dc.wrongTokenException(jp, JsonToken.VALUE_NUMBER_INT, null);
    }

    /**
     * Loops while field names keep coming, so the closing END_OBJECT ends it; readLong then moves
     * onto each value. Example: {"a":5,"b":null} gives a=5 and b=null.
     */
    public static Map<String, Long> readStringLongMap(JsonParser jp, DeserializationContext dc) throws IOException {
        Map<String, Long> data = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_OBJECT) {
            data = new HashMap<>();
            while (jp.nextToken() == JsonToken.FIELD_NAME) {
                String key = jp.getCurrentName();
                data.put(key, readLong(jp, dc));
            }
        } else if (token != JsonToken.VALUE_NULL) {
            throw dc.wrongTokenException(jp, JsonToken.START_OBJECT, null);
        }
        return data;
    }

    /**
     * Same loop, but readObject starts on the field name and steps to the value itself; each value
     * must be an object or null.
     */
    public static <B> Map<String, B> readStringObjectMap(JsonParser jp, DeserializationContext dc, Class<B> type) throws IOException {
        Map<String, B> data = null;
        JsonToken token = jp.nextToken();
        if (token == JsonToken.START_OBJECT) {
            data = new HashMap<>();
            while (jp.nextToken() == JsonToken.FIELD_NAME) {
                String key = jp.getCurrentName();
                data.put(key, readObject(jp, dc, type));
            }
        } else if (token != JsonToken.VALUE_NULL) {
            throw dc.wrongTokenException(jp, JsonToken.START_OBJECT, null);
        }
        return data;
    }

    public static void writeInteger(Integer value, JsonGenerator jGen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeNumber(value);
        }
    }

    public static void writeLong(Long value, JsonGenerator jGen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeNumber(value);
        }
    }

    public static void writeFloat(Float value, JsonGenerator jGen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeNumber(value);
        }
    }

    /**
     * Writes epoch milliseconds, the numeric form readDate turns back into a Date.
     */
    public static void writeDate(Date value, JsonGenerator jGen) throws IOException {
        if (value == null) {
            jGen.writeNull();
        } else {
            jGen.writeNumber(value.getTime());
        }
    }

    /**
     * A null value becomes JSON null, which readStringLongMap reads back as a null entry.
     */
    public static void writeStringLongMap(Map<String, Long> data, JsonGenerator jGen) throws IOException {
        if (data == null) {
            jGen.writeNull();
        } else {
            jGen.writeStartObject();
            for (Map.Entry<String, Long> entry: data.entrySet()) {
                jGen.writeFieldName(entry.getKey());
                writeLong(entry.getValue(), jGen, null);
            }
            jGen.writeEndObject();
        }
    }

    public static <B> void writeStringObjectMap(Map<String, B> data, JsonGenerator jGen, JsonSerializer<B> serializer, SerializerProvider provider) throws IOException {
        if (data == null) {
            jGen.writeNull();
        } else {
            jGen.writeStartObject();
            for (Map.Entry<String, B> entry: data.entrySet()) {
                jGen.writeFieldName(entry.getKey());
                serializer.serialize(entry.getValue(), jGen, provider);
            }
            jGen.writeEndObject();
        }
    }

    // Nullable values go to a parcel as a presence flag (0 or 1) followed by the value.

    public static void writeIntegerToParcel(Parcel pc, Integer value) {
        pc.writeInt(value == null ? 0 : 1);
        if (value != null) {
            pc.writeInt(value);
        }
    }

    /**
     * The flag is read first and the value only when the flag is non-zero, the same order
     * writeIntegerToParcel writes them.
     */
    public static Integer readIntegerFromParcel(Parcel pc) {
        return pc.readInt() == 0 ? null : pc.readInt();
    }

    public static void writeLongToParcel(Parcel pc, Long value) {
        pc.writeInt(value == null ? 0 : 1);
        if (value != null) {
            pc.writeLong(value);
        }
    }

    public static Long readLongFromParcel(Parcel pc) {
        return pc.readInt() == 0 ? null : pc.readLong();
    }

    public static void writeFloatToParcel(Parcel pc, Float value) {
        pc.writeInt(value == null ? 0 : 1);
        if (value != null) {
            pc.writeFloat(value);
        }
    }

    public static Float readFloatFromParcel(Parcel pc) {
        return pc.readInt() == 0 ? null : pc.readFloat();
    }

    /**
     * A Date travels as its epoch milliseconds in the flagged Long form, so a null Date takes only
     * the flag.
     */
    public static void writeDateToParcel(Parcel pc, Date value) {
        writeLongToParcel(pc, value == null ? null : value.getTime());
    }

    public static Date readDateFromParcel(Parcel pc) {
        Long time = readLongFromParcel(pc);
        return time == null ? null : new Date(time);
    }

    /**
     * Uses the Parcel's own string-list format, which createStringArrayList reads back, a null
     * list included.
     */
    public static void writeStringListToParcel(Parcel pc, List<String> value) {
        pc.writeStringList(value);
    }

    public static List<String> readStringListFromParcel(Parcel pc) {
        return pc.createStringArrayList();
    }

    /**
     * Layout: size, -1 for null, then for each entry its key followed by its value in the flagged
     * Long form readLongFromParcel expects.
     */
    public static void writeStringLongMapToParcel(Parcel parcel, Map<String, Long> data) {
        if (data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(data.size());
            for (Map.Entry<String, Long> entry: data.entrySet()) {
                parcel.writeString(entry.getKey());
                writeLongToParcel(parcel, entry.getValue());
            }
        }
    }

    public static Map<String, Long> readStringLongMapFromParcel(Parcel parcel) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, Long> data = new HashMap<>(size);
        for (int i=0; i<size; i++) {
            String key = parcel.readString();
            data.put(key, readLongFromParcel(parcel));
        }
        return data;
    }

    /**
     * writeParcelable records each value's class name before its contents, so the reader can
     * rebuild the concrete class.
     */
    public static <B extends Parcelable> void writeStringObjectMapToParcel(Parcel parcel, Map<String, B> data, Class<B> type) {
        if (data == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(data.size());
            for (Map.Entry<String, B> entry: data.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeParcelable(entry.getValue(), 0);
            }
        }
    }

    public static <B extends Parcelable> Map<String, B> readStringObjectMapFromParcel(Parcel parcel, Class<B> type) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, B> data = new HashMap<>(size);
        for (int i=0; i<size; i++) {
            String key = parcel.readString();
            // The class named in the parcel is loaded through type's class loader, so it must be
            // visible to that loader.
            B value = parcel.readParcelable(type.getClassLoader());
            data.put(key, value);
        }
        return data;
    }
}
