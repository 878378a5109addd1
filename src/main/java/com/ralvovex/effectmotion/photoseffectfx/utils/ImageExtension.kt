package com.ralvovex.effectmotion.photoseffectfx.utils

import android.content.Context
import android.util.Log
import com.ralvovex.effectmotion.dataprelib.utils.FileUtils
import java.io.File
import java.io.IOException

/**
 * The files of the video flow: a working folder per session, the saved ("done") folder and the
 * assets copied out for FFmpeg.
 */
object ImageExtension {
    private const val EDITOR_FOLDER = "editor"
    private val VIDEO_EXTENSIONS = listOf("mp4", "mov")

    private fun editorFolder(context: Context, createdTime: Long) =
        File(File(context.filesDir, EDITOR_FOLDER), createdTime.toString())

    /**
     * The session's own folder, named by its created time, made when missing.
     */
    fun getEditorFolderPath(context: Context, createdTime: Long): String {
        val folder = editorFolder(context, createdTime)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder.absolutePath
    }

    fun deleteEditorFolderPath(context: Context, createdTime: Long) {
        editorFolder(context, createdTime).deleteRecursively()
    }

    /**
     * Saved videos go to the same folder as those of the photo-effect flow.
     */
    fun getDoneFolderPath(context: Context): String = FileUtils.getPathSavePictureEnd(context)

    /**
     * Copies the asset to the same path under the cache folder (file names repeat across asset
     * folders). Returns null for an empty name or an asset that can't be read.
     */
    fun getFileFromAssets(context: Context, name: String): File? {
        if (name.isEmpty()) return null
        return try {
            val file = File(context.cacheDir, name)
            file.parentFile?.mkdirs()
            context.assets.open(name).use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            file
        } catch (e: IOException) {
            Log.e(ImageExtension::class.java.simpleName, "getFileFromAssets: $name", e)
            null
        }
    }

    fun tryDeleteFile(path: String) {
        try {
            File(path).delete()
        } catch (e: SecurityException) {
            Log.e(ImageExtension::class.java.simpleName, "tryDeleteFile: $path", e)
        }
    }

    /**
     * The videos of the done folder, newest first.
     */
    fun getMySavedFiles(context: Context): List<String> {
        val files = File(getDoneFolderPath(context)).listFiles()?.toList() ?: emptyList()
        return videosNewestFirst(files)
    }

    /**
     * The videos an export left in the editor folders, newest first. Rendered videos are named by
     * the millisecond, so a session's video_from_theme.mp4 is not one of them.
     */
    fun getMyDraftFiles(context: Context): List<String> {
        val folders = File(context.filesDir, EDITOR_FOLDER).listFiles()?.toList() ?: emptyList()
        val files = folders.flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter { it.nameWithoutExtension.toLongOrNull() != null }
        return videosNewestFirst(files)
    }

    private fun videosNewestFirst(files: List<File>): List<String> =
        files.filter { it.isFile && it.extension.lowercase() in VIDEO_EXTENSIONS }
            .sortedByDescending { it.lastModified() }
            .map { it.absolutePath }
}
