// Stand-in for the Cloverleaf runtime's scene data (the root of a scene file: its scenes and their resources), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SceneContext extends Table {
    public static SceneContext getRootAsSceneContext(ByteBuffer _bb) {
        return getRootAsSceneContext(_bb, new SceneContext());
    }

    public static SceneContext getRootAsSceneContext(ByteBuffer _bb, SceneContext obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public SceneContext __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public Scene scenes(int j) {
        return scenes(new Scene(), j);
    }

    public Scene scenes(Scene obj, int j) {
        int o = __offset(4);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int scenesLength() {
        int o = __offset(4);
        return o != 0 ? __vector_len(o) : 0;
    }

    public ResourceCollection resourceCollection() {
        return resourceCollection(new ResourceCollection());
    }

    public ResourceCollection resourceCollection(ResourceCollection obj) {
        int o = __offset(6);
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public static void startSceneContext(FlatBufferBuilder builder) {
        builder.startTable(2);
    }

    public static void addScenes(FlatBufferBuilder builder, int scenesOffset) {
        builder.addOffset(0, scenesOffset, 0);
    }

    public static int createScenesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addResourceCollection(FlatBufferBuilder builder, int resourceCollectionOffset) {
        builder.addOffset(1, resourceCollectionOffset, 0);
    }

    public static int endSceneContext(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void finishSceneContextBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }
}
