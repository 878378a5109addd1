/*
 * Opens the MyDraft screen from the home screen only after storage read and write permissions are
 * granted, asking for them in a coroutine tied to the activity's lifecycle.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.home

import android.Manifest
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralvovex.effectmotion.photoseffectfx.utils.navigateMyDraftActivity

class MyDraftClickListener(private val homeActivity: HomeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        homeActivity.apply {
            // Blocks repeat taps while the request is pending; requestPermissionReadWrite makes
            // the view clickable again whether or not access is granted.
            view.isClickable = false
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            try {
                lifecycleScope.launchWhenCreated {
                    requestPermissionReadWrite(this@apply, permissions, {
                        navigateMyDraftActivity()
                    }, view)
                }
            } catch (e: Exception) {
                view.isClickable = true
                Log.e(this::class.java.simpleName, "", e)
            }
        }
    }
}
