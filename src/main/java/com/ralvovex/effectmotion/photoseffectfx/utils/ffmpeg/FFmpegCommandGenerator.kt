package com.ralvovex.effectmotion.photoseffectfx.utils.ffmpeg

/**
 * FFmpeg commands of the export. Paths are double-quoted, so each stays one argument; the filter
 * graphs hold no spaces.
 */
object FFmpegCommandGenerator {
    private const val FRAME_RATE = 30

    /**
     * The theme video with the frame and the filter over it. With audio, that track replaces the
     * video's own and the output ends with the shorter of the two. Any of frame, filter and audio
     * may be "". The audio is copied as it is (a WAV track needs a .mov output).
     */
    fun createFinalVideoFromTheme(
        video: String, frame: String, filter: String, audio: String, out: String
    ): String {
        val audioIndex = 1 + (if (frame.isEmpty()) 0 else 1) + (if (filter.isEmpty()) 0 else 1)
        val audioInput = if (audio.isEmpty()) "" else " -i \"$audio\""
        val audioMap = if (audio.isEmpty()) " -map 0:a?" else " -map $audioIndex:a -shortest"
        return "-y -i \"$video\"" + overlayInputs(frame, filter) + audioInput +
                " -filter_complex " + overlayGraph("[0:v]null[base]", frame, filter) +
                " -map [v]" + audioMap + " -c:a copy" +
                " -r $FRAME_RATE -pix_fmt yuv420p -preset superfast \"$out\""
    }

    /**
     * The images of a concat list (info.text) fitted into width x height, with the frame and the
     * filter over them. Images of other sizes are scaled and padded frame by frame, so the graph
     * is not rebuilt when the size changes.
     */
    fun createVideoFromImages(
        info: String, frame: String, filter: String, width: Int, height: Int, out: String
    ): String {
        val base = "[0:v]scale=$width:$height:force_original_aspect_ratio=decrease," +
                "pad=$width:$height:(ow-iw)/2:(oh-ih)/2:eval=frame,setsar=1,fps=$FRAME_RATE[base]"
        return "-y -reinit_filter 0 -f concat -safe 0 -i \"$info\"" + overlayInputs(frame, filter) +
                " -filter_complex " + overlayGraph(base, frame, filter) +
                " -map [v] -r $FRAME_RATE -pix_fmt yuv420p -preset superfast \"$out\""
    }

    /**
     * The videos of a concat list (info_music.text) joined without re-encoding, with the audio
     * copied over them; the output ends with the shorter of the two.
     */
    fun createVideoWithMusic(info: String, audio: String, out: String): String {
        return "-y -f concat -safe 0 -i \"$info\" -i \"$audio\"" +
                " -map 0:v -map 1:a -c copy -shortest \"$out\""
    }

    // The frame and the filter play in a loop, each an image, a GIF or a clip.
    private fun overlayInputs(frame: String, filter: String): String {
        var inputs = ""
        if (frame.isNotEmpty()) {
            inputs += " ${loopOption(frame)} -i \"$frame\""
        }
        if (filter.isNotEmpty()) {
            inputs += " ${loopOption(filter)} -i \"$filter\""
        }
        return inputs
    }

    // A GIF loops through its own demuxer option, a still image is repeated, a clip restarted.
    private fun loopOption(path: String): String {
        return when (path.substringAfterLast('.').lowercase()) {
            "gif" -> "-ignore_loop 0"
            "png", "jpg", "jpeg", "webp" -> "-loop 1"
            else -> "-stream_loop -1"
        }
    }

    // Each layer is scaled to the picture below it and ends with it; the result is labelled [v].
    private fun overlayGraph(base: String, frame: String, filter: String): String {
        var graph = base
        var index = 1
        var last = "base"
        if (frame.isNotEmpty()) {
            graph += ";[$index:v][$last]scale2ref[frame][under1];[under1][frame]overlay=0:0:shortest=1[framed]"
            last = "framed"
            index++
        }
        if (filter.isNotEmpty()) {
            graph += ";[$index:v][$last]scale2ref[filter][under2];[under2][filter]overlay=0:0:shortest=1[filtered]"
            last = "filtered"
        }
        return "$graph;[$last]format=yuv420p[v]"
    }
}
