// Stand-in for the Cloverleaf runtime's scene data (one scene: its name, source file, whether it is a sub scene, its nodes in tree order and its animation markers), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Scene extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public Scene __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public String name() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String source() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int subScene() {
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public SceneNode nodes(int j) {
        return nodes(new SceneNode(), j);
    }

    public SceneNode nodes(SceneNode obj, int j) {
        int o = __offset(10);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int nodesLength() {
        int o = __offset(10);
        return o != 0 ? __vector_len(o) : 0;
    }

    public Marker markers(int j) {
        return markers(new Marker(), j);
    }

    public Marker markers(Marker obj, int j) {
        int o = __offset(12);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int markersLength() {
        int o = __offset(12);
        return o != 0 ? __vector_len(o) : 0;
    }

    public static void startScene(FlatBufferBuilder builder) {
        builder.startTable(5);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(0, nameOffset, 0);
    }

    public static void addSource(FlatBufferBuilder builder, int sourceOffset) {
        builder.addOffset(1, sourceOffset, 0);
    }

    public static void addSubScene(FlatBufferBuilder builder, int subScene) {
        builder.addInt(2, subScene, 0);
    }

    public static void addNodes(FlatBufferBuilder builder, int nodesOffset) {
        builder.addOffset(3, nodesOffset, 0);
    }

    public static int createNodesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addMarkers(FlatBufferBuilder builder, int markersOffset) {
        builder.addOffset(4, markersOffset, 0);
    }

    public static int createMarkersVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int endScene(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
