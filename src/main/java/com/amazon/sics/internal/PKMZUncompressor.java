/*
 * Reads an image buffer that starts either with a PKMZ wrapper header or directly with a PKM
 * header, matched against the byte constants. The constructor finds the wrapper size (0 for plain
 * PKM), reads the original width and height, and decides whether the payload must be unzipped.
 * uncompress then fills a destination buffer, either by unzipping through ImageDecoder or by
 * copying the bytes from dataPosition. getDataSize gives the encoded ETC1 size from the padded
 * dimensions.
 */
package com.amazon.sics.internal;

import android.opengl.ETC1;
import android.util.Log;

import com.amazon.tv.image.decoder.ImageDecoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class PKMZUncompressor
{
    private static final String TAG = Tag.getTag(PKMZUncompressor.class);
    private static final byte[] PKM_HEADER = new byte[] { 0x50, 0x4b, 0x4d, 0x20, 0x32, 0x30 };
    private static final byte[] PKMZ_HEADER = new byte[] { 0x50, 0x4b, 0x4d, 0x5a };
    // Size in bytes of a full PKM header
    private static final int PKM_HEADER_SIZE = 16;

    private final ByteBuffer buffer;
    private int dataPosition = 0;
    private int pkmzHeaderSize = 0;
    private boolean shouldUncompress = false;
    private int width = 0;
    private int height = 0;

    public PKMZUncompressor(ByteBuffer buffer)
    {
        this.buffer = buffer;

        // -1 means neither header matched, and 0 means a plain PKM header with no wrapper.
        pkmzHeaderSize = getPKMZHeaderSize(buffer);
        if (pkmzHeaderSize == -1)
        {
            throw new RuntimeException("Not a PKMZ or PKM file");
        }

        if (pkmzHeaderSize == 0)
        {
            // Straight copy from buffer to buffer
            dataPosition = PKM_HEADER_SIZE;
            width = getIntAt(buffer, pkmzHeaderSize + 12);
        }
        else
        {
            // The compression type is read from absolute byte 14, which lies inside the wrapper
            // header.
            byte compressionType = buffer.get(14);
            dataPosition = pkmzHeaderSize + PKM_HEADER_SIZE;
            switch (compressionType)
            {
                case 0: // No Compression
                    width = getIntAt(buffer, pkmzHeaderSize + 12);
                    break;
                case 1: // Need to decompress
                    shouldUncompress = true;
                    // Only the first 16 unzipped bytes, the inner header, are inflated into a
                    // temporary direct buffer to read the sizes. That buffer is freed on both the
                    // success and the failure path.
                    buffer.rewind();
                    ByteBuffer header = ImageDecoder.createDirectByteBuffer(PKM_HEADER_SIZE);
                    if (ImageDecoder.unzip(buffer, pkmzHeaderSize, buffer.remaining() - pkmzHeaderSize, header, 0, PKM_HEADER_SIZE, 0))
                    {
                        width  = getIntAt(header, 12);
                        height = getIntAt(header, 14);
                    }
                    else
                    {
                        ImageDecoder.freeDirectByteBuffer(header);
                        throw new RuntimeException("Unable to unzip header contents");
                    }

                    ImageDecoder.freeDirectByteBuffer(header);
                    // Returns early so the height read from the unzipped header is not overwritten
                    // by the line after the switch.
                    return;
                default: throw new RuntimeException("Unsupported compression type");
            }
        }

        height = getIntAt(buffer, pkmzHeaderSize + 14);
    }
    
    private int getIntAt(ByteBuffer buffer, int pos)
    {
        // Reads two bytes as an unsigned big-endian value in 0..65535; for example, bytes 0x01 and
        // 0x02 give 258.
        long resp = (buffer.get(pos) & 0xFFL) << 8;
        resp |= (buffer.get(pos+1) & 0xFFL);
        return (int)resp;
    }

    private int getPKMZHeaderSize(ByteBuffer buffer)
    {
        ParamCheck.notNull(buffer);

        // View of the buffer starting at its current position
        ByteBuffer thisByteBuffer = buffer.slice();

        byte[] pkmzHeaderData = new byte[PKMZ_HEADER.length];
        byte[] headerSizeData = new byte[2];
        thisByteBuffer.get(pkmzHeaderData);

        // The two bytes after the wrapper magic hold the wrapper size, big-endian.
        if (Arrays.equals(pkmzHeaderData, PKMZ_HEADER))
        {
            thisByteBuffer.get(headerSizeData);
            return (int)(((headerSizeData[0] & 0xFF) << 8) | (headerSizeData[1] & 0xFF));
        }

        // Plain PKM file without PKMZ header
        if (Arrays.equals(pkmzHeaderData, Arrays.copyOfRange(PKM_HEADER, 0, 4 )))
        {
            // Plain PKM is recognized from the first four bytes of PKM_HEADER only.
            return 0;
        }
        else
        {
            return -1;
        }
    }

    private int getUnzippedContentSize()
    {
        // Equals getDataSize plus the 16-byte PKM header.
        return getDataSize() + PKM_HEADER_SIZE;
    }

    void free()
    {
    }

    /**
     *
     * @return Returns the minimum size of bytes required to decode
     */
    public int getDataSize()
    {
        int widthPadded = getIntAt(buffer, 10);
        int heightPadded = getIntAt(buffer, 12);
        // Sizes and type are read from fixed absolute offsets at the start of buffer, and type 3
        // doubles the result of ETC1.getEncodedDataSize.
        int texType = getIntAt(buffer, 8);

        // texture type 3 doubles the data size
        int multiplier = texType == 3 ? 2 : 1;
        int size = ETC1.getEncodedDataSize(widthPadded, heightPadded);
        return multiplier * size;
    }

    int getOriginalHeight()
    {
        return height;
    }

    public int getOriginalWidth()
    {
        return width;
    }

    /**
     * Takes the pkmz and converts into a pkm directly ready to be used by GLES
     * @return Returns true if the contents of the buffer can now be read
     */
    boolean uncompress(ByteBuffer dst)
    {
        buffer.rewind();
        dst.rewind();

        if (shouldUncompress)
        {
            // The length passed is getUnzippedContentSize() minus 16, which is exactly
            // getDataSize().
            return ImageDecoder.unzip(buffer, pkmzHeaderSize, buffer.remaining() - pkmzHeaderSize, dst, 0, getUnzippedContentSize() - PKM_HEADER_SIZE, PKM_HEADER_SIZE);
        }
        else
        {
            buffer.position(dataPosition);
            // Copying needs dst to hold every byte from dataPosition to the source limit;
            // otherwise nothing is copied and false is returned.
            if (buffer.remaining() > dst.remaining())
            {
                Log.e(TAG, "Dst buffer not long enough to hold unzipped contents");
                return false;
            }

            // put advances the positions of both buffers.
            dst.put(buffer);
            return true;
        }
    }
}
