// Stand-in for iText's PdfDocumentEvent (com.itextpdf.kernel.events): the end of a page, with OpenPDF's canvas to draw a header or footer on.
package com.itextpdf.kernel.events;

import com.itextpdf.kernel.geom.PageSize;
import com.lowagie.text.pdf.PdfContentByte;

public class PdfDocumentEvent extends Event {

    public static final String END_PAGE = "EndPdfPage";

    private final int pageNumber;
    private final PageSize pageSize;
    private final PdfContentByte canvas;

    public PdfDocumentEvent(String type, int pageNumber, PageSize pageSize, PdfContentByte canvas) {
        super(type);
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.canvas = canvas;
    }

    /** Counted from 1. */
    public int getPageNumber() {
        return pageNumber;
    }

    public PageSize getPageSize() {
        return pageSize;
    }

    /** Draws over the page's content, in points from the bottom left corner. */
    public PdfContentByte getCanvas() {
        return canvas;
    }
}
