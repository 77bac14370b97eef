package com.lanvotec.event;

/**
 * A named event posted through EventCenter, with what it carries.
 */
public class Event {
    public final String name;
    public Object data;
    public Object object;

    public Event(String name) {
        this.name = name;
    }

    public boolean matches(String eventName) {
        return name.equals(eventName);
    }
}
