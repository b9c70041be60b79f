// Stand-in for the Cloverleaf runtime's scene data (a named node property and its value as text, int and float), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Property extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public Property __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public String key() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String strValue() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int intValue() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public float fValue() {
        int o = __offset(10);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public static void startProperty(FlatBufferBuilder builder) {
        builder.startTable(4);
    }

    public static void addKey(FlatBufferBuilder builder, int keyOffset) {
        builder.addOffset(0, keyOffset, 0);
    }

    public static void addStrValue(FlatBufferBuilder builder, int strValueOffset) {
        builder.addOffset(1, strValueOffset, 0);
    }

    public static void addIntValue(FlatBufferBuilder builder, int intValue) {
        builder.addInt(2, intValue, 0);
    }

    public static void addFValue(FlatBufferBuilder builder, float fValue) {
        builder.addFloat(3, fValue, 0.0);
    }

    public static int endProperty(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
