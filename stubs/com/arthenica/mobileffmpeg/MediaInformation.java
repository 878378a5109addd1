// Stand-in for Mobile FFmpeg's MediaInformation class: the probed duration of a file.
package com.arthenica.mobileffmpeg;

public class MediaInformation {

    private final Long duration;

    MediaInformation(Long duration) {
        this.duration = duration;
    }

    /** Duration in milliseconds. */
    public Long getDuration() {
        return duration;
    }
}
