package com.ralvovex.effectmotion.photoseffectfx.utils

import android.content.Intent
import com.ralvovex.effectmotion.photoseffectfx.R
import com.ralvovex.effectmotion.photoseffectfx.datapre.activity.MySavedActivity
import com.ralvovex.effectmotion.photoseffectfx.screens.home.HomeActivity

// Opens the saved list screen with the videos of the saved folder.
fun HomeActivity.navigateMySavedActivity() {
    val intent = Intent(this, MySavedActivity::class.java)
    intent.putStringArrayListExtra("extra_videos", ArrayList(ImageExtension.getMySavedFiles(this)))
    startActivity(intent)
}

// Opens the same screen with the draft videos, the exports left unsaved in their editor folders.
fun HomeActivity.navigateMyDraftActivity() {
    val intent = Intent(this, MySavedActivity::class.java)
    intent.putStringArrayListExtra("extra_videos", ArrayList(ImageExtension.getMyDraftFiles(this)))
    intent.putExtra("extra_title", R.string.home_my_drafts)
    startActivity(intent)
}
