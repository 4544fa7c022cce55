// Stand-in for code-scanner's CodeScanner (com.budiyev.android.codescanner): no camera; decodeText hands a given text to the callback while the preview runs.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;

public class CodeScanner {

    private DecodeCallback decodeCallback;
    private boolean previewActive;

    /** The view would show the camera preview; there is no camera here. */
    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    /**
     * Takes the place of a code read by the camera: while the preview runs, hands the text to the
     * decode callback as a QR code result. As after a camera scan, the preview then stops until
     * startPreview is called again. Returns whether the callback got it.
     */
    public boolean decodeText(String text) {
        if (!previewActive || decodeCallback == null) {
            return false;
        }
        previewActive = false;
        decodeCallback.onDecoded(new Result(text, text.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE));
        return true;
    }
}
