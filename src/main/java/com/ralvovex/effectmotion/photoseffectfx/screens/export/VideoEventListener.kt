/*
 * Handles player events. When the last clip in the list finishes, the activity plays the final
 * video, and still-image events are swallowed.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView

internal class VideoEventListener(
    private val view: BrightcoveExoPlayerTextureVideoView, private val activity: ExportActivity
) : EventListener {
    override fun processEvent(event: Event) {
        when (event.type) {
            EventType.COMPLETED -> {
                // check if last video
                if (view.currentIndex == view.list.lastIndex) {
                    activity.playFinalVideo(view, setPlay = true)
                }
            }
            
            EventType.SET_VIDEO_STILL -> {
                // This keeps the player and any later listeners from handling the still-image
                // event.
                event.preventDefault()
                event.stopPropagation()
            }
        }
    }
}
