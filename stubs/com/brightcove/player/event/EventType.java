// Stands in for Brightcove's EventType: the names of the player's events.
package com.brightcove.player.event;

public class EventType {
    public static final String COMPLETED = "completed";
    public static final String SET_VIDEO_STILL = "setVideoStill";
}
