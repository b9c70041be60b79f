// Stand-in for the Cloverleaf runtime's scene data (one localized string as UTF-8 bytes), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class LocalizedResource extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public LocalizedResource __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public int valueLength() {
        int o = __offset(4);
        return o != 0 ? __vector_len(o) : 0;
    }

    public ByteBuffer valueAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    public static void startLocalizedResource(FlatBufferBuilder builder) {
        builder.startTable(1);
    }

    public static void addValue(FlatBufferBuilder builder, int valueOffset) {
        builder.addOffset(0, valueOffset, 0);
    }

    public static int endLocalizedResource(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
