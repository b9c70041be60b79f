// Stand-in for the Cloverleaf runtime's scene data (a raw resource by name and path), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RawResource extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public RawResource __assign(int _i, ByteBuffer _bb) {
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

    public static void startRawResource(FlatBufferBuilder builder) {
        builder.startTable(2);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(0, nameOffset, 0);
    }

    public static void addPath(FlatBufferBuilder builder, int pathOffset) {
        builder.addOffset(1, pathOffset, 0);
    }

    public static int endRawResource(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
