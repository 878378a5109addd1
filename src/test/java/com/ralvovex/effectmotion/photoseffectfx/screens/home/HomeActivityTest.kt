/*
 * Robolectric tests of HomeActivity's two lists and its three buttons, each of which first asks
 * for storage access through TedPermissionActivity. The first test grants the permissions and
 * seeds one finished video and one draft. It then checks both lists and the buttons' layout, and
 * follows each button to the activity it starts. A picked photo is carried on through
 * ExportActivity, which renders it with ffmpeg. The press helper drives one request: the button is
 * disabled while it is open, the grant is given or refused, and the button is enabled again. The
 * second test refuses every request and expects nothing to start.
 */
package com.ralvovex.effectmotion.photoseffectfx.screens.home

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.gun0912.tedpermission.TedPermissionActivity
import com.ralvovex.effectmotion.dataprelib.picture_picker.view.ImageSelectorActivity
import com.ralvovex.effectmotion.photoseffectfx.R
import com.ralvovex.effectmotion.photoseffectfx.TestMedia
import com.ralvovex.effectmotion.photoseffectfx.datapre.activity.MySavedActivity
import com.ralvovex.effectmotion.photoseffectfx.entities.SessionEntity
import com.ralvovex.effectmotion.photoseffectfx.screens.export.ExportActivity
import com.ralvovex.effectmotion.photoseffectfx.utils.ImageExtension
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Passed back to Ted when press refuses, matched one to one with its two denied results.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Taps the button and answers the permission request; returns what the button's block started.
    private fun press(button: View, grant: Boolean): Intent? {
        button.performClick()
        assertFalse(button.isClickable)
        // The click only queues Ted's intent, so Ted is built from it here to run the request.
        val ask = shadowOf(app).nextStartedActivity
        val ted = Robolectric.buildActivity(TedPermissionActivity::class.java, ask).setup().get()
        if (!grant) {
            // -1 is PackageManager.PERMISSION_DENIED, given once for each of the two permissions.
            ted.onRequestPermissionsResult(TedPermissionActivity.REQ_CODE_PERMISSION_REQUEST, storage, intArrayOf(-1, -1))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        }
        idle()
        assertTrue(ted.isFinishing && button.isClickable)
        // Null when the block started nothing.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Builds the list activity from the intent to read the title it sets from that intent.
     */
    private fun title(intent: Intent) = Robolectric.buildActivity(MySavedActivity::class.java, intent).setup().get().title.toString()

    /**
     * Reads the first row, so the list must have at least one row laid out.
     */
    private fun name(list: RecyclerView) =
        list.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString()

    // lists loaded on resume, the buttons below them whole on the screen; with the permissions each button runs its block
    // (the drafts under their own title); a picked photo is exported; an export closed unsaved is a draft.
    @Test
    fun buttonsRunTheirBlocksWithThePermissions() {
        // Press in the granted case gives Ted no result, so it relies on these grants being in
        // place before the click.
        shadowOf(app).grantPermissions(*storage)
        val saved = TestMedia.video(File(ImageExtension.getDoneFolderPath(app), "11.mp4"), 1.0, 64, 64)
        // A non-video file in the same folder; the saved count of 1 shows that it is not listed.
        File(saved.parent, "x.jpg").writeText("")
        // Editor folder of session 5; the draft count of 1 and the name 12.mp4 show that
        // video_from_theme.mp4 is left out.
        val editor = ImageExtension.getEditorFolderPath(app, 5L)
        val draft = saved.copyTo(File(editor, "12.mp4"))
        saved.copyTo(File(editor, "video_from_theme.mp4"))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        // Runs the list loading that resume posted to the main looper.
        idle()
        with(home.dataBinding) {
            assertEquals(1 to 1, home.savedAdapter.itemCount to home.draftAdapter.itemCount)
            assertEquals("11.mp4" to "12.mp4", name(listSaved) to name(listDraft))
            for (button in listOf(buttonMySaved, buttonMyDraft)) {
                val at = IntArray(2).also { button.getLocationInWindow(it) }
                // The top edge in window coordinates plus the height must not pass the window's
                // bottom, so the button is not cut off.
                assertTrue(button.height >= button.minimumHeight && at[1] + button.height <= home.window.decorView.height)
            }
            val mySaved = press(buttonMySaved, true)!!
            assertEquals(MySavedActivity::class.java.name, mySaved.component!!.className)
            assertEquals(listOf(saved.path), mySaved.getStringArrayListExtra("extra_videos"))
            assertEquals(app.getString(R.string.start_my_saved), title(mySaved))
            val myDrafts = press(buttonMyDraft, true)!!
            assertEquals(MySavedActivity::class.java.name, myDrafts.component!!.className)
            assertEquals(listOf(draft.path), myDrafts.getStringArrayListExtra("extra_videos"))
            assertEquals(app.getString(R.string.home_my_drafts), title(myDrafts))
            val picker = press(buttonSelectImage, true)!!
            assertEquals(ImageSelectorActivity::class.java.name, picker.component!!.className)

            // A cancelled pick starts nothing and only shows a toast.
            shadowOf(home).receiveResult(picker, Activity.RESULT_CANCELED, null)
            assertNull(shadowOf(app).nextStartedActivity)
            assertEquals(app.getString(R.string.can_not_get_this_picture), ShadowToast.getTextOfLatestToast())
            val photo = TestMedia.picture(File(app.cacheDir, "p.jpg"), 800, 600, "red").path
            shadowOf(home).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("outputList", arrayListOf(photo)))
            val start = shadowOf(app).nextStartedActivity
            val session = start.getParcelableExtra<SessionEntity>(ExportActivity.EXTRA_SESSION)!!
            assertEquals(listOf(photo) to null, session.images to session.theme)
            controller.pause()
            val export = Robolectric.buildActivity(ExportActivity::class.java, start).setup().get()
            // The export runs off the main thread, so the loop steps the main looper in 200 ms
            // slices and sleeps briefly, for up to 60 s, until progress reaches 100.
            val end = System.currentTimeMillis() + 60_000
            while (export.progressLiveData.value != 100 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(20)
            }
            assertEquals("video", TestMedia.streams(File(export.donePath)))
            // Closes the export without saving it.
            export.dataBinding.buttonClose.performClick()
            assertTrue(export.isFinishing)
            controller.resume()
            idle()
            // 2 is the seeded 12.mp4 plus the render left by the closed export.
            assertEquals(2, home.draftAdapter.itemCount)
        }
    }

    // with the permissions denied no block runs and each button is clickable again.
    @Test
    fun buttonsRunNothingWithoutThePermissions() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        with(home.dataBinding) {
            // Each of the three buttons is refused in turn, and press returning null means its
            // block started nothing.
            listOf(buttonSelectImage, buttonMyDraft, buttonMySaved).forEach { assertNull(press(it, false)) }
        }
    }
}
