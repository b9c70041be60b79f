// Stand-in for the Cloverleaf runtime's scene data (the strings of one locale, by language and country letters), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class LocalizedResources extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public LocalizedResources __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public String name() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String path() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public byte Lang0() {
        int o = __offset(8);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public byte Lang1() {
        int o = __offset(10);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public byte Country0() {
        int o = __offset(12);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public byte Country1() {
        int o = __offset(14);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public LocalizedResource values(int j) {
        return values(new LocalizedResource(), j);
    }

    public LocalizedResource values(LocalizedResource obj, int j) {
        int o = __offset(16);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int valuesLength() {
        int o = __offset(16);
        return o != 0 ? __vector_len(o) : 0;
    }

    public static void startLocalizedResources(FlatBufferBuilder builder) {
        builder.startTable(7);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(0, nameOffset, 0);
    }

    public static void addPath(FlatBufferBuilder builder, int pathOffset) {
        builder.addOffset(1, pathOffset, 0);
    }

    public static void addLang0(FlatBufferBuilder builder, byte Lang0) {
        builder.addByte(2, Lang0, 0);
    }

    public static void addLang1(FlatBufferBuilder builder, byte Lang1) {
        builder.addByte(3, Lang1, 0);
    }

    public static void addCountry0(FlatBufferBuilder builder, byte Country0) {
        builder.addByte(4, Country0, 0);
    }

    public static void addCountry1(FlatBufferBuilder builder, byte Country1) {
        builder.addByte(5, Country1, 0);
    }

    public static void addValues(FlatBufferBuilder builder, int valuesOffset) {
        builder.addOffset(6, valuesOffset, 0);
    }

    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int endLocalizedResources(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
