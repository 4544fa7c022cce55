// Stand-in for the native Readium SDK's Container: the opened EPUB zip and the package that META-INF/container.xml names.
package org.readium.sdk.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Element;

public class Container {
    private final long nativePtr;
    private final ZipFile zip;
    private final Package defaultPackage;

    /**
     * The zip stays open, so the book can still be read after its file has been deleted.
     */
    Container(String path, long nativePtr) throws Exception {
        this.nativePtr = nativePtr;
        zip = new ZipFile(path);
        try {
            ZipEntry entry = zip.getEntry("META-INF/container.xml");
            if (entry == null) {
                throw new IOException("no META-INF/container.xml");
            }
            Element rootfile;
            try (InputStream in = zip.getInputStream(entry)) {
                rootfile = Package.first(Package.parseXml(in).getDocumentElement(), "rootfile");
            }
            if (rootfile == null || rootfile.getAttribute("full-path").isEmpty()) {
                throw new IOException("container.xml names no package");
            }
            defaultPackage = new Package(zip, rootfile.getAttribute("full-path"));
        } catch (Exception e) {
            zip.close();
            throw e;
        }
    }

    /** A number that tells this container apart from every other one opened in this process. */
    public long getNativePtr() {
        return nativePtr;
    }

    public Package getDefaultPackage() {
        return defaultPackage;
    }

    void close() {
        try {
            zip.close();
        } catch (IOException e) {
            EPub3.report("Cannot close the book: " + e, true);
        }
    }
}
