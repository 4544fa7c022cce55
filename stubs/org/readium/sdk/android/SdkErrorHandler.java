// Stand-in for the native Readium SDK's SdkErrorHandler: receives the problems EPub3 meets while opening a book.
package org.readium.sdk.android;

public interface SdkErrorHandler {
    /**
     * @param msg       what went wrong
     * @param isWarning true when the book still opened
     * @return true when the message was handled
     */
    boolean handleSdkError(String msg, boolean isWarning);
}
