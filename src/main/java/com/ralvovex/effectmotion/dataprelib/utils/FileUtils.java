package com.ralvovex.effectmotion.dataprelib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The two folders of the photo-effect flow. Working files live in the app's own DCIM folder, so a
 * path holding the DCIM directory name is a file and not an asset. Finished videos go to the
 * public DCIM/photo_effects folder, shown to the user as "Gallery/photo_effects".
 */
public class FileUtils {

    private static final String FOLDER_SAVE_END = "photo_effects";

    public static String getPathSavePicture(Context context) {
        return makeDir(context.getExternalFilesDir(Environment.DIRECTORY_DCIM));
    }

    public static String getPathSavePictureEnd(Context context) {
        return makeDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), FOLDER_SAVE_END));
    }

    private static String makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
