// Stand-in for iText's PageSize (com.itextpdf.kernel.geom): a page's width and height in points, as an OpenPDF rectangle.
package com.itextpdf.kernel.geom;

import com.lowagie.text.Rectangle;

public class PageSize extends Rectangle {

    public static final PageSize A4 = new PageSize(595, 842);

    public PageSize(float width, float height) {
        super(width, height);
    }
}
