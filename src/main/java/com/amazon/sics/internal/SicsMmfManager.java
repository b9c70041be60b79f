/*
 * Owns the memory-mapped file that backs the image cache and computes where each block lives in
 * it. The file starts with a 20-byte header of five ints: format version, block count, padded
 * width, padded height and mode index. One 532-byte header per block follows, then the pixel
 * content of every block at 4 bytes per pixel. The constructor validates the config, maps the
 * whole file read-write and checks the stored header against the config; a mismatch or read
 * failure makes it close, delete and recreate the file with a fresh header. Callers then read
 * block positions and the shared buffer, and shutdown closes the file.
 */
package com.amazon.sics.internal;

import com.amazon.sics.deprecated.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Creates and manages the MMF buffer.
 * 
 */
final class SicsMmfManager {
	/** Bytes per pixel in the pixel content of the MMF blocks. */
	private static final int BYTES_PER_PIXEL = 4;
	private static final String INTERNAL_TAG = Tag.getTag(SicsMmfManager.class);
	/** Maximum size of a file identifier. */
	private static final int MAX_FILE_IDENTIFIER_LENGTH = 500;
	private static final FileChannel.MapMode MAP_MODE = FileChannel.MapMode.READ_WRITE;
	/** MMF file version. */
	private static final int VERSION = 10;

	/** Size of the file header written in the beginning of the file. */
	private static final int FILE_HEADER_SIZE = 5 * 4;
	/** Size of a block header (bytes). */
	private static final int BLOCK_HEADER_SIZE = 532;

	private final SicsInternalConfig config;
	private final Logger log;
	private final int firstBlockContentPosition;
	private MappedByteBuffer mmfBuffer;
	private RandomAccessFile mmfFile;

	/** Constructs a new instance where the MMF has a max size determined by the size of pool. The path is taken
	 * from the provided configuration.
	 * @param config the internal configuration
	 * @throws IllegalArgumentException thrown if config is null, filename is null or the pool size is 0
	 */
	public SicsMmfManager(final SicsInternalConfig config) throws IllegalArgumentException {
		if (config == null) {
			throw new IllegalArgumentException("Config cannot be null.");
		} else if (config.getCsrCacheFile().getName() == null) {
			throw new IllegalArgumentException("MMF filename cannot be null.");
		} else if (config.getCsrCacheSize() <= 0) {
			throw new IllegalArgumentException("Cannot create a MMF manager for a pool size of 0.");
		}

		this.config = config;
		this.log = new Logger(INTERNAL_TAG, config.getName(), config.getLogLevel());
		// All block headers sit before any content; for example, with 2 blocks the first content
		// starts at 20 + 532 * 2 = 1084.
		this.firstBlockContentPosition = FILE_HEADER_SIZE + BLOCK_HEADER_SIZE * config.getCsrCacheSize();

		init();
	}

	/**
	 * Reads the five header ints in the order writeHeader writes them and stops at the first
	 * mismatch; any exception, whether a mismatch or a read past the buffer, makes it return
	 * false, which init treats as an incompatible file.
	 */
	private boolean checkCompatible() {
		mmfBuffer.position(0);
		int actualVersion = 0;
		int actualNumBlocks = 0;
		int actualWidth = 0;
		int actualHeight = 0;
		int actualMode = 0;
		try {
			actualVersion = mmfBuffer.getInt();
			if (getFormatVersion() != actualVersion) {
				throw new MismatchException("format version", actualVersion, getFormatVersion());
			}
			actualNumBlocks = mmfBuffer.getInt();
			if (getNumBlocks() != actualNumBlocks) {
				throw new MismatchException("size", actualNumBlocks, getNumBlocks());
			}
			actualWidth = mmfBuffer.getInt();
			if (config.getPaddedImageMaxWidth() != actualWidth) {
				throw new MismatchException("format version", actualWidth, config.getPaddedImageMaxWidth());
			}
			actualHeight = mmfBuffer.getInt();
			if (config.getPaddedImageMaxHeight() != actualHeight) {
				throw new MismatchException("format version", actualHeight, config.getPaddedImageMaxHeight());
			}
			actualMode = mmfBuffer.getInt();
			if (config.getMode().getIndex() != actualMode) {
				throw new MismatchException("mode mismatch", actualMode, config.getMode().getIndex());
			}

			log.i("MMF compatibility check:");
			log.i("Format version:   %d", actualVersion);
			log.i("Number of blocks: %d", actualNumBlocks);
			log.i("Maximum width:    %d", actualWidth);
			log.i("Maximum height:   %d", actualHeight);
			return true;
		} catch (final Exception e) {
			log.i("Failed to read MMF file header: " + e.getMessage()
					+ " This is normal during OTA and first time execution.");
			return false;
		}
	}

	@SuppressWarnings("serial")
	private class MismatchException extends Exception {
		public MismatchException(final String parameter, final int actual, final int required) {
			super("MMF header mismatch (" + parameter + "): [current=" + actual + ", required=" + required + "]");
		}
	}
	
	/**
	 * Close failures are only logged, and the buffer reference is cleared so writeHeader refuses
	 * to run until openFile maps the file again.
	 */
	private void closeFile() {
		try {
			if (mmfFile != null) {
				mmfFile.close();
			}
		} catch (final Exception e) {
			log.w(e, "Failed to close MMF: ");
		}
		mmfBuffer = null;
	}

	public static int getBlockHeaderSize() {
		return BLOCK_HEADER_SIZE;
	}

	public static int getBytesPerPixel() {
		return BYTES_PER_PIXEL;
	}

	public static int getFileHeaderSize() {
		return FILE_HEADER_SIZE;
	}

	public static int getFormatVersion() {
		return VERSION;
	}

	public static int getMaxFileIdentifierLength() {
		return MAX_FILE_IDENTIFIER_LENGTH;
	}

	/**
	 * Runs from the constructor, so a manager that constructs without an exception has a mapped
	 * file whose header either matched the config or was just rewritten.
	 */
	private void init() {
		openFile();
		if (!checkCompatible()) {
			log.i("Incompatible MMF detected: deleting and recreating.");
			reset();
		}
	}

	private void openFile() {
		final File file = new File(getFilePath());

		// Create directories if needed
		final File parent = file.getParentFile();
		// Missing parent directories are created, and failure to create them aborts construction.
		if (!parent.exists() && !parent.mkdirs()) {
			throw new IllegalStateException(
					"Failed to create directory that should contain MMF: is the disk full or read-only?");
		}

		// Open the file in read/write mode
		try {
			mmfFile = new RandomAccessFile(file, "rw");
		} catch (final FileNotFoundException e) {
			throw new IllegalStateException(
					"Unable to create the file necessary for MMF caching: is the disk full?", e);
		}
		
		// Map the file into a direct byte buffer
		try {
			// Maps the full size computed from the config, so a shorter existing file is extended
			// to that size by the channel.
			mmfBuffer = mmfFile.getChannel().map(MAP_MODE, 0, getFileSize());
		} catch (final IOException e) {
			try {
				// Close file if unable to map it into memory
				mmfFile.close();
			} catch (final IOException e1) {
				throw new IllegalStateException("Unable to close file used in MMF cache: ", e1);
			}
			// The file is closed before throwing, so a failed mapping leaves no open handle
			// behind.
			throw new IllegalStateException("Unable to map file to memory: ", e);
		}
	}

	/**
	 * Closing first releases the file handle before the delete; a failed delete is only logged,
	 * after which the file is reopened and its header overwritten anyway.
	 */
	private void reset() {
		// Close the file
		closeFile();
		
		// Delete the file
		final File file = new File(getFilePath());
		if (file.exists()) {
			log.w("Deleting MMF.");
			if (!file.delete()) {
				log.w("Failed to delete MMF file!");
			}
		}

		// Recreate the file
		openFile();
		writeHeader();
	}

	private void writeHeader() {
		if (mmfBuffer == null) {
			throw new IllegalStateException("Cannot write header if MMF buffer is null!");
		}

		// Set the file to the beginning 
		mmfBuffer.position(0);
		mmfBuffer.putInt(getFormatVersion());
		mmfBuffer.putInt(getNumBlocks());
		mmfBuffer.putInt(config.getPaddedImageMaxWidth());
		mmfBuffer.putInt(config.getPaddedImageMaxHeight());
		mmfBuffer.putInt(config.getMode().getIndex());
	}

	public final int getBlockContentPosition(final int index) {
		if (index >= getNumBlocks()) {
			throw new IllegalArgumentException("Index out of bounds");
		}
		// Each block's content follows the previous one; with a padded 4x4 maximum a block holds 4
		// * 4 * 4 = 64 bytes, so block 1 starts at 1084 + 64 = 1148.
		return firstBlockContentPosition + getBlockContentSize() * index;
	}

	public final int getBlockContentSize() {
		return config.getPaddedImageMaxWidth() * config.getPaddedImageMaxHeight() * getBytesPerPixel();
	}

	public final int getBlockHeaderPosition(final int index) {
		if (index >= getNumBlocks()) {
			throw new IllegalArgumentException("Index out of bounds");
		}
		// Block headers are packed right after the file header: block 0 sits at 20 and block 1 at
		// 20 + 532 = 552.
		return getFileHeaderSize() + getBlockHeaderSize() * index;
	}

	public final String getFilePath() {
		return config.getCsrCacheFile().getAbsolutePath();
	}

	public final int getFileSize() {
		// For 2 blocks of 64 content bytes this gives 20 + (532 + 64) * 2 = 1212, which equals the
		// end of block 1's content at 1148 + 64.
		return getFileHeaderSize() + (getBlockHeaderSize() + getBlockContentSize()) * getNumBlocks();
	}

	public final ByteBuffer getMmfBuffer() {
		// The mapping is shared with every buffer built from it and is null after closeFile.
		return mmfBuffer;
	}

	public final int getNumBlocks() {
		// The block count is the configured cache size, which the constructor requires to be
		// positive.
		return config.getCsrCacheSize();
	}

	public void shutdown() {
		closeFile();
	}
}
