/*
 * Robolectric tests of the export screen. The screen renders a session into a video: photos or a
 * theme video, with frame and filter layers and cut music. It then lets the user play, share or
 * save the result. export builds the activity in stages. While only created, it must ignore Close
 * and Back as progress climbs. After it is started and made visible, the helper idles until
 * progressLiveData reaches 100. Outputs are checked through TestMedia: stream list, duration,
 * size, and one-pixel colours. These colours show which layer is on top at three points.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.export

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.core.view.isVisible
import com.ralvovex.effectmotion.photoseffectfx.R
import com.ralvovex.effectmotion.photoseffectfx.TestMedia
import com.ralvovex.effectmotion.photoseffectfx.entities.AssetEntity
import com.ralvovex.effectmotion.photoseffectfx.entities.MusicEntity
import com.ralvovex.effectmotion.photoseffectfx.entities.SessionEntity
import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExportActivityTest {
    /**
     * Both are getters, so each use reads the current application. dir is created on every access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dir get() = File(app.cacheDir, "media").apply { mkdirs() }
    /**
     * The frame asset is blue and the filter asset is red, which colour relies on.
     */
    private val frame = AssetEntity("icon/basic/basic-0.gif")
    private val filter = AssetEntity("basic/basic-16.gif")

    // Close and Back are ignored until the video shows; the ticker moves the progress, which reaches 100 with the success status.
    private fun export(session: SessionEntity): ExportActivity {
        val intent = Intent(app, ExportActivity::class.java).putExtra(ExportActivity.EXTRA_SESSION, session)
        val controller = Robolectric.buildActivity(ExportActivity::class.java, intent).create()
        val activity = controller.get()
        // While only created, Close and Back must not finish the screen.
        activity.dataBinding.buttonClose.performClick()
        activity.onBackPressed()
        // Three seconds of main-looper time move the ticker into 1..98 without completing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(activity.isFinishing)
        assertTrue(activity.progressLiveData.value!! in 1..98)
        // Only after the activity is resumed and visible does the render reach 100.
        controller.start().resume().visible()
        idleUntil { activity.progressLiveData.value == 100 }
        with(activity.dataBinding) {
            assertEquals(app.getString(R.string.success), textStatus.text.toString())
            assertEquals("100%", textProgress.text.toString())
            assertTrue(videoView.isVisible && layoutShareSave.isVisible && imageLogo.isVisible)
        }
        return activity
    }

    /**
     * Each round advances the main looper by 200 ms and sleeps 20 ms of real time. The check fails
     * after 60 seconds.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    // The dominant colour of a pixel of the first frame: the frame asset is blue, the filter red, the photo green.
    private fun colour(video: File, x: Int, y: Int): String {
        // The crop filter keeps the single pixel at x,y. The first frame is written as raw rgb24,
        // three bytes, each masked to 0..255.
        val raw = TestMedia.ffmpeg(File(dir, "px.rgb"), "-i", video.path, "-vf", "format=rgb24,crop=1:1:$x:$y",
            "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24").readBytes().map { it.toInt() and 255 }
        // Picks the largest channel, taking the first on a tie. For example, bytes [12, 240, 30]
        // give "green".
        return listOf("red", "green", "blue")[raw.indexOf(raw.max())]
    }

    private fun assertLayers(video: File) {
        assertEquals("640x360", TestMedia.size(video))
        // Expected colours: the photo at the corner, the frame at (120,70) and the filter at the
        // centre.
        assertEquals(listOf("green", "blue", "red"), listOf(colour(video, 4, 4), colour(video, 120, 70), colour(video, 320, 180)))
    }

    // images (one named with a quote) fitted to 640x360 under frame and filter, the cut music repeating the images' video; Back then finishes.
    @Test
    fun sessionWithoutThemeRendersItsImages() {
        // 1280x720 scales exactly to 640x360. The second name contains a quote that must survive
        // being passed to FFmpeg.
        val photos = listOf(TestMedia.picture(File(dir, "a.jpg"), 1280, 720, "0x00ff00").path,
            TestMedia.picture(File(dir, "b's.jpg"), 400, 700, "yellow").path)
        val music = TestMedia.tone(File(dir, "m.mp3"), 10.0).path
        // A music cut from 1000 to 8500 ms lasts 7.5 s, and the images' video is repeated to match
        // that length.
        val activity = export(SessionEntity(111L, photos, frame = frame, filter = filter,
            music = MusicEntity(music, 10_000), musicStartTime = 1000f, musicEndTime = 8500f))
        val done = File(activity.donePath)
        assertEquals("video,audio", TestMedia.streams(done))
        assertEquals(7.5, TestMedia.duration(done), 0.5)
        assertLayers(done)
        // Of the mp4 and mp3 files in the session's editor folder, only the final video may
        // remain.
        val left = File(ImageExtension.getEditorFolderPath(app, 111L)).list()!!.filter { it.endsWith(".mp4") || it.endsWith(".mp3") }
        assertEquals(listOf(done.name), left)
        // After success, Back finishes the screen with RESULT_CANCELED.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    // the theme's video under frame, filter and cut music; a .wav track gives a .mov; Close then finishes.
    @Test
    fun sessionWithThemeRendersItsVideo() {
        val mp3 = TestMedia.tone(File(dir, "m.mp3"), 10.0).path
        // A 4-second green 640x360 clip is placed under the name a themed session reads.
        TestMedia.ffmpeg(File(ImageExtension.getEditorFolderPath(app, 333L), "video_from_theme.mp4"),
            "-f", "lavfi", "-i", "color=0x00ff00:s=640x360:r=25:d=4", "-pix_fmt", "yuv420p")
        val themed = export(SessionEntity(333L, theme = "t", frame = frame, filter = filter,
            music = MusicEntity(mp3, 10_000), musicStartTime = 500f, musicEndTime = 2500f))
        assertTrue(themed.donePath.endsWith(".mp4"))
        assertEquals("video,audio", TestMedia.streams(File(themed.donePath)))
        assertEquals(2.0, TestMedia.duration(File(themed.donePath)), 0.4)
        assertLayers(File(themed.donePath))
        themed.dataBinding.buttonClose.performClick()
        assertTrue(themed.isFinishing)

        val wav = TestMedia.tone(File(dir, "m.wav"), 10.0).path
        TestMedia.video(File(ImageExtension.getEditorFolderPath(app, 444L), "video_from_theme.mp4"), 3.0, 640, 360)
        // A .wav track gives a .mov output. With no cut end set, the duration follows the 3-second
        // clip.
        val withWav = export(SessionEntity(444L, theme = "t", music = MusicEntity(wav, 10_000)))
        assertTrue(withWav.donePath.endsWith(".mov"))
        assertEquals("video,audio", TestMedia.streams(File(withWav.donePath)))
        assertEquals(3.0, TestMedia.duration(File(withWav.donePath)), 0.4)
    }

    // a photo FFmpeg can't read leaves no video: that is told and the screen closes, with no success shown.
    @Test
    fun failedExportClosesWithoutSuccess() {
        // A zero-byte file saved as a JPEG.
        val photo = File(dir, "empty.jpg").apply { writeBytes(ByteArray(0)) }.path
        val intent = Intent(app, ExportActivity::class.java).putExtra(ExportActivity.EXTRA_SESSION, SessionEntity(666L, listOf(photo)))
        val activity = Robolectric.buildActivity(ExportActivity::class.java, intent).create().start().resume().get()
        // Waits for either outcome, so a wrong success ends the wait instead of running to the
        // timeout.
        idleUntil { activity.isFinishing || activity.progressLiveData.value == 100 }
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast())
        // The status never changes from exporting.
        assertEquals(app.getString(R.string.exporting), activity.dataBinding.textStatus.text.toString())
    }

    // play, restart on COMPLETED, share, save (copy, MediaStore row with duration, editor folder deleted, RESULT_OK).
    @Test
    fun doneVideoPlaysSharesAndSaves() {
        val photo = TestMedia.picture(File(dir, "a.jpg"), 640, 360, "red").path
        val wav = TestMedia.tone(File(dir, "m.wav"), 5.0).path
        // The music ends at 2000 ms, and the .wav track again gives a .mov.
        val activity = export(SessionEntity(555L, listOf(photo), music = MusicEntity(wav, 5_000), musicEndTime = 2000f))
        val done = File(activity.donePath)
        assertEquals("mov", done.extension)
        val view = activity.dataBinding.videoView
        // Tapping the logo hides it and starts playback.
        activity.dataBinding.imageLogo.performClick()
        assertFalse(activity.dataBinding.imageLogo.isVisible)
        assertEquals(ShadowVideoView.START, shadowOf(view).currentVideoState)
        view.pause()
        // Completion is simulated after a pause, and playback must start again on the same file
        // URI.
        shadowOf(view).onCompletionListener.onCompletion(null)
        assertEquals(ShadowVideoView.START, shadowOf(view).currentVideoState)
        assertEquals(Uri.fromFile(done).toString(), shadowOf(view).videoURIString)

        activity.dataBinding.buttonShare.performClick()
        // Share starts a chooser whose wrapped intent carries the done file as EXTRA_STREAM.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.fromFile(done), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        val seconds = TestMedia.duration(done)
        activity.dataBinding.buttonSave.performClick()
        idleUntil { activity.isFinishing }
        // The saved copy goes to the done folder with an .mp4 name even though the source is a
        // .mov, and it keeps the same duration.
        val saved = File(ImageExtension.getDoneFolderPath(app), done.nameWithoutExtension + ".mp4")
        assertEquals(seconds, TestMedia.duration(saved), 0.01)
        val row = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.uri)
        // The media-store row records the duration in milliseconds, within 20 ms of the file's
        // duration.
        assertEquals(seconds * 1000, row.contentValues.getAsLong(MediaStore.Video.VideoColumns.DURATION).toDouble(), 20.0)
        // Saving deletes the whole editor folder that held the done file, and the screen then
        // finishes with RESULT_OK.
        assertFalse(File(done.parent).exists())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
