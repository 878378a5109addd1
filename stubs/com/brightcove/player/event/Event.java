// Stands in for Brightcove's Event: one player event, which a listener may stop or mark handled.
package com.brightcove.player.event;

public class Event {

    private final String type;
    private boolean defaultPrevented;
    private boolean stopped;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void preventDefault() {
        defaultPrevented = true;
    }

    public void stopPropagation() {
        stopped = true;
    }

    boolean isStopped() {
        return stopped;
    }
}
