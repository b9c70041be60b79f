// Stand-in for the Cloverleaf runtime's scene data (one node of a scene: name, place, size, content, properties, effects, masks and the index of its parent node), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SceneNode extends Table {
    public static SceneNode getRootAsSceneNode(ByteBuffer _bb) {
        return getRootAsSceneNode(_bb, new SceneNode());
    }

    public static SceneNode getRootAsSceneNode(ByteBuffer _bb, SceneNode obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public SceneNode __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public String name() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public Vector2 position() {
        return position(new Vector2());
    }

    public Vector2 position(Vector2 obj) {
        int o = __offset(6);
        return o != 0 ? obj.__assign(o + bb_pos, bb) : null;
    }

    public Dimension dimension() {
        return dimension(new Dimension());
    }

    public Dimension dimension(Dimension obj) {
        int o = __offset(8);
        return o != 0 ? obj.__assign(o + bb_pos, bb) : null;
    }

    public Content content() {
        return content(new Content());
    }

    public Content content(Content obj) {
        int o = __offset(10);
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public Property properties(int j) {
        return properties(new Property(), j);
    }

    public Property properties(Property obj, int j) {
        int o = __offset(12);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int propertiesLength() {
        int o = __offset(12);
        return o != 0 ? __vector_len(o) : 0;
    }

    public int effects(int j) {
        int o = __offset(14);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public int effectsLength() {
        int o = __offset(14);
        return o != 0 ? __vector_len(o) : 0;
    }

    public int maskSizes(int j) {
        int o = __offset(16);
        return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0;
    }

    public int maskSizesLength() {
        int o = __offset(16);
        return o != 0 ? __vector_len(o) : 0;
    }

    public int parent() {
        int o = __offset(18);
        return o != 0 ? bb.getInt(o + bb_pos) : -1;
    }

    public static void startSceneNode(FlatBufferBuilder builder) {
        builder.startTable(8);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(0, nameOffset, 0);
    }

    public static void addPosition(FlatBufferBuilder builder, int positionOffset) {
        builder.addStruct(1, positionOffset, 0);
    }

    public static void addDimension(FlatBufferBuilder builder, int dimensionOffset) {
        builder.addStruct(2, dimensionOffset, 0);
    }

    public static void addContent(FlatBufferBuilder builder, int contentOffset) {
        builder.addOffset(3, contentOffset, 0);
    }

    public static void addProperties(FlatBufferBuilder builder, int propertiesOffset) {
        builder.addOffset(4, propertiesOffset, 0);
    }

    public static int createPropertiesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addEffects(FlatBufferBuilder builder, int effectsOffset) {
        builder.addOffset(5, effectsOffset, 0);
    }

    public static int createEffectsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void addMaskSizes(FlatBufferBuilder builder, int maskSizesOffset) {
        builder.addOffset(6, maskSizesOffset, 0);
    }

    public static int createMaskSizesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void addParent(FlatBufferBuilder builder, int parent) {
        builder.addInt(7, parent, -1);
    }

    public static int endSceneNode(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void finishSceneNodeBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }
}
