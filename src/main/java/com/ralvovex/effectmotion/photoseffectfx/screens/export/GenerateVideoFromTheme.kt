/*
 * Builds the final export video. It resolves the frame and filter asset files and the session
 * music, and may cut the music in a first ffmpeg run. A second run merges the theme video with the
 * frame, filter and audio into donePath. ffmpegRunning is set around each run, and any cut audio
 * file is deleted at the end.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension
import com.ralvovex.effectmotion.photoseffectfx.utils.ffmpeg.FFmpegCommandGenerator
import com.ralvovex.effectmotion.photoseffectfx.utils.ffmpeg.ffmpegExecuteIO

suspend fun ExportActivity.generateVideoFromThemeWork() {
    donePath = getGenNewVideoPath()
    val frameName = session.frame?.name ?: ""
    val frameFile = ImageExtension.getFileFromAssets(this, frameName)
    val framePath = frameFile?.absolutePath ?: ""
    val filterName = session.filter?.name ?: ""
    val filterFile = ImageExtension.getFileFromAssets(this, filterName)
    val filterPath = filterFile?.absolutePath ?: ""
    val musicPath = session.music?.path ?: ""
    var audioPath = musicPath

    // A null command skips cutting, so audioPath stays the original music path.
    getCutMusicCommand()?.let { cutAudio ->
        val (cutAudioPath, audioExt, command) = cutAudio
        ffmpegExecuteIO(command, onExecuting = {
            ffmpegRunning = true
        }, onComplete = {
            ffmpegRunning = false
        })
        // With WAV audio the output is written as a mov instead of an mp4.
        if (audioExt.equals("wav", ignoreCase = true)) {
            donePath = donePath.replace("mp4", "mov")
        }
        audioPath = cutAudioPath ?: musicPath
    }

    val command = FFmpegCommandGenerator.createFinalVideoFromTheme(
        videoFromThemePath, framePath, filterPath, audioPath, donePath
    )
    ffmpegExecuteIO(
        command, onExecuting = {
            ffmpegRunning = true
        }, onComplete = {
            ffmpegRunning = false
        })

    // Remove the temporary cut audio file
    if (audioPath != musicPath) {
        ImageExtension.tryDeleteFile(audioPath)
    }
}
