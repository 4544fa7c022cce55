// Stand-in for iText's IEventHandler (com.itextpdf.kernel.events): what PdfDocument.addEventHandler takes.
package com.itextpdf.kernel.events;

public interface IEventHandler {
    void handleEvent(Event event);
}
