package com.ralvovex.effectmotion.dataprelib.utils;

import android.util.Log;

/**
 * Writes debug messages to logcat at error level.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
