package com.ralvovex.effectmotion.dataprelib.utils;

import java.io.Serializable;

/**
 * One audio file of the music browser: its path on the device and its media title. It is
 * Serializable because the browser hands it back to the detail screen as an intent extra.
 */
public class FileEntity implements Serializable {

    private String path;
    private String title;

    public FileEntity(String path, String title) {
        this.path = path;
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
