// Stand-in for the Cloverleaf runtime's scene data (what a node shows: its type (3 is a sub scene), its value and a localized string id), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Content extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public Content __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public byte type() {
        int o = __offset(4);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public String value() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int locId() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : -1;
    }

    public static void startContent(FlatBufferBuilder builder) {
        builder.startTable(3);
    }

    public static void addType(FlatBufferBuilder builder, byte type) {
        builder.addByte(0, type, 0);
    }

    public static void addValue(FlatBufferBuilder builder, int valueOffset) {
        builder.addOffset(1, valueOffset, 0);
    }

    public static void addLocId(FlatBufferBuilder builder, int locId) {
        builder.addInt(2, locId, -1);
    }

    public static int endContent(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
