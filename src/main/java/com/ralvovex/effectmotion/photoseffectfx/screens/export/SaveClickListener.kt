/*
 * On a save click while the video view is visible, shows the interstitial ad if one has loaded,
 * then saves the video either way.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import android.view.View
import androidx.core.view.isVisible
import com.ralvovex.effectmotion.photoseffectfx.databinding.ExportActivityBinding

internal class SaveClickListener(
    private val binding: ExportActivityBinding, private val activity: ExportActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (binding.videoView?.isVisible != true) return
        if (activity.interstitialAd.isLoaded) {
            activity.interstitialAd.show()
        }
        activity.saveVideo()
    }
}
