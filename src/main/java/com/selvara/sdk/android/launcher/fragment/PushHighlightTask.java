/*
 * Builds a pushHighlight call from a selection's location, offsets, text, annotation type and
 * colour, and evaluates it in WebViewSearchFragment's shared web view. It passes itself to
 * HighlightResultCallback, which reads these fields back when the page returns a value.
 */
package com.selvara.sdk.android.launcher.fragment;

class PushHighlightTask implements Runnable {
    final int startOffset, endOffset;
    final String hashLocation, selectedText, annotationType, colorValue, productId;

    PushHighlightTask(String hashLocation, int startOffset, int endOffset,
                      String selectedText, String annotationType, String colorValue, String productId) {
        this.hashLocation = hashLocation;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.selectedText = selectedText;
        this.annotationType = annotationType;
        this.colorValue = colorValue;
        this.productId = productId;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeForJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the ones added for quotes and line breaks are not
        // doubled: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void run() {
        // A null field escapes to null and is written as the text null inside quotes.
        String jsString = "pushHighlight('" + escapeForJs(hashLocation) + "',"
                + startOffset + "," + endOffset + ",'"
                + escapeForJs(selectedText) + "', '" + escapeForJs(annotationType) + "', '" + escapeForJs(colorValue) + "')";
        WebViewSearchFragment.mWebview.evaluateJavascript(jsString, new HighlightResultCallback(this));
    }
}
