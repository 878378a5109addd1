/*
 * Previews a rendered video passed in the "url_video" extra, looping it, and lets the user delete
 * it, share it, save a copy to the gallery or add music to it. The music path starts with the
 * Other-music button, which opens MusicBrowserActivity for a result. onActivityResult keeps the
 * track path and calls playSound, which loads the track and shows a ChooseSoundDialog. Its play
 * callback previews a range through playSoundFromStartToEnd and the polling task. Its use callback
 * stores start and end in seconds and runs addMusic, which trims the track with FFmpeg, muxes it
 * with the video and opens FinalActivity with the result.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.ralvovex.effectmotion.dataprelib.listener.AddToGalleryListener;
import com.ralvovex.effectmotion.dataprelib.utils.FileEntity;
import com.ralvovex.effectmotion.dataprelib.utils.FileUtils;
import com.ralvovex.effectmotion.dataprelib.utils.Utils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.datapre.dialog.ChooseSoundDialog;
import com.ralvovex.effectmotion.photoseffectfx.datapre.utils.UtilsOnMain;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class DetailVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the track returned by the music browser.
     */
    private static final int REQ_PICK_MUSIC_FILE = 7005;
    private static final String TAG = DetailVideoActivity.class.getName();
    private VideoView vivDetail;
    private Button tvSave, ivShare, ivCancel;
    private String urlVideo;
    private TextView tvOtherMusic, tvAddMusic;
    private int timeInMillisec;
    private RelativeLayout adMobViewDetail;
    private boolean isPause = false;
    private TextView tvTileMusic;
    private ChooseSoundDialog chooseSoundDialog;
    /**
     * Extension of the selected track, dot included. It stays ".mp3" unless addMusic finds the
     * selected file on disk and reads its extension.
     */
    String extension = ".mp3";
    /**
     * Selected audio range in seconds, shared by the dialog callbacks, the polling task and
     * addMusic; clickCancel resets both to 0.
     */
    private long start, end;
    private Uri audioFileUri;
    private String textFile;
    private TextView saveFileSuccess;
    private String videoPath;
    private String audioPath;
    /**
     * Set from the browser result and read by addMusic, where new File throws NullPointerException
     * if it is still null; clickCancel sets it to an empty string.
     */
    private String pathSoundSelected;
    /**
     * Holds the FFmpeg subscriptions so onDestroy can dispose them and drop results aimed at a
     * closed screen.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String endPath;
    private MediaPlayer mMediaPlayerSound;
    private Handler mHandler = new Handler();
    /**
     * Polls the preview player every 100 ms on the main-thread handler. The position is in
     * milliseconds and end in seconds, so the position is divided by 1000 first. With end 12, a
     * position of 12050 ms gives 12, which stops playback and sends end with the true flag.
     * Otherwise the dialog gets the raw millisecond position and the task reposts itself.
     */
    private Runnable mUpdateTimeTask = new Runnable() {

        public void run() {
            long totalDuration = mMediaPlayerSound.getDuration();
            long currentDuration = mMediaPlayerSound.getCurrentPosition();
            long currentDurationAction = currentDuration / 1000;

            if (currentDurationAction >= end) {
                chooseSoundDialog.setTimeSeek(end, true);
                chooseSoundDialog.completeSound();
                mMediaPlayerSound.stop();
                // Also clears any other queued post of this task, so no tick runs after the range
                // has ended.
                mHandler.removeCallbacks(mUpdateTimeTask);
                return;
            }
            chooseSoundDialog.setTimeSeek(currentDuration, false);
            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        adMobViewDetail = findViewById(R.id.adMobViewDetail);
        vivDetail = findViewById(R.id.vivDetail);
        // The length is recorded once the player is ready, and looping keeps the preview running
        // until the screen pauses.
        vivDetail.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                timeInMillisec = mp.getDuration();
            }
        });
        tvTileMusic = findViewById(R.id.tvTileMusic);
        tvOtherMusic = findViewById(R.id.tvOtherMusic);
        tvOtherMusic.setOnClickListener(this);
        tvAddMusic = findViewById(R.id.tvAddMusic);
        tvAddMusic.setOnClickListener(this);
        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);
        ivCancel = findViewById(R.id.ivCancel);
        tvSave = findViewById(R.id.tvSave);
        ivCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        if (getIntent() != null) {
            urlVideo = getIntent().getStringExtra("url_video");
        }
        saveFileSuccess = findViewById(R.id.saveFileSuccess);
        // finish() only schedules the close, so the rest of onCreate, ad setup included, still
        // runs when the extra is missing or empty.
        if (TextUtils.isEmpty(urlVideo)) {
            Toast.makeText(mContext, "Can not find video. Please try again!", Toast.LENGTH_SHORT).show();
            clickGoMain();
        }
        initAds(adMobViewDetail);
        initAdsFull();
    }

    @Override
    protected void onDestroy() {
        // Disposing first keeps queued FFmpeg results from reaching this screen. The polling task
        // is removed before the release so it cannot query a released player.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        vivDetail.stopPlayback();
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mMediaPlayerSound != null) {
            if (mMediaPlayerSound.isPlaying()) {
                mMediaPlayerSound.stop();
            }
            mMediaPlayerSound.release();
        }
        super.onDestroy();
    }

    private void clickGoMain() {
        finish();
    }

    @Override
    protected void onResume() {
        // The path is set again on every resume, so the video is reloaded after each pause as well
        // as after onCreate.
        if (vivDetail != null) {
            vivDetail.setVideoPath(urlVideo);
            vivDetail.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (vivDetail != null && vivDetail.canPause()) {
            vivDetail.pause();
        }
        if (mMediaPlayerSound != null && mMediaPlayerSound.isPlaying()) {
            isPause = true;
            mMediaPlayerSound.pause();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCancel:
                // Cancel discards the rendered video: the file is deleted before the screen
                // closes.
                File fdelete = new File(urlVideo);
                if (fdelete.exists()) {
                    fdelete.delete();
                }
                clickGoMain();
                break;
            case R.id.tvOtherMusic:
                // The browser's answer is handled in onActivityResult under REQ_PICK_MUSIC_FILE.
                Intent pickIntent = new Intent(this, MusicBrowserActivity.class);
                startActivityForResult(pickIntent, REQ_PICK_MUSIC_FILE);
                break;
            case R.id.tvAddMusic:
                showDialog("loading");
                // After this one-second delay, addMusic runs on the io scheduler, as in the cut
                // dialog path, so FFmpeg never blocks the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositeDisposable.add(Single.fromCallable(() -> addMusic())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> dismissDialog(), e -> dismissDialog()));
                    }
                }, 1000);

                break;
            case R.id.ivShare:
                UtilsOnMain.shareVideo(this, urlVideo);
                break;
            case R.id.tvSave:
                // Save copies the video under a name made from the current epoch time in
                // milliseconds and registers that copy with the gallery. The file at urlVideo
                // stays where it is, and hiding the Save button limits this to once per screen.
                String newPathVideo = FileUtils.getPathSavePictureEnd(mContext) + "/" + new Date().getTime() + ".mp4";
                Utils.copyFile(mContext, urlVideo, newPathVideo);
                Utils.addVideoToGallery(newPathVideo, mContext, new AddToGalleryListener() {
                    @Override
                    public void conpleteAddToGallery(String path, Uri uri) {

                    }
                });
                Toast.makeText(mContext, "Saved video in path: Gallery/photo_effects", Toast.LENGTH_SHORT).show();

                showInterstitial();
                saveFileSuccess.setVisibility(View.VISIBLE);
                saveFileSuccess.setText("Saved video in path: Gallery/photo_effects");
                tvSave.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 in every case; the subscriber only uses it as a signal to dismiss the loading
     * dialog. It first pauses both players, then trims pathSoundSelected to start..end by stream
     * copy into audioPath. If the trim fails, nothing else runs and no file is deleted.
     */
    private Integer addMusic() {
        if (vivDetail != null && vivDetail.canPause()) {
            vivDetail.pause();
        }
        if (mMediaPlayerSound != null && mMediaPlayerSound.isPlaying()) {
            isPause = true;
            mMediaPlayerSound.pause();
        }
        File fileMusic = new File(pathSoundSelected);
        if (fileMusic.exists()) {
            extension = Utils.getExtensionFromPath(pathSoundSelected);
        }
        boolean haveNonMp3 = false;
        if (!extension.equals(".mp3")) {
            haveNonMp3 = true;
        }
        // The trimmed file keeps the source extension because "-c copy" keeps the source codec.
        audioPath = FileUtils.getPathSavePicture(mContext) + "/" + new Date().getTime() + "mustic" + extension;
        // start and end are seconds; the time form for -ss/-to is made from milliseconds.
        String cutStartTime = Utils.getTimeFromMilisecond(start * 1000);
        // With start 5 and end 20, -ss and -to are formatted from 5000 and 20000 ms, giving a 15 s
        // track.
        String formated = Utils.getTimeFromMilisecond(end * 1000);
        String[] cmdCut = new String[]{
                "-i",
                pathSoundSelected,
                "-ss",
                cutStartTime,
                "-to",
                formated,
                "-c",
                "copy",
                audioPath};
        String strCmdCut = TextUtils.join(" ", cmdCut);
        Log.e(TAG, "addMusic: " + strCmdCut);
        int rc = FFmpeg.execute(cmdCut);
        if (rc == RETURN_CODE_SUCCESS) {
            // In milliseconds, like the probed video duration it is compared with.
            long durationMusic = (end - start) * 1000;

            // If probing returns null, the video length stays 0, so any non-empty cut takes the
            // branch that loops the video.
            long durationVideo = 0;
            MediaInformation info = FFprobe.getMediaInformation(urlVideo);
            if (info != null) {
                durationVideo = info.getDuration();
            }
            endPath = FileUtils.getPathSavePictureEnd(mContext) + "/" + new Date().getTime() + "end.mp4";
            String codec = "copy";
            // Any extension other than ".mp3" makes the audio re-encode to aac instead of being
            // copied.
            if (haveNonMp3) {
                codec = "aac";
            }
            // When the music is longer, "-stream_loop -1" before the video input repeats the
            // video, and -shortest stops output when the audio ends. For example, 15000 ms of
            // music over a 10000 ms video gives about 15 s of output. Otherwise the audio loops
            // and output stops at the video's end. Both commands take video from input 0 and audio
            // from input 1, so the video's own audio is dropped.
            if (durationMusic > durationVideo) {
                String[] cmd = new String[]{
                        "-stream_loop", "-1",
                        "-i", urlVideo,
                        "-i", audioPath,
                        "-shortest",
                        "-map", "0:v",
                        "-map", "1:a",
                        "-c:v", "copy",
                        "-c:a", codec,
                        endPath};
                rc = FFmpeg.execute(cmd);
            } else {
                String[] cmd = new String[]{
                        "-i", urlVideo,
                        "-stream_loop", "-1",
                        "-i", audioPath,
                        "-shortest",
                        "-map", "0:v",
                        "-map", "1:a",
                        "-c:v", "copy",
                        "-c:a", codec,
                        endPath};
                rc = FFmpeg.execute(cmd);
            }
            // The trimmed audio file is deleted once muxing has run, whatever the muxing result.
            // The final screen opens only when the muxing succeeded.
            if (!TextUtils.isEmpty(audioPath)) {
                File file = new File(audioPath);
                file.delete();
            }
            if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);
                file.delete();
            }
            dismissDialog();
            if (rc == RETURN_CODE_SUCCESS) {
                // The result is passed under the same "url_video" key this screen reads.
                Intent intent = new Intent(mContext, FinalActivity.class);
                intent.putExtra("url_video", endPath);
                startActivity(intent);
            }
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_MUSIC_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The browser returns the chosen track as a serialized FileEntity under "data".
                // Its path is kept for addMusic, and the track is loaded with the range dialog
                // shown.
                FileEntity fileEntity = (FileEntity) data.getSerializableExtra("data");
                if (fileEntity != null) {
                    Uri uri = Uri.fromFile(new File(fileEntity.getPath()));
                    pathSoundSelected = fileEntity.getPath();
                    playSound(false, uri, fileEntity.getTitle(), true);
                }
            }
        }
    }

    /**
     * When isScroll is false, any existing player is released and replaced by one created for uri.
     * When isSelect is true, a new range dialog is built from that player's duration in
     * milliseconds, and its play, cancel and use buttons are wired to preview, reset and addMusic.
     */
    private void playSound(boolean isScroll, Uri uri, String title, boolean isSelect) {
        if (!isScroll) {
            if (mMediaPlayerSound != null) {
                mMediaPlayerSound.release();
            }
            mMediaPlayerSound = MediaPlayer.create(mContext, uri);
        }
        if (isSelect) {
            chooseSoundDialog = new ChooseSoundDialog(mContext, mMediaPlayerSound.getDuration(), title);
            chooseSoundDialog.setRangerTimeSoundSelectDialogListenr(new ChooseSoundDialog.RangerTimeSoundSelectDialogListenr() {


                @Override
                public void clickPlay(int startPlay, int endPlay) {
                    // Queued ticks are removed before the preview restarts, so a tick from an
                    // earlier preview does not run alongside the new one.
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    playSoundFromStartToEnd(uri, startPlay, endPlay);
                }

                @Override
                public void clickCancel() {
                    // Cancel clears the selection: the Add button is hidden, the path is emptied
                    // and the range goes back to 0..0.
                    tvTileMusic.setText("Please select music!!");
                    tvAddMusic.setVisibility(View.GONE);
                    if (mMediaPlayerSound != null) {
                        mMediaPlayerSound.stop();
                    }
                    pathSoundSelected = "";
                    start = 0;
                    end = 0;
                }

                @Override
                public void clickUseSoundCut(long startCut, long endCut, String fileName) {
                    tvTileMusic.setText(fileName);
                    // Unlike the Add button path, this runs addMusic with no one-second delay, and
                    // on error it shows a toast before closing the dialog.
                    start = startCut;
                    end = endCut;
                    showDialog("loading...");
                    Disposable disposable = Single.fromCallable(() -> addMusic())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(integer -> dismissDialog(),
                                    e -> {
                                        e.fillInStackTrace();
                                        Toast.makeText(mContext, "Have error when processing, please try again", Toast.LENGTH_SHORT).show();
                                        dismissDialog();
                                    });
                    compositeDisposable.add(disposable);
                }
            });
            chooseSoundDialog.show();
        }
    }

    /**
     * Previews seek..time, both in seconds; seek 5 becomes seekTo(5000). A player that is already
     * playing is only moved, and polling restarts. Otherwise a new player is created, and playback
     * starts in onSeekComplete once the seek has landed, after a 100 ms pause.
     */
    private void playSoundFromStartToEnd(Uri uri, long seek, long time) {
        end = time;
        start = seek;
        if (mMediaPlayerSound != null && mMediaPlayerSound.isPlaying()) {
            mMediaPlayerSound.seekTo((int) (seek * 1000));
            updateProgressBar();
        } else {
            if (mMediaPlayerSound != null) {
                mMediaPlayerSound.release();
            }
            mMediaPlayerSound = MediaPlayer.create(mContext, uri);
            mMediaPlayerSound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                }
            });
            mMediaPlayerSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the track ends naturally, polling stops and the dialog is told, as when
                    // the range end is reached.
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    chooseSoundDialog.completeSound();
                }
            });
            mMediaPlayerSound.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    SystemClock.sleep(100);
                    mMediaPlayerSound.start();
                    updateProgressBar();
                }
            });
            mMediaPlayerSound.seekTo((int) (seek * 1000));
        }
    }

    @Override
    public void onBackPressed() {
        // Back pauses the track and deletes the rendered video when a path is known.
        // super.onBackPressed runs only when urlVideo is empty, and clickGoMain finishes the
        // screen in both cases.
        if (mMediaPlayerSound != null && mMediaPlayerSound.isPlaying()) {
            isPause = true;
            mMediaPlayerSound.pause();
        }
        if (!TextUtils.isEmpty(urlVideo)) {
            File fdelete = new File(urlVideo);
            if (fdelete.exists()) {
                fdelete.delete();
            }
        } else {
            super.onBackPressed();
        }

        clickGoMain();
    }

    /**
     * Writes sBody to a file named sFileName in the getPathSavePicture folder and returns its
     * path, or an empty string if writing throws IOException.
     */
    public String generateNoteOnSD(String sFileName, String sBody) {
        try {
            File gpxfile = new File(FileUtils.getPathSavePicture(mContext), sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            return gpxfile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Starts the polling loop; the first tick comes after 100 ms, and each tick reposts itself
     * until the range end.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

}
