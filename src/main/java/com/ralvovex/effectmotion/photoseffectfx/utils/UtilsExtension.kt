package com.ralvovex.effectmotion.photoseffectfx.utils

import android.app.Activity
import com.ralvovex.effectmotion.photoseffectfx.datapre.utils.UtilsOnMain

object UtilsExtension {
    /**
     * Offers the video to the apps that take one, through the chooser, as the detail screens do.
     */
    fun shareVideo(activity: Activity, path: String) = UtilsOnMain.shareVideo(activity, path)
}
