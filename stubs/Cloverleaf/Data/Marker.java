// Stand-in for the Cloverleaf runtime's scene data (an animation marker: a named stretch of the
// scene's timeline, its start and its length in seconds), outside code no registry serves:
// a FlatBuffers table of the scene file format.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Marker extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public Marker __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public String name() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public float start() {
        int o = __offset(6);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public float duration() {
        int o = __offset(8);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public static int createMarker(FlatBufferBuilder builder, int nameOffset, float start, float duration) {
        builder.startTable(3);
        builder.addFloat(2, duration, 0.0f);
        builder.addFloat(1, start, 0.0f);
        builder.addOffset(0, nameOffset, 0);
        return builder.endTable();
    }
}
