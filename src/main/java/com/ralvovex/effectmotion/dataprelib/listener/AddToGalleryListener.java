package com.ralvovex.effectmotion.dataprelib.listener;

import android.net.Uri;

/**
 * Called once the media scanner has registered a file, with the uri it gave it (null when the scan
 * failed).
 */
public interface AddToGalleryListener {
    void conpleteAddToGallery(String path, Uri uri);
}
