// Stand-in for MuPDF's viewer activity (com.artifex.mupdfdemo): shows the given PDF's name and page count, renders no pages.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;

import java.io.FileInputStream;
import java.io.InputStream;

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

    /** Opens the document (a plain path, a file: or a content: uri) with OpenPDF and tells its page count. */
    private String describePages(Uri uri) {
        if (uri == null) {
            return "No document given";
        }
        try (InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
             PdfReader reader = new PdfReader(in)) {
            int count = reader.getNumberOfPages();
            return count == 1 ? "1 page" : count + " pages";
        } catch (Exception e) {
            // OpenPDF refuses password-protected files and anything that is not a PDF.
            return "Cannot open the document: " + e.getMessage();
        }
    }
}
