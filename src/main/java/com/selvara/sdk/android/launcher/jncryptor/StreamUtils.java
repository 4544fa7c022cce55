package com.selvara.sdk.android.launcher.jncryptor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

class StreamUtils
{
	/**
	 * Call {@link InputStream#read(byte[], int, int)} until either the buffer
	 * is full or the end of the {@link InputStream} is reached.
	 * 
	 * @param inputStream
	 * @param buffer
	 * @return Number of bytes read
	 * @throws IOException
	 */
	static int readFully(InputStream inputStream, byte[] buffer)
			throws IOException
	{
        // offset counts the bytes filled so far and is also the return value.
        int offset = 0;
        int bytesRead;
        // A single read may return fewer bytes than asked, so the loop keeps reading into the
        // unfilled tail. A zero-length buffer returns 0 without reading.
        while ( offset < buffer.length
                && (bytesRead = inputStream.read(buffer, offset, buffer.length - offset)) != -1 )
        {
            offset += bytesRead;
        }
        // This is less than buffer.length only when the stream ended first.
        return offset;
    }
	
	/**
	 * Same as readFully, but a short read becomes an EOFException.
	 */
	static void readFullyOrThrow(InputStream inputStream, byte[] buffer)
			throws IOException
	{
		int bytesRead = readFully(inputStream, buffer);
		// For example, an 8-byte buffer on a stream with 5 bytes left throws "Expected 8 bytes but
		// read 5 bytes."
		if ( bytesRead != buffer.length ) {
			throw new EOFException(String.format(
					"Expected %d bytes but read %d bytes.", buffer.length,
					bytesRead));
		}
	}
}
