// Stand-in for iText's PdfDocument (com.itextpdf.kernel.pdf): gathers paragraphs of text and writes them with OpenPDF on close().
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.events.IEventHandler;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.PageSize;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPageEventHelper;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    private final PdfWriter writer;
    private final List<IEventHandler> endPageHandlers = new ArrayList<>();
    private final List<String> paragraphs = new ArrayList<>();
    private PageSize pageSize = PageSize.A4;
    private float marginTop = 36, marginRight = 36, marginBottom = 36, marginLeft = 36;
    private boolean closed;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    /** Only PdfDocumentEvent.END_PAGE is raised: after each page's text, before the next page. */
    public void addEventHandler(String type, IEventHandler handler) {
        if (PdfDocumentEvent.END_PAGE.equals(type)) {
            endPageHandlers.add(handler);
        }
    }

    public void setDefaultPageSize(PageSize pageSize) {
        this.pageSize = pageSize;
    }

    public void setMargins(float top, float right, float bottom, float left) {
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        marginLeft = left;
    }

    public void addParagraph(String text) {
        paragraphs.add(text);
    }

    /** Lays the paragraphs out on as many pages as they need and closes the writer's file. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        Document document = new Document(pageSize, marginLeft, marginRight, marginTop, marginBottom);
        com.lowagie.text.pdf.PdfWriter pdfWriter = com.lowagie.text.pdf.PdfWriter.getInstance(document, writer.outputStream);
        pdfWriter.setPageEvent(new PdfPageEventHelper() {
            @Override
            public void onEndPage(com.lowagie.text.pdf.PdfWriter pageWriter, Document pageDocument) {
                PdfDocumentEvent event = new PdfDocumentEvent(PdfDocumentEvent.END_PAGE,
                        pageWriter.getPageNumber(), pageSize, pageWriter.getDirectContent());
                for (IEventHandler handler : endPageHandlers) {
                    handler.handleEvent(event);
                }
            }
        });
        document.open();
        if (paragraphs.isEmpty()) {
            // A PDF needs a page, so an empty document gets one blank page.
            document.add(new Paragraph(" "));
        }
        for (String text : paragraphs) {
            document.add(new Paragraph(text));
        }
        document.close();
    }
}
