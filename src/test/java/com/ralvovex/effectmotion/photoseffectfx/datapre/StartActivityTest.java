/*
 * Robolectric tests of the start screen with native graphics. They cover the saved-videos strip
 * and the See All screen, the three ways into the editor, and the store links. The three ways in
 * are the image picker, the gallery after a permission answer, and upgrade with crop and resize.
 * Each flow is driven through shadows: a click starts an intent that is read back from the shadow
 * activity or application. A real activity is then built from that intent, and its result is
 * handed back with receiveResult. The helpers pick, started, names and assertEditorShows share
 * only the app field that setUp fills before each test.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.dataprelib.picture_picker.view.ImageSelectorActivity;
import com.ralvovex.effectmotion.dataprelib.utils.FileUtils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.TestMedia;
import com.ralvovex.effectmotion.photoseffectfx.datapre.activity.MySavedActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Native graphics mode makes bitmaps hold real pixels, which assertEditorShows reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    /**
     * Granting this pair in the shadow application lets the start screen list saved files, and
     * lets clicks go on without a permission request.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called with no row here. Tests call serve again with a DATA column when a picked photo
        // must map to a file path.
        TestMedia.MediaStoreRows.serve();
    }

    // the strip lists the saved videos but not ".temp" files, only with permission held; See All shows them
    @Test
    public void savedStripAndSeeAll() throws Exception {
        // Built before any permission is granted. The files written next must not appear in its
        // strip.
        StartActivity empty = Robolectric.buildActivity(StartActivity.class).setup().get();
        File dir = new File(FileUtils.getPathSavePictureEnd(app));
        TestMedia.video(new File(dir, "a.mp4"), 1, 160, 90);
        TestMedia.video(new File(dir, "b.mp4"), 1, 160, 90);
        // A ".temp" file sits next to the two real videos. The strip must leave it out, which the
        // set of two names checks.
        assertTrue(new File(dir, "c.temp.mp4").createNewFile());
        assertEquals(0, names(empty, R.id.rcvMySaved).size());

        shadowOf(app).grantPermissions(STORAGE);
        // A new activity built after the grant reads the folder again and lists both videos.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Set<String> two = new HashSet<>(Arrays.asList("a.mp4", "b.mp4"));
        assertEquals(two, names(start, R.id.rcvMySaved));
        RecyclerView strip = start.findViewById(R.id.rcvMySaved);
        strip.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        start.findViewById(R.id.tvSeeAll).performClick();
        Intent seeAll = shadowOf(app).getNextStartedActivity();
        assertEquals(MySavedActivity.class.getName(), seeAll.getComponent().getClassName());
        // The See All screen is built from the started intent and must show the same two names.
        MySavedActivity saved = Robolectric.buildActivity(MySavedActivity.class, seeAll).setup().get();
        assertEquals(two, names(saved, R.id.rcvMySavedAll));
    }

    // Add effects → picker (66, "outputList") → MainActivity showing the photo; no pick → the toast
    @Test
    public void addEffectsPickerOpensEditorWithPhoto() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // The served row's DATA column points at this file, so the picker's first image resolves
        // to its path.
        File photo = TestMedia.picture(new File(app.getFilesDir(), "photo.png"), 400, 300, "red");
        TestMedia.MediaStoreRows.serve(Map.of(MediaStore.MediaColumns.DATA, photo.getPath()));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // Done is pressed with nothing selected. The start screen shows the toast and keeps
        // running.
        Activity picker = pick(start, false);
        assertEquals(app.getString(R.string.can_not_get_this_picture), ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());

        // Selecting the first image returns RESULT_OK. The start screen then opens the editor with
        // that path and finishes.
        picker = pick(start, true);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEditorShows(photo, Color.RED, start);
    }

    // the permission answer opens the gallery (1001) only when granted; its pick opens MainActivity
    @Test
    public void permissionAnswerOpensGallery() throws Exception {
        File photo = TestMedia.picture(new File(app.getFilesDir(), "photo.png"), 400, 300, "blue");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No permission is held, so the click only requests it.
        start.findViewById(R.id.iv_add_effects).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // started drains the queue and skips permission requests, so this shows that nothing else
        // was launched.
        assertTrue(started(start).isEmpty());

        int denied = PackageManager.PERMISSION_DENIED;
        // A denied answer must start nothing.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{denied, denied});
        assertTrue(started(start).isEmpty());

        shadowOf(app).grantPermissions(STORAGE);
        int granted = PackageManager.PERMISSION_GRANTED;
        // The grant alone starts nothing. The granted answer starts exactly one activity with code
        // 1001: a chooser wrapping ACTION_PICK in EXTRA_INTENT.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{granted, granted});
        List<ShadowActivity.IntentForResult> started = started(start);
        assertEquals(1, started.size());
        ShadowActivity.IntentForResult gallery = started.get(0);
        assertEquals(1001, gallery.requestCode);
        Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // No served row has a DATA column for this content URI yet, so it cannot map to a path and
        // only the toast appears.
        Uri content = Uri.parse("content://media/external/images/media/1");
        shadowOf(start).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(content));
        assertEquals("can not get this image !!", ShadowToast.getTextOfLatestToast());
        TestMedia.MediaStoreRows.serve(Map.of(MediaStore.MediaColumns.DATA, photo.getPath()));
        // After a row with the photo's path is served, the same URI opens the editor.
        shadowOf(start).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(content));
        assertEditorShows(photo, Color.BLUE, start);
    }

    // upgrade → gallery (1002) → 16:9 crop → 640x360 stored JPEG, the crop removed, opened in the editor; a failed
    // pick → the toast
    @Test
    public void upgradeCropsToStoredCopy() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        File photo = TestMedia.picture(new File(app.getFilesDir(), "photo.png"), 800, 800, "green");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // Upgrade uses request code 1002, which keeps its result apart from the 1001 gallery pick.
        start.findViewById(R.id.ic_effect_upgrade).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(1002, gallery.requestCode);
        // A cancelled pick with null data gives the toast.
        shadowOf(start).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals("can not get this image !!", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees a new toast rather than the previous one.
        ShadowToast.reset();
        start.findViewById(R.id.ic_effect_upgrade).performClick();
        gallery = shadowOf(start).getNextStartedActivityForResult();
        // A file URI to a file that does not exist also gives the toast, and no crop is started.
        Uri missing = Uri.fromFile(new File(app.getFilesDir(), "gone.png"));
        shadowOf(start).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(missing));
        assertEquals("can not get this image !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivityForResult());

        start.findViewById(R.id.ic_effect_upgrade).performClick();
        gallery = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A readable pick starts the cropper instead of the editor.
        ShadowActivity.IntentForResult crop = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper is only created, yet its result is read right away. Cropping the 800x800
        // photo gives 800x450, the full-width 16:9 box, since 800*9/16 = 450.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertEquals("800x450", TestMedia.size(new File(cropped.getData().getPath())));
        // Cleared so that the editor start read below is the only intent left.
        shadowOf(start).clearNextStartedActivities();
        shadowOf(start).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), cropped);

        // The crop is scaled to 640x360 and stored as the only JPEG in the save folder. The
        // cropper's output file is then deleted.
        File[] stored = new File(FileUtils.getPathSavePicture(app)).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, stored.length);
        assertEquals("640x360", TestMedia.size(stored[0]));
        assertFalse(new File(cropped.getData().getPath()).exists());
        // The dialog shown during resizing must be dismissed before the editor opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(stored[0].getPath(), editor.getStringExtra("addEffectPicture"));
        assertTrue(start.isFinishing());
        assertEquals("", start.resizeImage(new File(app.getFilesDir(), "gone.png").getPath()));
    }

    // more apps and rate app send store view intents; rate falls back to the web page without a store app
    @Test
    public void storeLinks() {
        // The permission is granted so that building the start screen asks for nothing.
        shadowOf(app).grantPermissions(STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The default shadow records any start. More apps opens a developer page, and rate opens a
        // market: URI for this package.
        start.findViewById(R.id.iv_more_app).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        start.findViewById(R.id.iv_rate_app).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());

        // From here a start needs a matching resolve info, so the market: intent no longer
        // resolves.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web details page resolves, to a made-up browser entry.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // More apps now starts nothing and does not fail the test. Rate falls back to the web
        // page, and that is the only recorded start.
        start.findViewById(R.id.iv_more_app).performClick();
        start.findViewById(R.id.iv_rate_app).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // Clicks Add effects, taps the first image when asked, presses Done and hands the result back.
    private Activity pick(StartActivity start, boolean tapFirst) {
        start.findViewById(R.id.iv_add_effects).performClick();
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        // Code 66 and ImageSelectorActivity identify the picker launch.
        assertEquals(66, request.requestCode);
        assertEquals(ImageSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, request.intent).setup().get();
        // Lets the picker load its rows from the served media-store data before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        if (tapFirst) {
            ((RecyclerView) picker.findViewById(R.id.rvImages)).getChildAt(0).performClick();
        }
        // Done finishes the picker whether or not an image was tapped. Its result and intent then
        // go back to the start screen.
        picker.findViewById(R.id.btDone).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(start).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * Checks that the editor is started with the photo's path and that the start screen finishes.
     * It then builds the editor, idles 500 ms for the preview bitmap, and requires the centre
     * pixel's summed channel difference from colour to be under 16. For example, (250,3,2) against
     * pure red (255,0,0) differs by 10.
     */
    private void assertEditorShows(File photo, int colour, StartActivity start) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getPath(), next.getStringExtra("addEffectPicture"));
        assertTrue(start.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ImageView viewer = main.findViewById(R.id.ivViewer);
        Bitmap shown = ((BitmapDrawable) viewer.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16);
    }

    // Activities started for a result, leaving out permission requests.
    private static List<ShadowActivity.IntentForResult> started(Activity activity) {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Reads until the queue returns null, so it empties the queue as it goes.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction())) {
                started.add(r);
            }
        }
        return started;
    }

    /**
     * Idles so the adapter binds, then collects the tvName text of each child row. The size check
     * fails if two rows share a name or if some items are not laid out as children.
     */
    private static Set<String> names(Activity activity, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(list.getAdapter().getItemCount(), names.size());
        return names;
    }
}
