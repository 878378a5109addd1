/*
 * Robolectric tests that drive the photo editor activity from start to finish. Each test opens the
 * editor on a generated picture through start, then clicks buttons, popup menu items and list
 * rows. It checks the preview layout, the files in the work folder, the toasts and the activities
 * started. The helpers share the activity and work fields that start sets, so start must run
 * before pick, tap, save or assertPreview. Background work such as downloads and rendering is
 * awaited by polling in waitFor or in the loop in save, which both fail the test after 60 seconds.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.dataprelib.utils.FileUtils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.TestMedia;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the exact toast text shown when a chosen download is not stored and cannot be
     * fetched. It is compared with equals, so the trailing space must match.
     */
    private static final String OFFLINE = "Please connect internet for first time download. Or use default filters,icons with offline ";

    /**
     * Gives each test a fresh folder for its source pictures. The editor writes its own output
     * elsewhere, into work.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by start and read by every other helper.
     */
    private MainActivity activity;
    /**
     * The editor's save folder. It holds the preview JPEG, GIFs already stored as downloads, and
     * the rendered videos, which is what assertPreview and save inspect.
     */
    private File work;

    // crop with no photo does nothing; a photo from the extra, the gallery (one pick after the permission answer), the
    // picker and the crop fits the preview area
    @Test
    public void photoShowsAtPreviewSize() throws Exception {
        // An editor started with no picture extra. Clicking crop there must start nothing for a
        // result.
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        empty.findViewById(R.id.btCrop).performClick();
        assertNull(shadowOf(empty).getNextStartedActivityForResult());

        // A picture 800x200 is wider than the preview area, so the width limits the fit. For a
        // 720-wide area the height is 720*200/800 = 180, which is already even.
        File wide = TestMedia.picture(tmp.newFile("wide.jpg"), 800, 200, "red");
        start(wide);
        ViewGroup area = activity.findViewById(R.id.rlIndex);
        int w = area.getWidth();
        int h = area.getHeight();
        // Layout must already have run inside start, or every expected size below would be zero.
        assertTrue(w > 0 && h > 0);
        assertPreview(w, even(w * 200 / 800));

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.findViewById(R.id.btGetImage).performClick();
        // Without storage permission the first click only asks for it. The gallery chooser comes
        // after the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grant is made in the shadow application first. Then the answer is delivered by hand
        // with the request code the activity used.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // Exactly one activity follows the answer, so the grant does not also open the gallery a
        // second time.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // A picture 100x900 is taller than the area, so the height limits the fit. If the area
        // height is 900, the width is 100*900/900 = 100.
        File tall = TestMedia.picture(tmp.newFile("tall.jpg"), 100, 900, "blue");
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tall)));
        assertPreview(even(100 * h / 900), even(h));

        // Permission is now held, so the click goes straight to the picker, whose result carries
        // paths in the "outputList" extra.
        activity.findViewById(R.id.btGetImage).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("outputList", new ArrayList<>(Collections.singletonList(wide.getPath()))));
        assertPreview(w, even(w * 200 / 800));

        activity.findViewById(R.id.btCrop).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop source must be the file of the picture last shown, the wide one from the
        // picker, not the earlier gallery pick.
        assertEquals(Uri.fromFile(wide), crop.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
        // The cropper is built for real from the crop intent, so its own result code and result
        // intent are fed back to the editor.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(w + "x" + even(w * 200 / 800), size(activity.findViewById(R.id.ivViewer)));
    }

    // each category menu swaps its list; a default filter tap previews it, Hide clears it, and Save then asks for a layer
    @Test
    public void menusSwapListsAndHideClearsPreview() throws Exception {
        start(TestMedia.picture(tmp.newFile("photo.jpg"), 400, 300, "red"));
        // Each row holds a menu button id, a menu item id and the item count expected in the
        // shared list after that pick.
        int[][] menus = {
                {R.id.btIcon, R.id.iconHoliday, 21}, {R.id.btIcon, R.id.iconEmoji, 35}, {R.id.btIcon, R.id.iconDefault, 22},
                {R.id.btFilter, R.id.filterHappy, 13}, {R.id.btFilter, R.id.filterSweet, 24}, {R.id.btFilter, R.id.filterRain, 19},
                {R.id.btFilter, R.id.filterTroll, 17}, {R.id.btFilter, R.id.filterOther, 27}, {R.id.btFilter, R.id.filterDefault, 24}};
        for (int[] menu : menus) {
            pick(menu[0], menu[1]);
            assertEquals(menu[2], ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
        ImageView filter = activity.findViewById(R.id.ivFilter);
        // No menu was picked, so this taps the first row of the list the editor starts with. The
        // filter drawable is set asynchronously, hence the wait.
        tap(0);
        waitFor(() -> filter.getDrawable() != null);
        // Hide clears the filter layer, so Save then finds neither a filter nor an icon and shows
        // the prompt toast.
        activity.findViewById(R.id.tvHide).performClick();
        assertNull(filter.getDrawable());
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("Please, Choose filter or icon !", ShadowToast.getTextOfLatestToast());
    }

    // a stored download is reused (keepRatio: square preview); one not stored gives the offline toast and clears both
    // layers; a download sent without a length (chunked) is stored
    @Test
    public void storedDownloadReusedAndOfflineClearsLayers() throws Exception {
        start(TestMedia.picture(tmp.newFile("photo.jpg"), 400, 300, "red"));
        // A GIF placed under the name filter_happy-10.gif counts as a download already stored, so
        // the first happy filter loads with no network.
        Files.copy(new File("src/main/assets/basic/basic-16.gif").toPath(), new File(work, "filter_happy-10.gif").toPath());
        pick(R.id.btFilter, R.id.filterHappy);
        tap(0);
        ImageView filter = activity.findViewById(R.id.ivFilter);
        waitFor(() -> filter.getDrawable() != null);
        // The filter layer is square, with a side equal to the viewer's layout height.
        int h = activity.findViewById(R.id.ivViewer).getLayoutParams().height;
        assertEquals(h + "x" + h, size(filter));
        assertNull(ShadowToast.getTextOfLatestToast());

        // There is no stored icon_holiday-0.gif and no server, so the tap gives the offline toast,
        // clears both layers and writes no file.
        pick(R.id.btIcon, R.id.iconHoliday);
        tap(0);
        waitFor(() -> OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(filter.getDrawable());
        assertNull(((ImageView) activity.findViewById(R.id.ivIcon)).getDrawable());
        assertFalse(new File(work, "icon_holiday-0.gif").exists());
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("Please, Choose filter or icon !", ShadowToast.getTextOfLatestToast());

        byte[] gif = Files.readAllBytes(new File("src/main/assets/icon/basic/basic-1.gif").toPath());
        // Port 0 on the loopback address lets the system choose a free port, which is read back
        // from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A response length of 0 makes the JDK server send the body chunked, so the client
            // gets no Content-Length header.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(gif);
            exchange.close();
        });
        server.start();
        // Cleared so that the wait below only ends on the toast from this download.
        ShadowToast.reset();
        // Called directly with the local URL. The bytes end up in icon_holiday-0.gif, the name the
        // holiday icon tap above looked for.
        activity.requestDownload(activity, "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/x.gif");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server.stop(0);
        assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(gif, Files.readAllBytes(new File(work, "icon_holiday-0.gif").toPath()));
    }

    // Save with a filter, both (icon from a stored download), an icon: a ~6 s looping mp4 for the detail screen, nothing else left
    @Test
    public void saveRendersLoopingVideoOfEachLayerMix() throws Exception {
        // Names of every video rendered so far. save compares them with the non-image files left
        // in work.
        start(TestMedia.picture(tmp.newFile("photo.jpg"), 400, 300, "red"));
        List<String> videos = new ArrayList<>();
        // First mix: a single layer from the list the editor opens with, with no icon.
        tap(0);
        save(videos);
        // A stored icon_holiday-0.gif lets the holiday icon load offline, which gives the second
        // mix with both layers.
        Files.copy(new File("src/main/assets/icon/basic/basic-0.gif").toPath(), new File(work, "icon_holiday-0.gif").toPath());
        pick(R.id.btIcon, R.id.iconHoliday);
        tap(0);
        save(videos);
        // Item 0 only opens and dismisses the filter menu, so the list stays as it is. Hide then
        // clears the filter and leaves the icon alone.
        pick(R.id.btFilter, 0);
        activity.findViewById(R.id.tvHide).performClick();
        save(videos);
    }

    /**
     * Builds the editor with the picture path in the "addEffectPicture" extra. It advances the
     * main looper by 300 ms so layout and the preview load complete, then reads the work folder
     * from FileUtils.
     */
    private void start(File photo) {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("addEffectPicture", photo.getPath())).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        work = new File(FileUtils.getPathSavePicture(activity));
    }

    /**
     * Rounds an odd size up by one and keeps an even size as it is. For example, 179 becomes 180
     * and 180 stays 180.
     */
    private static int even(int size) {
        return size + size % 2;
    }

    private static String size(View view) {
        return view.getLayoutParams().width + "x" + view.getLayoutParams().height;
    }

    /**
     * Checks the viewer's layout size, and that work holds exactly one JPEG with those same pixel
     * dimensions. After a second picture is loaded the count must still be one.
     */
    private void assertPreview(int w, int h) throws Exception {
        assertEquals(w + "x" + h, size(activity.findViewById(R.id.ivViewer)));
        File[] photos = work.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        assertEquals(w + "x" + h, TestMedia.size(photos[0]));
    }

    /**
     * Opens the popup menu of the button. Unless item is 0, it calls the item's listener directly.
     * The popup is dismissed in every case, so the next click builds a new one.
     */
    private void pick(int button, int item) {
        activity.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (item != 0) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        }
        popup.dismiss();
    }

    /**
     * Waits until the row at position is bound, clicks it, then runs the main-thread work the
     * click queued.
     */
    private void tap(int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks Save, waits for the detail screen to start, and checks the video whose path it
     * receives.
     */
    private void save(List<String> videos) throws Exception {
        activity.findViewById(R.id.tvSave).performClick();
        // The whole render runs off the main thread: the detail screen opens while the main looper stays idle.
        for (long deadline = System.currentTimeMillis() + 60000; shadowOf(activity).peekNextStartedActivity() == null; Thread.sleep(50)) {
            // The loop fails the test if no activity starts within 60 seconds.
            assertTrue(System.currentTimeMillis() < deadline);
        }
        // Runs any main-thread work queued along with the start before the intent is taken off the
        // queue.
        shadowOf(getMainLooper()).idle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        File video = new File(detail.getStringExtra("url_video"));
        // The video must last 6 seconds within half a second. A stream list of just "video" means
        // there is no audio track.
        assertEquals(6, TestMedia.duration(video), 0.5);
        assertEquals("video", TestMedia.streams(video));
        videos.add(video.getName());
        // Apart from the preview JPEG and stored GIFs, work must hold exactly the videos rendered
        // so far. A leftover intermediate file from a render fails the comparison.
        String[] left = work.list((dir, name) -> !name.endsWith(".jpg") && !name.endsWith(".gif"));
        Arrays.sort(left);
        Collections.sort(videos);
        assertEquals(videos, Arrays.asList(left));
    }

    /**
     * Checks the condition every 50 ms and idles the main looper each round so posted results take
     * effect. It fails after 60 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }
}
