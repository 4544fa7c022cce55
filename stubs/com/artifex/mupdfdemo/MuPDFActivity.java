// Stand-in for MuPDF's viewer activity (com.artifex.mupdfdemo): shows the given PDF's name and page count, renders no pages.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String name = getIntent().getStringExtra("docname");
        if (name == null && uri != null) {
            name = uri.getLastPathSegment();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView nameView = new TextView(this);
        nameView.setText(name);
        TextView pagesView = new TextView(this);
        pagesView.setText(describePages(uri));
        layout.addView(nameView);
        layout.addView(pagesView);
        setContentView(layout);
    }

    /** Opens the document (a plain path, a file: or a content: uri) and tells its page count. */
    private String describePages(Uri uri) {
        if (uri == null) {
            return "No document given";
        }
        try (ParcelFileDescriptor descriptor = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY)
                : getContentResolver().openFileDescriptor(uri, "r");
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int count = renderer.getPageCount();
            return count == 1 ? "1 page" : count + " pages";
        } catch (Exception e) {
            // PdfRenderer refuses password-protected files and anything that is not a PDF.
            return "Cannot open the document: " + e.getMessage();
        }
    }
}
