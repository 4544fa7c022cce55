// Stand-in for the native Readium SDK's NavigationPoint: a table of contents entry that links into the book.
package org.readium.sdk.android.components.navigation;

public class NavigationPoint extends NavigationElement {
    private final String content;

    public NavigationPoint(String title, String content) {
        super(title);
        this.content = content;
    }

    /** The target, relative to the package document, with any #fragment. */
    public String getContent() {
        return content;
    }
}
