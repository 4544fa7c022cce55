// Stand-in for the native Readium SDK's EPub3 entry point: opens and closes EPUB files through the JDK's zip and XML parsers.
package org.readium.sdk.android;

public final class EPub3 {
    private static SdkErrorHandler sdkErrorHandler;
    private static long lastNativePtr;

    private EPub3() {
    }

    public static void setSdkErrorHandler(SdkErrorHandler handler) {
        sdkErrorHandler = handler;
    }

    /**
     * Opens the EPUB at path. Returns null when it is no readable EPUB; the reason goes to the
     * error handler.
     */
    public static Container openBook(String path) {
        try {
            return new Container(path, nextNativePtr());
        } catch (Exception e) {
            report("Cannot open " + path + ": " + e, false);
            return null;
        }
    }

    public static void closeBook(Container container) {
        if (container != null) {
            container.close();
        }
    }

    static void report(String msg, boolean isWarning) {
        SdkErrorHandler handler = sdkErrorHandler;
        if (handler != null) {
            handler.handleSdkError(msg, isWarning);
        }
    }

    private static synchronized long nextNativePtr() {
        return ++lastNativePtr;
    }
}
