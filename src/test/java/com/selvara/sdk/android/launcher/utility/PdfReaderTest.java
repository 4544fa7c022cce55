/*
 * Checks that a downloaded, encrypted PDF opened from the library shelf reaches MuPDFActivity as a
 * decrypted copy. The EpubReaderFragmentTest helpers place the encrypted file and tap its cover.
 * The test then compares the copy byte for byte with the plain book, opens the viewer on the same
 * intent and searches its on-screen texts.
 */
package com.selvara.sdk.android.launcher.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.selvara.sdk.android.launcher.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import r2.ebc.lib.reader.EpubReaderFragmentTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A downloaded PDF opens in the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

    private static final String PDF = "102_income_tax_guideaaapng.pdf";

    /**
     * Collects the text of every TextView under view, depth first and parent before children; a
     * view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void downloadedPdfOpensDecryptedInTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EpubReaderFragmentTest.downloaded(app, PDF);
        Intent open = EpubReaderFragmentTest.tapCover(app, "Income tax guide");
        assertEquals(MuPDFActivity.class.getName(), open.getComponent().getClassName());
        // The decrypted copy is the file name with a tmp prefix, inside APP_STORAGE, for example
        // tmp102_income_tax_guideaaapng.pdf.
        File plain = new File(AppController.APP_STORAGE, "tmp" + PDF);
        // The intent's data must be the bare absolute path, with no scheme in front.
        assertEquals(plain.getAbsolutePath(), open.getData().toString());
        assertArrayEquals(Files.readAllBytes(EpubReaderFragmentTest.plainBook(PDF)), Files.readAllBytes(plain.toPath()));
        Activity viewer = Robolectric.buildActivity(MuPDFActivity.class, open).setup().get();
        // The viewer must show the copy's file name and the page count "3 pages" somewhere among
        // its text views.
        assertTrue(texts(viewer.getWindow().getDecorView()).containsAll(List.of("tmp" + PDF, "3 pages")));
    }
}
