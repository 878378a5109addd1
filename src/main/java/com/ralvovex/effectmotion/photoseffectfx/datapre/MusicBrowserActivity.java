/*
 * Lists the device's audio tracks from the media store and lets the user preview one on a loop,
 * then returns the last tapped track to the caller. queryGetFiles reads every audio row and keeps
 * those with a file path. It gives them to the adapter, whose click callback stores the choice in
 * fileEntity, replaces the shared MediaPlayer with one for that file and shows the done button.
 * Tapping done puts fileEntity in the "data" extra with RESULT_OK and finishes. onPause, onResume
 * and onDestroy use the isPlaying and isPause flags to pause, restart and release the preview.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvovex.effectmotion.dataprelib.utils.FileEntity;
import com.ralvovex.effectmotion.dataprelib.utils.MusicBrowserAdapter;
import com.ralvovex.effectmotion.photoseffectfx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicBrowserActivity  extends BaseActivity{

    private static final String TAG = MusicBrowserActivity.class.getName();

    /**
     * Last tapped entry, set on every click even when its file is missing; the done button returns
     * it.
     */
    private FileEntity fileEntity;
    private ListView lvFiles;
    private List<FileEntity> fileEntities = new ArrayList<>();
    private Cursor cursor;
    private TextView tvDone;
    private MediaPlayer mMediaPlayerSound;
    /**
     * isPlaying is set once a looping preview starts in the click callback and cleared when that
     * player is stopped for the next click.
     */
    private boolean isPlaying = false;
    /**
     * Records that onPause paused the preview, so onResume restarts only a player this activity
     * paused itself.
     */
    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_browswe);
        lvFiles = findViewById(R.id.lvFiles);
        tvDone = findViewById(R.id.tvDone);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentReturn = new Intent();
                intentReturn.putExtra("data", fileEntity);
                setResult(RESULT_OK, intentReturn);
                finish();
            }
        });
        queryGetFiles();
    }

    private void queryGetFiles() {
        // With null selection and sort order, every audio row in the external collection comes
        // back in provider order; of the projected columns only ARTIST, TITLE, DISPLAY_NAME and
        // DATA are read below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.YEAR},
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

            // Rows with a null or empty DATA path are dropped, because each entry is later opened
            // by its path; the title may still be null.
            if (!TextUtils.isEmpty(data)) {
                FileEntity fileEntity = new FileEntity(data, title);
                fileEntities.add(fileEntity);
            }
        }
        cursor.close();
        MusicBrowserAdapter musicBrowserAdapter = new MusicBrowserAdapter(MusicBrowserActivity.this, fileEntities);
        musicBrowserAdapter.setAudioBrowserAdapterListener(new MusicBrowserAdapter.AudioBrowserAdapterListener() {
            @Override
            public void clickItem(FileEntity fileEntityN) {
                fileEntity = fileEntityN;
                try {

                    // The running preview is stopped and released before a new player is made, so
                    // only one plays at a time.
                    if (mMediaPlayerSound != null && isPlaying) {
                        mMediaPlayerSound.stop();
                        mMediaPlayerSound.release();
                        isPlaying = false;

                    }
                    if(fileEntityN != null){
                        // A path that no longer exists on disk hides the done button, so that
                        // entry cannot be confirmed even though fileEntity now holds it.
                        if(!TextUtils.isEmpty(fileEntityN.getPath()) && new File(fileEntityN.getPath()).exists()){
                            tvDone.setVisibility(View.VISIBLE);
                            File f = new File(fileEntityN.getPath());
                            final Uri uri = Uri.fromFile(f);
                            // create returns null when the file cannot be opened as media, and
                            // then no preview starts.
                            mMediaPlayerSound = MediaPlayer.create(mContext, uri);
                            if (mMediaPlayerSound != null) {
                                mMediaPlayerSound
                                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mplayer) {
                                                mplayer.setLooping(true);
                                                isPlaying = true;
                                            }
                                        });
                                mMediaPlayerSound.start();
                                // create() returns an already prepared player, so the listener above does not fire
                                mMediaPlayerSound.setLooping(true);
                                isPlaying = true;
                            }
                        }else{
                            tvDone.setVisibility(View.GONE);
                        }
                    }else{
                        tvDone.setVisibility(View.GONE);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        lvFiles.setAdapter(musicBrowserAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a preview that is playing gets paused, and isPause marks it for onResume.
        if (isPlaying) {
            if (mMediaPlayerSound != null) {
                mMediaPlayerSound.pause();
                isPause = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is cleared before restarting, so a later resume without a new pause does
        // nothing.
        if (isPause) {
            isPause = false;
            if (mMediaPlayerSound != null) {
                mMediaPlayerSound.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only while isPlaying is true.
        if (mMediaPlayerSound != null && isPlaying) {
            mMediaPlayerSound.stop();
            mMediaPlayerSound.release();
        }
    }

}
