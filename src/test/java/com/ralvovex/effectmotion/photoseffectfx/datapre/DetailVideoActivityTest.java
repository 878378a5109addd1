/*
 * Drives the video detail screen and the final screen end to end under Robolectric, using real
 * media made by the host's ffmpeg. The tests cover previewing, saving, sharing and discarding a
 * video, picking music through the browser or a faked pick result, and trimming it in the cut
 * dialog. ffprobe then checks the length and streams of the file the app produces. The shadow
 * MediaPlayer is given preset durations, and the newest player is captured so its state can be
 * checked. The merge finishes in real time rather than on the idled looper, so useCut polls until
 * the final screen starts.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvovex.effectmotion.dataprelib.utils.FileEntity;
import com.ralvovex.effectmotion.dataprelib.utils.FileUtils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.TestMedia;
import com.ralvovex.effectmotion.photoseffectfx.datapre.dialog.ChooseSoundDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailVideoActivityTest {

    /**
     * Expected both as the latest toast and as the on-screen message after a save.
     */
    private static final String SAVED = "Saved video in path: Gallery/photo_effects";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File mp3;
    private File wav;
    private MediaPlayer player;

    @Before
    public void setUp() throws Exception {
        // Two 10 s tones in different containers, used by different tests.
        mp3 = TestMedia.tone(tmp.newFile("tune.mp3"), 10);
        wav = TestMedia.tone(tmp.newFile("tune.wav"), 10);
        // Each new shadow MediaPlayer overwrites this field, so player is the one created most
        // recently.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        // Two media store rows: one has a title and a path, the other a title only. The browser
        // test expects a single listed track, so the row without a path must be left out.
        TestMedia.MediaStoreRows.serve(
                Map.of(MediaStore.Audio.Media.TITLE, "Tune", MediaStore.Audio.Media.DATA, mp3.getPath()),
                Map.of(MediaStore.Audio.Media.TITLE, "Lost"));
        for (File f : new File[]{mp3, wav}) {
            // The shadow player needs media info for each data source it is given. The 10000 ms
            // duration matches the tones, and the 0 is the preparation delay, so prepare completes
            // at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
    }

    // preview plays the video; Save copies it to the saved folder; Share; Cancel and Back delete; no extra closes.
    @Test
    public void detailPlaysSavesSharesAndDiscards() throws Exception {
        File video = TestMedia.video(tmp.newFile("a.mp4"), 2, 320, 240);
        DetailVideoActivity detail = startDetail(video);
        ShadowVideoView preview = shadowOf((VideoView) detail.findViewById(R.id.vivDetail));
        // setup() runs onResume, so the preview has its path set and playback already started.
        assertEquals(video.getPath(), preview.getVideoPath());
        assertEquals(ShadowVideoView.START, preview.getCurrentVideoState());

        detail.findViewById(R.id.tvSave).performClick();
        // Exactly one file should be in the save folder, with the same byte length as the source.
        File[] saved = new File(FileUtils.getPathSavePictureEnd(detail)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(video.length(), saved[0].length());
        // Saving must pass the copy to the media scanner so it shows up in the gallery.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        TextView message = detail.findViewById(R.id.saveFileSuccess);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(SAVED, message.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tvSave).getVisibility());

        detail.findViewById(R.id.ivShare).performClick();
        assertShares(shadowOf(detail).getNextStartedActivity(), video);

        // Cancel deletes the working video but leaves the saved copy.
        detail.findViewById(R.id.ivCancel).performClick();
        assertFalse(video.exists());
        assertTrue(saved[0].exists());
        assertTrue(detail.isFinishing());

        File other = TestMedia.video(tmp.newFile("b.mp4"), 2, 320, 240);
        DetailVideoActivity back = startDetail(other);
        pressBack(back);
        assertFalse(other.exists());
        assertTrue(back.isFinishing());

        // Without a url_video extra the screen finishes itself during setup and shows an error
        // toast.
        assertTrue(Robolectric.buildActivity(DetailVideoActivity.class).setup().get().isFinishing());
        assertEquals("Can not find video. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    // Other music → browser lists the track with a path, plays a tapped file, Done returns it →
    // cut 2–5 s of a 6 s video: the 3 s cut (mp3, copied) loops to the video's length.
    @Test
    public void otherMusicBrowserCutAndUseLoopsMusicToVideo() throws Exception {
        DetailVideoActivity detail = startDetail(TestMedia.video(tmp.newFile("a.mp4"), 6, 320, 240));
        detail.findViewById(R.id.tvOtherMusic).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(MusicBrowserActivity.class.getName(), pick.getComponent().getClassName());

        // The pick intent is used as it is, so any extras the detail screen put on it reach the
        // browser.
        MusicBrowserActivity browser = Robolectric.buildActivity(MusicBrowserActivity.class, pick).setup().get();
        ListView list = browser.findViewById(R.id.lvFiles);
        // Two rows are served but only one is listed.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Tune", ((TextView) row.findViewById(R.id.tvMusicTitle)).getText().toString());
        View done = browser.findViewById(R.id.tvDone);
        // With the track moved away, the test expects a tap not to reveal Done, which means the
        // file's existence is checked before playing. Moving it back lets the second tap succeed.
        File away = new File(tmp.getRoot(), "away.mp3");
        assertTrue(mp3.renameTo(away));
        row.performClick();
        assertEquals(View.GONE, done.getVisibility());
        assertTrue(away.renameTo(mp3));
        row.performClick();
        assertEquals(View.VISIBLE, done.getVisibility());
        // The previewed track plays and loops.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        done.performClick();
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        Intent result = shadowOf(browser).getResultIntent();
        assertEquals(mp3.getPath(), ((FileEntity) result.getSerializableExtra("data")).getPath());

        // Hands the browser's result back to the detail screen, which opens the cut dialog.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, result);
        ChooseSoundDialog dialog = (ChooseSoundDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The end label shows the full 10 s duration registered for the track in setUp.
        assertEquals("End 00:10", ((TextView) dialog.findViewById(R.id.tvSoundEnd)).getText().toString());
        File out = useCut(detail, dialog);
        assertEquals("Tune", ((TextView) detail.findViewById(R.id.tvTileMusic)).getText().toString());
        // Trimming 2–5 s gives a 3 s cut, shorter than the 6 s video, so the output keeps the
        // video's 6 s within 0.15 s.
        assertEquals(6.0, TestMedia.duration(out), 0.15);
        // Copies out only the audio stream, to show the music itself was looped to 6 s rather than
        // left at 3 s.
        assertEquals(6.0, TestMedia.duration(TestMedia.ffmpeg(new File(tmp.getRoot(), "a.mp3"),
                "-i", out.getPath(), "-map", "0:a", "-c", "copy")), 0.15);
        assertTrue(out.getPath().startsWith(FileUtils.getPathSavePictureEnd(detail)));
        // No file whose name contains mustic may remain in the working folder after merging.
        assertEquals(0, new File(FileUtils.getPathSavePicture(detail)).list((d, n) -> n.contains("mustic")).length);
    }

    // addMusic: a 3 s cut longer than a 2 s video loops the video to the music (a wav cut re-encoded to AAC).
    @Test
    public void cutLongerThanVideoLoopsVideoToMusic() throws Exception {
        // Here the 3 s cut outlasts the 2 s video, so the output has both streams and lasts 3 s.
        DetailVideoActivity detail = startDetail(TestMedia.video(tmp.newFile("a.mp4"), 2, 320, 240));
        File out = useCut(detail, pickMusic(detail, wav));
        assertEquals("video,audio", TestMedia.streams(out));
        assertEquals(3.0, TestMedia.duration(out), 0.15);
    }

    // cut dialog: Play previews from the start and stops at the end; Cancel clears the choice, nothing is made.
    // Drawn with real text measures, each button's word stays on one line.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cutDialogPlaysRangeAndCancels() throws Exception {
        DetailVideoActivity detail = startDetail(TestMedia.video(tmp.newFile("a.mp4"), 2, 320, 240));
        ChooseSoundDialog dialog = pickMusic(detail, mp3);
        setRange(dialog, 2, 5);
        TextView position = dialog.findViewById(R.id.tvSoundPosition);
        TextView play = dialog.findViewById(R.id.btnSoundPlay);
        play.performClick();
        // After 1.5 s of simulated time from the 2 s start, the position reads 00:03 in whole
        // seconds, and the button offers Replay while playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:03", position.getText().toString());
        assertEquals("Replay", play.getText().toString());
        // Native graphics give real text widths, so a wrapped button label would report more than
        // one line.
        for (int id : new int[]{R.id.btnSoundCancel, R.id.btnSoundPlay, R.id.btnSoundUse}) {
            assertEquals(1, ((TextView) dialog.findViewById(id)).getLineCount());
        }
        // Four more seconds go past the 5 s end, so playback stops there, the position rests at
        // 00:05 and the label returns to Play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("00:05", position.getText().toString());
        assertEquals("Play", play.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());

        dialog.findViewById(R.id.btnSoundCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel restores the title prompt, and even after 2 more seconds no final screen is
        // started.
        assertEquals("Please select music!!", ((TextView) detail.findViewById(R.id.tvTileMusic)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    // Save registers the file in the gallery and hides Save; Share; Cancel and Back keep a saved file and
    // delete an unsaved one.
    @Test
    public void finalSavesSharesCancelsAndGoesBack() throws Exception {
        File video = TestMedia.video(tmp.newFile("a.mp4"), 2, 320, 240);
        FinalActivity saved = startFinal(video);
        assertEquals(video.getPath(), shadowOf((VideoView) saved.findViewById(R.id.vivDetail)).getVideoPath());
        saved.findViewById(R.id.tvSave).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        TextView message = saved.findViewById(R.id.saveFileSuccess);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(SAVED, message.getText().toString());
        assertEquals(View.GONE, saved.findViewById(R.id.tvSave).getVisibility());
        saved.findViewById(R.id.ivShare).performClick();
        assertShares(shadowOf(saved).getNextStartedActivity(), video);
        saved.findViewById(R.id.ivCancel).performClick();
        // A saved file survives Cancel.
        assertTrue(video.exists());
        assertTrue(saved.isFinishing());

        // A new screen on the same path starts unsaved, so its Cancel deletes the file.
        FinalActivity unsaved = startFinal(video);
        unsaved.findViewById(R.id.ivCancel).performClick();
        assertFalse(video.exists());
        assertTrue(unsaved.isFinishing());

        // Recreates the deleted file so the Back case has something to delete.
        TestMedia.video(video, 2, 320, 240);
        FinalActivity back = startFinal(video);
        pressBack(back);
        assertFalse(video.exists());
        assertTrue(back.isFinishing());

        TestMedia.video(video, 2, 320, 240);
        // Save followed by Back keeps the saved file.
        FinalActivity savedBack = startFinal(video);
        savedBack.findViewById(R.id.tvSave).performClick();
        pressBack(savedBack);
        assertTrue(video.exists());
        assertTrue(savedBack.isFinishing());
    }

    private DetailVideoActivity startDetail(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailVideoActivity.class)
                .putExtra("url_video", video.getPath());
        // setup() drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
    }

    private FinalActivity startFinal(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalActivity.class)
                .putExtra("url_video", video.getPath());
        return Robolectric.buildActivity(FinalActivity.class, intent).setup().get();
    }

    /**
     * Skips the browser: it clicks Other music, then answers that start request with a FileEntity
     * under the data extra, the same shape the browser returns.
     */
    private static ChooseSoundDialog pickMusic(DetailVideoActivity detail, File music) {
        detail.findViewById(R.id.tvOtherMusic).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", new FileEntity(music.getPath(), music.getName())));
        return (ChooseSoundDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Progress values are seconds, as the start label check shows: a start of 2 gives Start 00:02.
     */
    private static void setRange(Dialog dialog, int start, int end) {
        ((SeekBar) dialog.findViewById(R.id.sbSoundStart)).setProgress(start);
        ((SeekBar) dialog.findViewById(R.id.sbSoundEnd)).setProgress(end);
        assertEquals(String.format("Start 00:%02d", start),
                ((TextView) dialog.findViewById(R.id.tvSoundStart)).getText().toString());
    }

    /** Uses the 2–5 s range and waits for the final screen; returns its video. */
    private static File useCut(DetailVideoActivity detail, Dialog dialog) throws Exception {
        setRange(dialog, 2, 5);
        dialog.findViewById(R.id.btnSoundUse).performClick();
        assertFalse(dialog.isShowing());
        Intent next = null;
        // The merge completes in wall-clock time, so each round sleeps, then idles the main looper
        // to deliver its completion. Polling stops once the final screen has started or 60 s have
        // passed.
        for (long deadline = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(FinalActivity.class.getName(), next.getComponent().getClassName());
        // The final screen receives the merged file under the same url_video key the detail screen
        // takes.
        return new File(next.getStringExtra("url_video"));
    }

    private static void assertShares(Intent chooser, File video) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is a chooser wrapping an ACTION_SEND of the video as a file Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static void pressBack(Activity activity) {
        // Both events are sent because Activity treats Back as pressed on the up event that
        // follows a tracked down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
