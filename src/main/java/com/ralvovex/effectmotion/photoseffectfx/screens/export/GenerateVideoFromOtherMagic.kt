package com.ralvovex.effectmotion.photoseffectfx.screens.export

import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension
import com.ralvovex.effectmotion.photoseffectfx.utils.ffmpeg.FFmpegCommandGenerator
import com.ralvovex.effectmotion.photoseffectfx.utils.ffmpeg.ffmpegExecuteIO

suspend fun ExportActivity.generateVideoFromOtherMagicWork() {
    donePath = getGenNewVideoPath()
    // Absent frame, filter or music each become an empty path.
    val frameName = session.frame?.name ?: ""
    val frameFile = ImageExtension.getFileFromAssets(this, frameName)
    val framePath = frameFile?.absolutePath ?: ""
    val filterName = session.filter?.name ?: ""
    val filterFile = ImageExtension.getFileFromAssets(this, filterName)
    val filterPath = filterFile?.absolutePath ?: ""
    // The images are fitted into 1280x720 in HD, 640x360 otherwise.
    val width = if (isHD) 1280 else 640
    val height = if (isHD) 720 else 360

    val cutAudio = getCutMusicCommand()
    cutAudio?.let { (_, _, cutCommand) ->
        ffmpegExecuteIO(cutCommand, onExecuting = {
            ffmpegRunning = true
        }, onComplete = {
            ffmpegRunning = false
        })
    }

    // info.text lists the images, each with its duration.
    val command = FFmpegCommandGenerator.createVideoFromImages(
        getInfoFilePath(), framePath, filterPath, width, height, donePath
    )
    ffmpegExecuteIO(
        command, onExecuting = {
            ffmpegRunning = true
        }, onComplete = {
            ffmpegRunning = false
        })

    cutAudio?.let { (cutAudioPath, audioExt, _) ->
        // info_music.text repeats the images' video until it covers the cut music, which then
        // becomes its sound track in a new donePath.
        val imagesVideoPath = donePath
        donePath = getGenNewVideoPath()
        if (audioExt.equals("wav", ignoreCase = true)) {
            // A WAV track is copied as it is, which an mp4 can't hold.
            donePath = donePath.replace(".mp4", ".mov")
        }
        val musicCommand = FFmpegCommandGenerator.createVideoWithMusic(
            getInfoMusicFilePath(imagesVideoPath), cutAudioPath, donePath
        )
        ffmpegExecuteIO(
            musicCommand, onExecuting = {
                ffmpegRunning = true
            }, onComplete = {
                ffmpegRunning = false
            })

        // Remove the video without music and the temporary cut audio file
        ImageExtension.tryDeleteFile(imagesVideoPath)
        ImageExtension.tryDeleteFile(cutAudioPath)
    }
}
