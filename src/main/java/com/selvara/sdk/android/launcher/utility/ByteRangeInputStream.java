package com.selvara.sdk.android.launcher.utility;

import java.io.IOException;
import java.io.InputStream;

import org.readium.sdk.android.util.ResourceInputStream;

/**
 * An {@link InputStream} that allows for reading ranges from a {@link ResourceInputStream}.
 */
public class ByteRangeInputStream extends InputStream {
    protected final ResourceInputStream ris;
    private long rangeStart = 0;
    /**
     * Counts bytes returned since construction or the last reset. In range mode, it is
     * added to rangeStart to get the next read position.
     */
    private long bytesRead = 0;
    private boolean open = true;
    /**
     * The lock is supplied by the caller and held around every call into ris, so streams sharing
     * one ResourceInputStream do not interleave.
     */
    private final Object lock;
    private boolean rangeMode;

    /**
     * @param ris The ResourceInputStream to use for reading data.
     * @param rangeModeInitValue Whether the stream should be initialized in range mode.
     * @param threadLock A lock object to synchronize access to the ResourceInputStream.
     */
    public ByteRangeInputStream(ResourceInputStream ris, boolean rangeModeInitValue, Object threadLock) {
        rangeMode = rangeModeInitValue;
        this.ris = ris;
        lock = threadLock;
    }

    /**
     * Gets the number of bytes remaining in the resource.
     * @return The number of bytes as an <code>int</code>.
     */
    @Override
    public int available() {
        long availableBytes;

        synchronized (lock) {
            availableBytes = ris.available();
        }

        // Remaining bytes are ris.available() minus the bytes already read, clamped at 0. For
        // example, 1000 available with 1200 read gives 0.
        long remainingBytes = availableBytes - bytesRead;
        remainingBytes = remainingBytes < 0 ? 0 : remainingBytes;

        return (int) remainingBytes;
    }

    @Override
    public void close()  {
        // The flag is cleared before closing ris, so later reads return -1.
        open = false;

        synchronized (lock) {
            ris.close();
        }
    }

    @Override
    public int read() throws IOException {
        if (open) {
            byte[] readReturn = new byte[1];
            int bytesRead = read(readReturn);
            if (bytesRead == 1) {
                // The mask turns byte 0xFF into 255 instead of -1, which would otherwise read as
                // end of stream.
                return readReturn[0] & 0xFF;
            }
        }

        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        // Callers must pass offset 0. Data always lands at the start of the buffer.
        if (offset != 0) {
            throw new IOException("Offset parameter can only be zero");
        }
        // A zero-length request or a closed stream reports end of stream (-1) rather than 0.
        if (byteCount == 0 || !open) {
            return -1;
        }
        int bytesRead = 0;
        synchronized (lock) {
            if (rangeMode) {
                // Range mode reads at the absolute position rangeStart + bytesRead. Otherwise ris
                // continues sequentially.
                bytesRead = (int) ris.getRangeBytesX(rangeStart + this.bytesRead, byteCount, buffer);
            }
            else {
                bytesRead = (int) ris.readX(byteCount, buffer);
            }
        }
        this.bytesRead += bytesRead;
        // Zero bytes from ris is reported as end of stream.
        return bytesRead != 0 ? bytesRead : -1;
    }

    /**
     * Resets this <code>ByteRangeInputStream</code> to the beginning of the stream's data.
     */
    @Override
    public synchronized void reset() {
        // In range mode, a reset only rewinds the counters. Otherwise ris itself is reset under
        // the lock.
        if (rangeMode){
            rangeStart = 0;
            bytesRead = 0;
        } else {
            synchronized (lock) {
                ris.reset();
            }
            bytesRead = 0;
        }
    }

    @Override
    public long skip(long byteCount) {
        if (rangeMode){
            // In range mode, skip only moves rangeStart and always reports the full byteCount as
            // skipped.
            this.rangeStart += byteCount;
        } else if (byteCount != 0) {
            synchronized (lock) {
                return ris.skip(byteCount);
            }
        }
        return byteCount;
    }
}
