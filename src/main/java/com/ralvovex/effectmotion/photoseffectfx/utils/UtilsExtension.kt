package com.ralvovex.effectmotion.photoseffectfx.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ralvovex.effectmotion.photoseffectfx.R
import java.io.File

object UtilsExtension {
    /**
     * Offers the video to the apps that take one, through the chooser.
     */
    fun shareVideo(activity: Activity, path: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "video/*"
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.export_share_using)))
    }
}
