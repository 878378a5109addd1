/*
 * Opens ImageSelectorActivity from the home screen once storage read and write permissions are
 * granted. The click disables the view, then a coroutine in the activity's lifecycle scope awaits
 * requestPermissionReadWrite, which starts the picker on grant and re-enables the view either way.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.home

import android.Manifest
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralvovex.effectmotion.dataprelib.picture_picker.view.ImageSelectorActivity

class SelectImageClickListener(
    private val homeActivity: HomeActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        homeActivity.apply {
            view.isClickable = false
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            try {
                lifecycleScope.launchWhenCreated {
                    requestPermissionReadWrite(this@apply, permissions, {
                        // this@apply is the HomeActivity, passed as the context that starts the
                        // picker; the remaining arguments are the same literals on every click.
                        ImageSelectorActivity.start(
                            this@apply,
                            1,
                            2,
                            false,
                            false,
                            false
                        )
                    }, view)
                }
            } catch (e: Exception) {
                view.isClickable = true
                Log.e(this::class.java.simpleName, "", e)
            }
        }
    }
}
