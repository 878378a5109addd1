/*
 * On a share click while the video view is visible, shares the file at donePath and keeps the
 * share button disabled for 200 ms.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import android.os.Handler
import android.view.View
import androidx.core.view.isVisible
import com.ralvovex.effectmotion.photoseffectfx.databinding.ExportActivityBinding
import com.ralvovex.effectmotion.photoseffectfx.utils.UtilsExtension

internal class ShareClickListener(
    private val binding: ExportActivityBinding, private val activity: ExportActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (binding.videoView?.isVisible != true) return
        // Disabling the button first stops repeated taps from starting several share requests
        // within that window.
        binding.buttonShare.isEnabled = false
        UtilsExtension.shareVideo(activity, activity.donePath)
        Handler().postDelayed({
            binding.buttonShare.isEnabled = true
        }, 200)
    }
}
