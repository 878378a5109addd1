// Stands in for Brightcove's EventListener: receives the player's events.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
