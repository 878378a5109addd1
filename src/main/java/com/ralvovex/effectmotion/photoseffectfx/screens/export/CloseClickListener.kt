/*
 * Turns a close click into a back press on the export activity, but only while the video view is
 * visible.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import android.view.View
import androidx.core.view.isVisible
import com.ralvovex.effectmotion.photoseffectfx.databinding.ExportActivityBinding

internal class CloseClickListener(
    private val binding: ExportActivityBinding, private val activity: ExportActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A missing or hidden video view drops the click.
        if (binding.videoView?.isVisible != true) return
        activity.onBackPressed()
    }
}
