// Stand-in for the Cloverleaf runtime's scene data (a node size), outside code no registry serves:
// a FlatBuffers struct of the scene file format.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class Dimension extends Struct {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public Dimension __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public int width() {
        return bb.getInt(bb_pos);
    }

    public int height() {
        return bb.getInt(bb_pos + 4);
    }

    public static int createDimension(FlatBufferBuilder builder, int width, int height) {
        builder.prep(4, 8);
        builder.putInt(height);
        builder.putInt(width);
        return builder.offset();
    }
}
