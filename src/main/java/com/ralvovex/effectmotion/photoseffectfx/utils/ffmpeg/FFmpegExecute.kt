package com.ralvovex.effectmotion.photoseffectfx.utils.ffmpeg

import com.arthenica.mobileffmpeg.FFmpeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the command on the IO dispatcher and suspends until it ends. onExecuting is called before
 * the run and onComplete after it. Returns FFmpeg's return code, 0 on success.
 */
suspend fun ffmpegExecuteIO(command: String, onExecuting: () -> Unit, onComplete: () -> Unit): Int {
    onExecuting()
    val rc = withContext(Dispatchers.IO) { FFmpeg.execute(command) }
    onComplete()
    return rc
}
