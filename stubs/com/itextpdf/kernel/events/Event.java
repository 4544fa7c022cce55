// Stand-in for iText's Event (com.itextpdf.kernel.events): an event of a named type.
package com.itextpdf.kernel.events;

public class Event {

    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
