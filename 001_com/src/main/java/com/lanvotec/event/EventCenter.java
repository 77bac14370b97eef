/*
 * Maps each observer to the set of event names it asked for, under the class lock. post collects
 * the observers whose set holds the event's name and calls them after the lock is released, on the
 * posting thread, in the order they were first added.
 */
package com.lanvotec.event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * The SDK's event bus: an observer hears the events named when it was added, on the thread that
 * posts them; the Event arrives as update's data.
 */
public class EventCenter {
    private static final Map<Observer, Set<String>> observers = new LinkedHashMap<>();

    /**
     * Adding the same observer again only adds a name to its set, so it still hears each event
     * once.
     */
    public static synchronized void addObserver(Observer observer, String eventName) {
        Set<String> names = observers.get(observer);
        if (names == null) {
            names = new HashSet<>();
            observers.put(observer, names);
        }
        names.add(eventName);
    }

    public static synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public static void broadcast(String eventName) {
        post(new Event(eventName));
    }

    public static void post(Event event) {
        ArrayList<Observer> hearing = new ArrayList<>();
        synchronized (EventCenter.class) {
            for (Map.Entry<Observer, Set<String>> entry : observers.entrySet()) {
                if (entry.getValue().contains(event.name)) {
                    hearing.add(entry.getKey());
                }
            }
        }
        // Calling outside the lock lets an update add or remove observers without changing the map
        // in the middle of iteration.
        for (Observer observer : hearing) {
            observer.update(null, event);
        }
    }
}
