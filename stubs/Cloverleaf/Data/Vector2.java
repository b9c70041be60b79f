// Stand-in for the Cloverleaf runtime's scene data (a node position), outside code no registry serves:
// a FlatBuffers struct of the scene file format.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;

import java.nio.ByteBuffer;

public final class Vector2 extends Struct {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public Vector2 __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public int x() {
        return bb.getInt(bb_pos);
    }

    public int y() {
        return bb.getInt(bb_pos + 4);
    }

    public static int createVector2(FlatBufferBuilder builder, int x, int y) {
        builder.prep(4, 8);
        builder.putInt(y);
        builder.putInt(x);
        return builder.offset();
    }
}
