/*
 * Starts playback of the export's video view when the logo is tapped, hiding the logo first; a tap
 * does nothing unless the video view exists and is visible.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import android.view.View
import androidx.core.view.isVisible
import com.ralvovex.effectmotion.photoseffectfx.databinding.ExportActivityBinding

internal class ImageLogoClickListener(
    private val binding: ExportActivityBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (binding.videoView?.isVisible != true) return
        // The logo is hidden so it does not cover playback.
        binding.imageLogo.isVisible = false
        binding.videoView.start()
    }
}
