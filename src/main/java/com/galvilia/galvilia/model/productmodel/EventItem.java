/*
 * Wraps one Event as a row whose getType returns TYPE_SPECIFICATION, the value that separates it
 * from HeaderItem rows.
 */
package com.galvilia.galvilia.model.productmodel;

/**
 * Specification row of the grouped specification list.
 */
public class EventItem extends ListItem {

    private Event event;

    public EventItem(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public int getType() {
        return TYPE_SPECIFICATION;
    }
}
