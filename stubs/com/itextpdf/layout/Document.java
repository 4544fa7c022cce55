// Stand-in for iText's layout Document (com.itextpdf.layout): sets a PdfDocument's page size and margins, and closes it.
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;

public class Document {

    private final PdfDocument pdfDocument;

    public Document(PdfDocument pdfDocument, PageSize pageSize) {
        this.pdfDocument = pdfDocument;
        pdfDocument.setDefaultPageSize(pageSize);
    }

    /** In points: top, right, bottom, left. */
    public void setMargins(float top, float right, float bottom, float left) {
        pdfDocument.setMargins(top, right, bottom, left);
    }

    public void close() {
        pdfDocument.close();
    }
}
