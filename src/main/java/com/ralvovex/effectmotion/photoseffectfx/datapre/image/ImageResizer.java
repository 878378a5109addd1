package com.ralvovex.effectmotion.photoseffectfx.datapre.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvovex.effectmotion.photoseffectfx.datapre.image.operations.ResizeMode;

import java.io.File;

/**
 * Decodes an image file and scales it to a given size.
 */
public class ImageResizer {

    /**
     * Returns the image of file scaled to width x height as mode says, or null when the file can
     * not be decoded.
     */
    public static Bitmap resize(File file, int width, int height, ResizeMode mode) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = bitmap;
        if (mode == ResizeMode.FIT_EXACT) {
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
