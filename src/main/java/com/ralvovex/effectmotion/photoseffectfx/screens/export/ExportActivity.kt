/*
 * Builds the session's final video in a background coroutine while showing a progress bar, then
 * plays the result and lets the user save or share it. onCreate picks one of two generation paths
 * depending on whether the session has a theme, all on the IO dispatcher. It then treats the file
 * at donePath as the result: if it exists the views switch to playback, otherwise the export fails
 * with a toast and the screen closes. A separate progress ticker runs alongside, and the shared
 * job is cancelled once generation ends either way. saveVideo copies the result into the done
 * folder, registers it with MediaStore, deletes the editor folder and returns RESULT_OK.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.MediaController
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.arthenica.mobileffmpeg.FFprobe
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.ralvovex.effectmotion.photoseffectfx.R
import com.ralvovex.effectmotion.photoseffectfx.databinding.ExportActivityBinding
import com.ralvovex.effectmotion.photoseffectfx.entities.SessionEntity
import com.ralvovex.effectmotion.photoseffectfx.screens.base.BaseActivity
import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension
import com.ralvovex.effectmotion.photoseffectfx.utils.showToastSuccess
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportActivity : BaseActivity<ExportActivityBinding>() {
    companion object {
        const val EXTRA_SESSION = "EXTRA_SESSION"
        const val EXTRA_IS_HD = "EXTRA_IS_HD"
    }

    /**
     * Read lazily from the launching intent on first use; an absent extra gives false.
     */
    val isHD: Boolean by lazy { intent.getBooleanExtra(EXTRA_IS_HD, false) }
    /**
     * The !! throws on first access when the extra is missing; onCreate first reads it inside the
     * generation try block, so that case ends as a failed export.
     */
    val session: SessionEntity by lazy { intent.getParcelableExtra<SessionEntity>(EXTRA_SESSION)!! }
    /**
     * Every intermediate file (info lists, cut music, new videos) goes in this per-session folder,
     * keyed by session.createdTime, which saveVideo deletes after a successful save.
     */
    private val myParentFolderPath: String by lazy {
        ImageExtension.getEditorFolderPath(this, session.createdTime)
    }
    val videoFromThemePath: String by lazy { "$myParentFolderPath/video_from_theme.mp4" }
    /**
     * Named by the current millisecond, so two calls in the same millisecond return the same path.
     */
    fun getGenNewVideoPath(): String {
        return "$myParentFolderPath/${System.currentTimeMillis()}.mp4"
    }

    lateinit var interstitialAd: InterstitialAd

    /**
     * Backs the isFFmpegRunning override; internal so other classes in the module can toggle it.
     */
    internal var ffmpegRunning = false
    override fun isFFmpegRunning() = ffmpegRunning

    /**
     * Cancelled right after generation finishes or fails, which stops the progress ticker in both
     * outcomes.
     */
    var job: Job? = null
    private val statusLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<Int>(0)
    /**
     * Bound to the layout; set to true only on the success path.
     */
    private val isDoneLiveData = MutableLiveData(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusLiveData.value = getString(R.string.exporting)
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.ads_full)
        if (!interstitialAd.isLoaded) {
            interstitialAd.loadAd(AdRequest.Builder().build())
        }

        dataBinding.adView.loadAd(AdRequest.Builder().build())
        dataBinding.imageLogo.visibility = View.GONE
        dataBinding.statusLiveData = statusLiveData
        dataBinding.progressLiveData = progressLiveData
        dataBinding.isDoneLiveData = isDoneLiveData
        dataBinding.textPleaseStay.isSelected = true
        dataBinding.imageLogo.setOnClickListener(ImageLogoClickListener(dataBinding))
        dataBinding.buttonClose.setOnClickListener(CloseClickListener(dataBinding, this))
        dataBinding.buttonShare.setOnClickListener(ShareClickListener(dataBinding, this))
        dataBinding.buttonSave.setOnClickListener(SaveClickListener(dataBinding, this))
        dataBinding.videoView.keepScreenOn = true
        // The cast selects the MediaController overload of setMediaController; passing null means
        // no built-in controls.
        dataBinding.videoView.setMediaController(null as MediaController?)

        val eventListener = VideoEventListener(dataBinding.videoView,this)
        // The "*" event type subscribes the listener to every event the player emits.
        dataBinding.videoView.eventEmitter.on("*", eventListener)
        lifecycleScope.launch {
            val error = try {
                // A null theme chooses the non-theme path; otherwise the theme path runs.
                if (session.theme == null) {
                    generateVideoFromOtherMagic()
                } else {
                    generateVideoFromTheme()
                }
                // An FFmpeg step that failed leaves no video at donePath.
                if (!File(donePath).exists()) throw IOException("no video at $donePath")
                // These views are switched only when generation made the video.
                dataBinding.imageLogo.visibility = View.VISIBLE
                dataBinding.imageLogoProcessing.visibility = View.GONE
                dataBinding.videoView.visibility = View.VISIBLE
                playFinalVideo(dataBinding.videoView, false)
                null
            } catch (e: Throwable) {
                e
            }

            job?.cancel()
            if (error != null) {
                // A failed generation is told and the screen closes; its editor folder stays. A
                // cancelled one (the screen is gone) ends here quietly.
                Log.e(ExportActivity::class.java.simpleName, "export: ", error)
                ensureActive()
                Toast.makeText(this@ExportActivity, R.string.export_failed, Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            // The progress UI is completed only when the generation succeeded
            progressLiveData.value = 99
            // Waits a random 0 to 499 ms between the 99 and 100 progress steps.
            delay(Random.nextLong(500))
            statusLiveData.value = getString(R.string.success)
            progressLiveData.value = 100
            isDoneLiveData.value = true
        }
        lifecycleScope.launchWhenCreated {
            trackExportProgress()
        }
    }

    // Runs the progress ticker in the given scope, dispatched so that job is set before the
    // ticker first reads it.
    private fun CoroutineScope.trackExportProgress() =
        CoroutineScope(coroutineContext + Dispatchers.Main).startProgressJob(this@ExportActivity)

    override fun onStop() {
        super.onStop()
        if (dataBinding.videoView.canPause() && dataBinding.imageLogo.visibility != View.VISIBLE) {
            dataBinding.videoView.pause()
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs only once the player is visible, that is after a successful generation; a visible
        // logo means the video is re-added without autoplay, otherwise start() is called.
        if (dataBinding.videoView != null && dataBinding.videoView.visibility == View.VISIBLE) {
            dataBinding.videoView.visibility = View.VISIBLE
            // The list is emptied first, so the video is not added on top of its earlier entries.
            dataBinding.videoView.clear()
            if (dataBinding.imageLogo.visibility == View.VISIBLE) {
                playFinalVideo(dataBinding.videoView, false)
            } else {
                playFinalVideo(dataBinding.videoView, true)
            }
        }
    }

    override fun onDestroy() {
        dataBinding.videoView.clear()
        dataBinding.videoView.stopPlayback()
        super.onDestroy()
    }

    /**
     * super is never called, so until the player is visible a back press is consumed and does
     * nothing.
     */
    override fun onBackPressed() {
        if (dataBinding.videoView != null && dataBinding.videoView.visibility == View.VISIBLE) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Switches to Dispatchers.IO so the generation work stays off the main thread; the caller
     * suspends until it returns.
     */
    suspend fun generateVideoFromTheme() = withContext(Dispatchers.IO) {
        generateVideoFromThemeWork()
    }
    suspend fun generateVideoFromOtherMagic() = withContext(Dispatchers.IO) {
        generateVideoFromOtherMagicWork()
    }

    /**
     * Writes the concat input list, overwriting any earlier info.text: the session's infoText when
     * there is no theme, else a single "file '<theme video path>'" line. On IOException it logs
     * and returns an empty string instead of a path.
     */
    fun getInfoFilePath(): String {
        return try {
            File(myParentFolderPath, "info.text").apply {
                // create the FileWriter
                FileWriter(this).apply {
                    append(if (session.theme == null) session.infoText else "file '$videoFromThemePath'")
                    flush()
                    close()
                }
            }.absolutePath
        } catch (e: IOException) {
            Log.e(ExportActivity::class.java.simpleName, "getInfoFile: ", e)
            ""
        }
    }

    /**
     * Same overwrite-and-return pattern as getInfoFilePath, writing the music list that
     * session.getInfoMusicText builds for newDonePath; returns an empty string on IOException.
     */
    internal fun getInfoMusicFilePath(newDonePath: String): String {
        return try {
            File(myParentFolderPath, "info_music.text").apply {
                // create the FileWriter
                FileWriter(this).apply {
                    append(session.getInfoMusicText(newDonePath))
                    flush()
                    close()
                }
            }.absolutePath
        } catch (e: IOException) {
            Log.e(ExportActivity::class.java.simpleName, "getInfoFile: ", e)
            ""
        }
    }

    /**
     * Returns null when there is no music or its path is empty; otherwise returns (output path,
     * extension, FFmpeg arguments) for the caller to run.
     */
    fun getCutMusicCommand(): Triple<String, String, String>? {
        if (session.music?.path.isNullOrEmpty()) {
            return null
        }
        // A name with no dot falls back to "mp3": "song" gives mp3, "track.m4a" gives m4a.
        val extension = File(session.music!!.path).name.substringAfterLast(".", "mp3")
        val newMusicPath = "$myParentFolderPath/${System.currentTimeMillis()}.$extension"
        // Start is musicStartTime or 0; end falls back to the music duration when musicEndTime is
        // null or 0. With "-c copy" the streams are copied without re-encoding, so the cut keeps
        // the source format.
        val command = "-i \"${session.music!!.path}\"" +
                " -ss ${convertTime(session.musicStartTime?.toLong() ?: 0)}" +
                " -to ${convertTime(
                    if (session.musicEndTime == null || session.musicEndTime == 0f) {
                        session.music!!.duration
                    } else {
                        session.musicEndTime!!.toLong()
                    }
                )}" +
                " -c copy $newMusicPath"
        return Triple(newMusicPath, extension, command)
    }

    /**
     * Formats milliseconds as HH:MM:SS.mmm, taking each unit's remainder after the larger one:
     * 3723456 gives 1 h, 62 − 60 = 2 min, 3723 − 3720 = 3 s and 456 ms, that is "01:02:03.456".
     */
    private fun convertTime(duration: Long): String {
        val hour = TimeUnit.MILLISECONDS.toHours(duration)
        val minute = TimeUnit.MILLISECONDS.toMinutes(duration) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))
        val second = TimeUnit.MILLISECONDS.toSeconds(duration) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        val millis = duration % 1000
        val format = "%02d:%02d:%02d.%03d"
        return String.format(format, hour, minute, second, millis)
    }


    /**
     * Starts empty and is read after generation; with no file at this path the export counts as
     * failed and saveVideo returns without doing anything.
     */
    var donePath: String = ""
    fun saveVideo() {
        lifecycleScope.launch {
            val fromFile = File(donePath)
            if (!fromFile.exists()) return@launch

            // Reuses a numeric file name as the id, so "1700.mp4" gives 1700; any other name falls
            // back to the current time.
            val fileId = fromFile.nameWithoutExtension.toLongOrNull() ?: System.currentTimeMillis()
            dataBinding.layoutRoot.showLoading()
            val toFile = File("${ImageExtension.getDoneFolderPath(this@ExportActivity)}/$fileId.mp4")
            withContext(Dispatchers.IO) { saveVideoCopy(fromFile, toFile) }
            val duration = try {
                // Any exception or null result from FFprobe stores a duration of 0.
                FFprobe.getMediaInformation(toFile.absolutePath)?.duration ?: 0L
            } catch (e: Exception) {
                Log.e(ExportActivity::class.java.simpleName, "saveVideo: ", e)
                0L
            }

            val contentValues = ContentValues().apply {
                put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis())
                put(MediaStore.Video.VideoColumns.DURATION, duration)
                put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
                // The media provider sets _data itself; the row is named after the copy.
                put(MediaStore.MediaColumns.DISPLAY_NAME, toFile.name)
            }

            // Adds the copy as a row in the shared external video collection.
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            dataBinding.layoutRoot.hideLoading()
            showToastSuccess(this@ExportActivity, R.string.successfully_saved)
            // Runs only after the copy and insert, so the intermediate files are removed only on a
            // completed save.
            ImageExtension.deleteEditorFolderPath(this@ExportActivity, session.createdTime)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    /**
     * Wraps donePath as a file URI MP4 video and appends it to the player's list; playback starts
     * only when setPlay is true. The Video is returned to the caller.
     */
    fun playFinalVideo(playerView: BrightcoveExoPlayerTextureVideoView, setPlay: Boolean): Video {
        val finalVideo = Video.createVideo(Uri.fromFile(File(donePath)).toString(), DeliveryType.MP4)
        playerView.add(finalVideo)
        if (setPlay) playerView.start()
        return finalVideo
    }

    override fun getLayoutResource(): Int = R.layout.export_activity
}
