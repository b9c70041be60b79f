// Stand-in for the Cloverleaf runtime's scene data (the resources that a scene file names), outside code no registry serves:
// a FlatBuffers table of the scene file format, with the fields its callers in com.amazon.cloverleaf read.
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class ResourceCollection extends Table {
    public void __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public ResourceCollection __assign(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }

    public ImageResource imageResources(int j) {
        return imageResources(new ImageResource(), j);
    }

    public ImageResource imageResources(ImageResource obj, int j) {
        int o = __offset(4);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int imageResourcesLength() {
        int o = __offset(4);
        return o != 0 ? __vector_len(o) : 0;
    }

    public RawResource rawResources(int j) {
        return rawResources(new RawResource(), j);
    }

    public RawResource rawResources(RawResource obj, int j) {
        int o = __offset(6);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int rawResourcesLength() {
        int o = __offset(6);
        return o != 0 ? __vector_len(o) : 0;
    }

    public AudioResource audioResources(int j) {
        return audioResources(new AudioResource(), j);
    }

    public AudioResource audioResources(AudioResource obj, int j) {
        int o = __offset(8);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int audioResourcesLength() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }

    public FontResource fontResources(int j) {
        return fontResources(new FontResource(), j);
    }

    public FontResource fontResources(FontResource obj, int j) {
        int o = __offset(10);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int fontResourcesLength() {
        int o = __offset(10);
        return o != 0 ? __vector_len(o) : 0;
    }

    public SolidResource solidResources(int j) {
        return solidResources(new SolidResource(), j);
    }

    public SolidResource solidResources(SolidResource obj, int j) {
        int o = __offset(12);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int solidResourcesLength() {
        int o = __offset(12);
        return o != 0 ? __vector_len(o) : 0;
    }

    public LocalizedResources localizedResources(int j) {
        return localizedResources(new LocalizedResources(), j);
    }

    public LocalizedResources localizedResources(LocalizedResources obj, int j) {
        int o = __offset(14);
        return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int localizedResourcesLength() {
        int o = __offset(14);
        return o != 0 ? __vector_len(o) : 0;
    }

    public static void startResourceCollection(FlatBufferBuilder builder) {
        builder.startTable(6);
    }

    public static void addImageResources(FlatBufferBuilder builder, int imageResourcesOffset) {
        builder.addOffset(0, imageResourcesOffset, 0);
    }

    public static int createImageResourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addRawResources(FlatBufferBuilder builder, int rawResourcesOffset) {
        builder.addOffset(1, rawResourcesOffset, 0);
    }

    public static int createRawResourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addAudioResources(FlatBufferBuilder builder, int audioResourcesOffset) {
        builder.addOffset(2, audioResourcesOffset, 0);
    }

    public static int createAudioResourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addFontResources(FlatBufferBuilder builder, int fontResourcesOffset) {
        builder.addOffset(3, fontResourcesOffset, 0);
    }

    public static int createFontResourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addSolidResources(FlatBufferBuilder builder, int solidResourcesOffset) {
        builder.addOffset(4, solidResourcesOffset, 0);
    }

    public static int createSolidResourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addLocalizedResources(FlatBufferBuilder builder, int localizedResourcesOffset) {
        builder.addOffset(5, localizedResourcesOffset, 0);
    }

    public static int createLocalizedResourcesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int endResourceCollection(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
