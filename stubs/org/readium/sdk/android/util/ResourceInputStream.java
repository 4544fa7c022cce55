// Stand-in for the native Readium SDK's ResourceInputStream: the bytes of one resource of the book, read in order or by range.
package org.readium.sdk.android.util;

public class ResourceInputStream {
    private final byte[] data;
    private int position;
    private boolean closed;

    public ResourceInputStream(byte[] data) {
        this.data = data;
    }

    /** The whole length of the resource, however much has been read. */
    public long available() {
        return data.length;
    }

    /** Reads up to byteCount bytes from the current position into the start of buffer. */
    public long readX(int byteCount, byte[] buffer) {
        int count = copy(position, byteCount, buffer);
        position += count;
        return count;
    }

    /** Reads up to byteCount bytes from offset into the start of buffer; 0 past the end. */
    public long getRangeBytesX(long offset, int byteCount, byte[] buffer) {
        return offset >= data.length ? 0 : copy((int) offset, byteCount, buffer);
    }

    public void reset() {
        position = 0;
    }

    public long skip(long byteCount) {
        long count = Math.max(0, Math.min(byteCount, data.length - position));
        position += (int) count;
        return count;
    }

    public void close() {
        closed = true;
    }

    private int copy(int offset, int byteCount, byte[] buffer) {
        if (closed) {
            return 0;
        }
        int count = Math.max(0, Math.min(Math.min(byteCount, buffer.length), data.length - offset));
        System.arraycopy(data, offset, buffer, 0, count);
        return count;
    }
}
