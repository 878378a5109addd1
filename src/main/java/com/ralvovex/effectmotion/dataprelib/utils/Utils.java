package com.ralvovex.effectmotion.dataprelib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvovex.effectmotion.dataprelib.listener.AddToGalleryListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String TAG = Utils.class.getName();

    /**
     * Writes the bitmap as a JPEG into the working folder and returns its path, or "" when it
     * can not be written.
     */
    public static String storeImage(Context context, Bitmap bitmap) {
        File file = new File(FileUtils.getPathSavePicture(context), new Date().getTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getPath();
        } catch (IOException e) {
            Log.e(TAG, "storeImage: ", e);
            return "";
        }
    }

    /**
     * Shows the file at path, animated when it is a GIF. An empty path clears the view.
     */
    public static void loadImageGlide(Context context, ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(new File(path)).into(imageView);
    }

    public static void loadImageFromAsset(Context context, ImageView imageView, String assetPath) {
        Glide.with(context).load("file:///android_asset/" + assetPath).into(imageView);
    }

    /**
     * Copies an asset into the working folder under newName.
     */
    public static void copyFileAssets(Context context, String assetPath, String newName) {
        File outFile = new File(FileUtils.getPathSavePicture(context), newName);
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(outFile)) {
            copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "copyFileAssets: " + assetPath, e);
        }
    }

    public static void copyFile(Context context, String from, String to) {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "copyFile: " + from, e);
        }
    }

    /**
     * Copies what is left of in to out, up to the end of in. Neither stream is closed.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Lets the media scanner add the file to the gallery; the listener hears when it is done.
     */
    public static void addVideoToGallery(String path, Context context, AddToGalleryListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                (scannedPath, uri) -> listener.conpleteAddToGallery(scannedPath, uri));
    }

    /**
     * The extension with its dot, such as ".mp3", or "" when the name has none.
     */
    public static String getExtensionFromPath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * Milliseconds as the HH:mm:ss.SSS time that ffmpeg's -ss and -to take.
     */
    public static String getTimeFromMilisecond(long milliseconds) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", milliseconds / 3600000,
                milliseconds / 60000 % 60, milliseconds / 1000 % 60, milliseconds % 1000);
    }
}
