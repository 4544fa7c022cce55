// Stand-in for iText's ConverterProperties (com.itextpdf.html2pdf): the base URI of the HTML's relative links (kept; the stand-in converter loads no linked resources).
package com.itextpdf.html2pdf;

public class ConverterProperties {

    private String baseUri;

    public void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }
}
