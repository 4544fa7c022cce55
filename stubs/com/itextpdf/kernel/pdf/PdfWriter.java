// Stand-in for iText's PdfWriter (com.itextpdf.kernel.pdf): the file that a PdfDocument is written to.
package com.itextpdf.kernel.pdf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PdfWriter {

    final OutputStream outputStream;

    public PdfWriter(File file) throws FileNotFoundException {
        outputStream = new FileOutputStream(file);
    }

    public void close() throws IOException {
        outputStream.close();
    }
}
