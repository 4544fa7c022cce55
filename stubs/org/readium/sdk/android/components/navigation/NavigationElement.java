// Stand-in for the native Readium SDK's NavigationElement: a node of the table of contents (a heading without a link, or the root).
package org.readium.sdk.android.components.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationElement {
    private final String title;
    private final List<NavigationElement> children = new ArrayList<>();

    public NavigationElement(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<NavigationElement> getChildren() {
        return children;
    }
}
