// Stands in for Brightcove's EventEmitter: hands each event to the listeners of its type and of "*".
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.List;

public class EventEmitter {

    private static final String ANY = "*";

    private final List<String> types = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();

    // Returns a token for the listener, its place in registration order.
    public int on(String type, EventListener listener) {
        types.add(type);
        listeners.add(listener);
        return listeners.size() - 1;
    }

    public void emit(String type) {
        Event event = new Event(type);
        for (int i = 0; i < listeners.size() && !event.isStopped(); i++) {
            if (types.get(i).equals(type) || types.get(i).equals(ANY)) {
                listeners.get(i).processEvent(event);
            }
        }
    }
}
