// Stand-in for iText's HtmlConverter (com.itextpdf.html2pdf): turns HTML into plain paragraphs of text in a PdfDocument, without styles or images.
package com.itextpdf.html2pdf;

import com.itextpdf.kernel.pdf.PdfDocument;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlConverter {

    private static final Pattern HIDDEN = Pattern.compile(
            "<!--.*?-->|<(head|style|script)\\b[^>]*>.*?</\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BLOCK_TAG = Pattern.compile(
            "</?(p|div|br|h[1-6]|li|ul|ol|tr|table|blockquote|pre|hr|body|html)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ANY_TAG = Pattern.compile("<[^>]*>");
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    /** Each block element (p, div, br, headings, list items, ...) starts a paragraph; the document is closed after. */
    public static void convertToPdf(String html, PdfDocument pdfDocument, ConverterProperties converterProperties) {
        String text = HIDDEN.matcher(html).replaceAll("");
        text = text.replaceAll("\\s+", " ");
        text = BLOCK_TAG.matcher(text).replaceAll("\n");
        text = ANY_TAG.matcher(text).replaceAll("");
        for (String paragraph : text.split("\n")) {
            paragraph = decodeEntities(paragraph.trim());
            if (!paragraph.isEmpty()) {
                pdfDocument.addParagraph(paragraph);
            }
        }
        pdfDocument.close();
    }

    private static String decodeEntities(String text) {
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer decoded = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String replacement;
            if (name.startsWith("#x") || name.startsWith("#X")) {
                replacement = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            } else if (name.startsWith("#")) {
                replacement = new String(Character.toChars(Integer.parseInt(name.substring(1))));
            } else {
                switch (name) {
                    case "amp": replacement = "&"; break;
                    case "lt": replacement = "<"; break;
                    case "gt": replacement = ">"; break;
                    case "quot": replacement = "\""; break;
                    case "apos": replacement = "'"; break;
                    case "nbsp": replacement = "\u00A0"; break;
                    case "copy": replacement = "\u00A9"; break;
                    // Named entities other than these seven stay as written, unlike iText, which
                    // decodes the full HTML entity set.
                    default: replacement = matcher.group(); break;
                }
            }
            matcher.appendReplacement(decoded, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(decoded);
        return decoded.toString();
    }
}
