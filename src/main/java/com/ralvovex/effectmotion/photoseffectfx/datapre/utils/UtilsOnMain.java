package com.ralvovex.effectmotion.photoseffectfx.datapre.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Helpers of the detail and final screens.
 */
public class UtilsOnMain {

    /**
     * Opens the system chooser to send the video file at path to another app.
     */
    public static void shareVideo(Activity activity, String path) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/*");
        Uri fileUri = Uri.fromFile(new File(path));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        activity.startActivity(Intent.createChooser(sharingIntent, "Share video using"));
    }
}
